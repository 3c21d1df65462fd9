/*
 * Wraps an array of symptoms and projects their names and ids into arrays in the same order.
 */
package ch.privirix.threesixty.app.models.aida;

import com.annimon.stream.Collectors;
import com.annimon.stream.Stream;
import com.calvetro.javautils.Lists;

import java.io.Serializable;

public class Symptoms implements Serializable
{
    private final Symptom[] symptoms;

    public Symptoms(Symptom[] symptoms)
    {
        this.symptoms = symptoms;
    }

    public String[] names()
    {
        return Lists.asArray(Stream.of(symptoms).map(Symptom::name).collect(Collectors.toList()), String.class);
    }

    public String[] ids()
    {
        return Lists.asArray(Stream.of(symptoms).map(Symptom::id).collect(Collectors.toList()), String.class);
    }

    public Symptom[] symptoms()
    {
        return symptoms;
    }

    /**
     * Puts the separator only between names, never before or after them: ["Fever", "Cough"] gives
     * "Fever;Cough", and an empty array gives "".
     */
    public String getSymptomNameWithSemicolons(){
        StringBuilder result = new StringBuilder();
        String[] symptomNames = this.names();

        for(String symptomName : symptomNames){
            if(result.length() != 0) result.append(";");
            result.append(symptomName);
        }
        return result.toString();
    }
}
