/*
 * Set of eleven medical entries, from height and weight to family history, kept in final fields
 * and convertible to JsonMedicalFields. Changes go through the with methods, which each return a
 * new instance with one entry replaced and the other ten carried over. The entries are shared
 * between copies, and MedicalEntry has setters, so changing an entry through one instance shows in
 * every copy that holds it.
 */
package ch.privirix.threesixty.app.models.medicals;

import ch.privirix.threesixty.app.api.medicals.json.JsonMedicalFields;

import java.io.Serializable;

public class MedicalFields implements Serializable {

	/**
	 * Any entry may be null, meaning not set; both the with methods and the JSON conversion accept
	 * null.
	 */
	private final MedicalEntry height;
	private final MedicalEntry weight;
	private final MedicalEntry smoking;
	private final MedicalEntry alcohol;
	private final MedicalEntry chronicDiseases;
	private final MedicalEntry allergies;
	private final MedicalEntry medication;
	private final MedicalEntry familyHeart;
	private final MedicalEntry familyDiabetes;
	private final MedicalEntry familyCancer;
	private final MedicalEntry familyAutoImmuneDisease;


	/**
	 * Every with method depends on this argument order: height, weight, smoking, alcohol, chronic
	 * diseases, allergies, medication, then the four family entries. Swapping two arguments
	 * compiles, since all share one type, but mixes up the fields.
	 */
	public MedicalFields(MedicalEntry height, MedicalEntry weight, MedicalEntry smoking, MedicalEntry alcohol, MedicalEntry chronicDiseases, MedicalEntry allergies, MedicalEntry medication, MedicalEntry familyHeart, MedicalEntry familyDiabetes, MedicalEntry familyCancer, MedicalEntry familyAutoImmuneDisease) {
		this.height = height;
		this.weight = weight;
		this.smoking = smoking;
		this.alcohol = alcohol;
		this.chronicDiseases = chronicDiseases;
		this.allergies = allergies;
		this.medication = medication;

		this.familyHeart = familyHeart;
		this.familyDiabetes = familyDiabetes;
		this.familyCancer = familyCancer;
		this.familyAutoImmuneDisease = familyAutoImmuneDisease;
	}

    /**
     * Empty starting state with all eleven entries null, for which toJsonMedicalFields produces an
     * object whose eleven fields are all null.
     */
    public MedicalFields() {
        this.height = null;
        this.weight = null;
        this.smoking = null;
        this.alcohol = null;
        this.chronicDiseases = null;
        this.allergies = null;
        this.medication = null;

        this.familyHeart = null;
        this.familyDiabetes = null;
        this.familyCancer = null;
        this.familyAutoImmuneDisease = null;
    }

    /**
     * Creates a fresh JsonMedicalFields and fills each public field from the matching entry,
     * leaving it null where the entry is null instead of calling toJsonMedicalEntry.
     */
    public JsonMedicalFields toJsonMedicalFields() {
		JsonMedicalFields fields = new JsonMedicalFields();
		fields.SMOKING = smoking == null ? null : smoking.toJsonMedicalEntry();
		fields.HEIGHT = height == null ? null : height.toJsonMedicalEntry();
		fields.WEIGHT = weight == null ? null : weight.toJsonMedicalEntry();
		fields.ALCOHOL = alcohol == null ? null : alcohol.toJsonMedicalEntry();
		fields.CHRONIC_DISEASES = chronicDiseases == null ? null : chronicDiseases.toJsonMedicalEntry();
		fields.ALLERGIES = allergies == null ? null : allergies.toJsonMedicalEntry();
		fields.MEDICATION = medication == null ? null : medication.toJsonMedicalEntry();
		fields.FAMILY_HEART = familyHeart == null ? null : familyHeart.toJsonMedicalEntry();
		fields.FAMILY_DIABETES = familyDiabetes == null ? null : familyDiabetes.toJsonMedicalEntry();
		fields.FAMILY_CANCER = familyCancer == null ? null : familyCancer.toJsonMedicalEntry();
		fields.FAMILY_AUTOIMMUNE_DISEASE = familyAutoImmuneDisease == null ? null : familyAutoImmuneDisease.toJsonMedicalEntry();
		return fields;
	}

