/*
 * Holds the four address strings read from JSON and turns them into an Address model, passing each
 * value through unchanged, nulls included.
 */
package ch.privirix.threesixty.app.api.profile.json;

import ch.privirix.threesixty.app.models.profiles.Address;

import com.calvetro.javautils.Json;

public class JsonAddress implements Json.JsonToObject<Address>
{
    public String streetAddress;
    public String postalCode;
    public String locality;
    public String country;

    @Override
    public Address object()
    {
        return new Address(streetAddress, postalCode, locality, country);
    }
}
