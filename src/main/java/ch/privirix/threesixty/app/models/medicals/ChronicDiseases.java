/*
 * Wraps a ChronicDisease array and exposes its labels and values as String arrays.
 */
package ch.privirix.threesixty.app.models.medicals;

import com.annimon.stream.Collectors;
import com.annimon.stream.Stream;
import com.calvetro.javautils.Lists;

import java.io.Serializable;

public class ChronicDiseases implements Serializable {

	private final ChronicDisease[] chronicDiseases;

	public ChronicDiseases(ChronicDisease[] chronicDiseases) {
		this.chronicDiseases = chronicDiseases;
	}

	/**
	 * Both arrays are built by mapping the diseases in array order, so index i of labels() and
	 * values() refers to the same disease.
	 */
	public String[] labels() {
		return Lists.asArray(Stream.of(chronicDiseases).map(ChronicDisease::label).collect(Collectors.toList()), String.class);
	}

	public String[] values() {
		return Lists.asArray(Stream.of(chronicDiseases).map(ChronicDisease::value).collect(Collectors.toList()), String.class);
	}

	public ChronicDisease[] chronicDiseases() {
		return chronicDiseases;
	}

}