	/**
	 * Getters return the stored entries themselves, not copies, so callers can change them through
	 * MedicalEntry's setters.
	 */
	public MedicalEntry height() {
		return height;
	}

	public MedicalEntry weight() {
		return weight;
	}

	public MedicalEntry smoking() {
		return smoking;
	}

	public MedicalEntry alcohol() {
		return alcohol;
	}

	public MedicalEntry chronicDiseases() {
		return chronicDiseases;
	}

	public MedicalEntry allergies() {
		return allergies;
	}

	public MedicalEntry medication() {
		return medication;
	}

	public MedicalEntry familyHeart() {
		return familyHeart;
	}

	public MedicalEntry familyDiabetes() {
		return familyDiabetes;
	}

	public MedicalEntry familyCancer() {
		return familyCancer;
	}

	public MedicalEntry familyAutoImmuneDisease() {
		return familyAutoImmuneDisease;
	}

	/**
	 * Example: fields.withHeight(h).withWeight(w) returns a new instance with both entries set,
	 * while fields keeps its old height and weight.
	 */
	public MedicalFields withHeight(MedicalEntry entry) {
		return new MedicalFields(entry, weight, smoking, alcohol, chronicDiseases, allergies, medication, familyHeart, familyDiabetes, familyCancer, familyAutoImmuneDisease);
	}

	public MedicalFields withWeight(MedicalEntry entry) {
		return new MedicalFields(height, entry, smoking, alcohol, chronicDiseases, allergies, medication, familyHeart, familyDiabetes, familyCancer, familyAutoImmuneDisease);
	}

	public MedicalFields withSmoking(MedicalEntry entry) {
		return new MedicalFields(height, weight, entry, alcohol, chronicDiseases, allergies, medication, familyHeart, familyDiabetes, familyCancer, familyAutoImmuneDisease);
	}

	public MedicalFields withAlcohol(MedicalEntry entry) {
		return new MedicalFields(height, weight, smoking, entry, chronicDiseases, allergies, medication, familyHeart, familyDiabetes, familyCancer, familyAutoImmuneDisease);
	}

	/**
	 * Passing null clears that entry in the copy, since the with methods do no null check.
	 */
	public MedicalFields withChronicDiseases(MedicalEntry entry) {
		return new MedicalFields(height, weight, smoking, alcohol, entry, allergies, medication, familyHeart, familyDiabetes, familyCancer, familyAutoImmuneDisease);
	}

	public MedicalFields withAllergies(MedicalEntry entry) {
		return new MedicalFields(height, weight, smoking, alcohol, chronicDiseases, entry, medication, familyHeart, familyDiabetes, familyCancer, familyAutoImmuneDisease);
	}

	public MedicalFields withMedication(MedicalEntry entry) {
		return new MedicalFields(height, weight, smoking, alcohol, chronicDiseases, allergies, entry, familyHeart, familyDiabetes, familyCancer, familyAutoImmuneDisease);
	}

	public MedicalFields withFamilyHeart(MedicalEntry entry) {
		return new MedicalFields(height, weight, smoking, alcohol, chronicDiseases, allergies, medication, entry, familyDiabetes, familyCancer, familyAutoImmuneDisease);
	}

	public MedicalFields withFamilyDiabetes(MedicalEntry entry) {
		return new MedicalFields(height, weight, smoking, alcohol, chronicDiseases, allergies, medication, familyHeart, entry, familyCancer, familyAutoImmuneDisease);
	}

	public MedicalFields withFamilyCancer(MedicalEntry entry) {
		return new MedicalFields(height, weight, smoking, alcohol, chronicDiseases, allergies, medication, familyHeart, familyDiabetes, entry, familyAutoImmuneDisease);
	}

	/**
	 * Like the others, it passes its argument into the constructor slot of the field it names and
	 * copies the rest.
	 */
	public MedicalFields withFamilyAutoImmuneDisease(MedicalEntry entry) {
		return new MedicalFields(height, weight, smoking, alcohol, chronicDiseases, allergies, medication, familyHeart, familyDiabetes, familyCancer, entry);
	}

}
