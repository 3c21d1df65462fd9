/*
 * Wraps an Allergy array and exposes its labels and values as String arrays.
 */
package ch.privirix.threesixty.app.models.medicals;

import com.annimon.stream.Collectors;
import com.annimon.stream.Stream;
import com.calvetro.javautils.Lists;

import java.io.Serializable;

public class Allergies implements Serializable {

	private final Allergy[] allergies;

	public Allergies(Allergy[] allergies) {
		this.allergies = allergies;
	}

	/**
	 * Both arrays are built by mapping the allergies in array order, so index i of labels() and
	 * values() refers to the same allergy.
	 */
	public String[] labels() {
		return Lists.asArray(Stream.of(allergies).map(Allergy::label).collect(Collectors.toList()), String.class);
	}

	public String[] values() {
		return Lists.asArray(Stream.of(allergies).map(Allergy::value).collect(Collectors.toList()), String.class);
	}

	public Allergy[] allergies() {
		return allergies;
	}

}
