package ch.privirix.threesixty.app.models.medicals;

import java.io.Serializable;
import java.util.Objects;

/**
 * A label to show and the value to send. Equal values are the same entry.
 */
public class Allergy implements Serializable {

	private final String label;
	private final String value;

	public Allergy(String label, String value) {
		this.label = label;
		this.value = value;
	}

	public String label() {
		return label;
	}

	public String value() {
		return value;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;
		return Objects.equals(value, ((Allergy) o).value);
	}

	@Override
	public int hashCode() {
		return Objects.hashCode(value);
	}
}
