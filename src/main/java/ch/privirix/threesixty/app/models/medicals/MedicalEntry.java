/*
 * Mutable, serializable pair of a type string and a list of answers that converts itself into its
 * JSON form.
 */
package ch.privirix.threesixty.app.models.medicals;

import ch.privirix.threesixty.app.api.medicals.json.JsonMedicalAnswer;
import ch.privirix.threesixty.app.api.medicals.json.JsonMedicalEntry;

import java.io.Serializable;
import java.util.List;

public class MedicalEntry implements Serializable {

	private String type;
	private List<MedicalAnswer> answers;

	public MedicalEntry(String type, List<MedicalAnswer> answers) {
		this.type = type;
		this.answers = answers;
	}

	public String type() {
		return type;
	}

	public List<MedicalAnswer> answers() {
		return answers;
	}

	public void setType(String type) {
		this.type = type;
	}

    public void setAnswers(List<MedicalAnswer> answers) {
        this.answers = answers;
    }

    /**
     * Copies each answer's JSON into an array of the same size, in list order. An empty list gives
     * an empty array, and a null list throws NullPointerException at answers.size().
     */
    public JsonMedicalEntry toJsonMedicalEntry() {
		JsonMedicalAnswer[] resultAnswers = new JsonMedicalAnswer[answers.size()];
		if(answers.size()>0) {
			int i =0;
			for (MedicalAnswer answer :
					answers) {
				resultAnswers[i] = answer.toJsonMedicalAnswer();
				i++;
			}
		}
		return new JsonMedicalEntry(type, resultAnswers);
	}
}
