/*
 * Holds a drug category as read from JSON and builds a DrugCategory model by handing its four
 * public fields straight to the constructor.
 */
package ch.privirix.threesixty.app.api.qms.json;

import ch.privirix.threesixty.app.models.qms.DrugCategory;

import com.calvetro.javautils.Json;

public class JsonDrugCategory implements Json.JsonToObject<DrugCategory>
{
    public String id;

    public String name;

    public String image;

    public boolean useCaseSelectionEnabled;

    @Override
    public DrugCategory object()
    {
        return new DrugCategory(id, name, image, useCaseSelectionEnabled);
    }
}
