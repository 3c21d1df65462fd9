/*
 * Holds one care provider as parsed from JSON and turns it into a CareProvider, parsing date with
 * DateFormat.timestampFull and passing every other field unchanged.
 */
package ch.privirix.threesixty.app.api.treatments.json;

import ch.privirix.threesixty.app.formatters.DateFormat;
import ch.privirix.threesixty.app.models.plans.CareProvider;

import com.calvetro.javautils.Json;

public class JsonCareProvider implements Json.JsonToObject<CareProvider>
{
    public String id;
    public String fullName;
    public String initials;
    public String speciality;
    public String city;
    public String zip;
    public String street;
    public String address;
    public String phoneNumber;
    public String date;
    public Boolean newCareProvider;
    public Boolean readOnly;
    public String photoUrl;

    @Override
    public CareProvider object()
    {
        // The constructor takes readOnly before newCareProvider, the reverse of the field order
        // here, so keep that order if either one changes.
        return new CareProvider(id, fullName, initials, speciality, city, zip, street, address, phoneNumber, DateFormat.timestampFull(date), readOnly, newCareProvider, photoUrl);
    }
}
