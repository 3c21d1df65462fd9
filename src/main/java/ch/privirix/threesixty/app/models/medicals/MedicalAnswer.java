package ch.privirix.threesixty.app.models.medicals;

import ch.privirix.threesixty.app.api.medicals.json.JsonMedicalAnswer;

import java.io.Serializable;

/**
 * One answer of a medical entry. Note the order: the value comes first, then the label.
 */
public class MedicalAnswer implements Serializable {

	private final String value;
	private final String label;

	public MedicalAnswer(String value, String label) {
		this.value = value;
		this.label = label;
	}

	public String value() {
		return value;
	}

	public String label() {
		return label;
	}

	public JsonMedicalAnswer toJsonMedicalAnswer() {
		return new JsonMedicalAnswer(label, value);
	}
}
