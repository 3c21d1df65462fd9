/*
 * Holds the short form of a use case from JSON and builds the same UseCases model as the detail
 * variant, filling only the summary fields.
 */
package ch.privirix.threesixty.app.api.qms.json;

import ch.privirix.threesixty.app.models.qms.UseCases;

import com.calvetro.javautils.Json;

public class JsonUseCases implements Json.JsonToObject<UseCases>
{
    public String id;
    public String name;
    public String image;
    public String description;
    public Boolean favorite;

    @Override
    public UseCases object()
    {
        // Currency, form, dosage, price and version are not part of this JSON shape, so they are
        // passed as null.
        return new UseCases(id, name, image, description, null, null, null, null, null, favorite);
    }
}
