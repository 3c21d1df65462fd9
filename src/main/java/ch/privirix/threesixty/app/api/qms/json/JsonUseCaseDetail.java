/*
 * Holds the full detail of one use case from JSON, including price, form, dosage and version, and
 * maps all ten fields one to one into a UseCases model.
 */
package ch.privirix.threesixty.app.api.qms.json;

import ch.privirix.threesixty.app.models.qms.UseCases;

import com.calvetro.javautils.Json;

public class JsonUseCaseDetail implements Json.JsonToObject<UseCases>
{
    public String id;
    public String name;
    public String image;
    public String description;
    public String currency;
    public String form;
    public String dosage;
    public Double price;
    public Long version;
    public Boolean favorite;

    @Override
    public UseCases object()
    {
        return new UseCases(id, name, image, description, currency, form, dosage, price, version, favorite);
    }
}
