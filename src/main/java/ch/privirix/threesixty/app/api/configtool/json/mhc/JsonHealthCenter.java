/*
 * Converts a health center's JSON into a HealthCenter model. Opening days become DayPeriod objects
 * via Json.array, and each of those converts its own time periods. Holidays are flattened to plain
 * strings through JsonHoliday.
 */
package ch.privirix.threesixty.app.api.configtool.json.mhc;

import ch.privirix.threesixty.app.models.mhc.HealthCenter;

import com.calvetro.javautils.Json;

public class JsonHealthCenter implements Json.JsonToObject<HealthCenter>
{
    public Long id;
    public String type;
    public String hcName;
    public String image;
    public String hcAddress;
    public String postcode;
    public String city;
    public JsonDayPeriod openingDays[];
    public String hcPhone;
    public String hcEmail;
    public String website;
    public String routeAddress;
    public Double latitude;
    public Double longitude;
    public String services;
    public JsonHoliday holidays[];

    @Override
    public HealthCenter object()
    {
        // Unlike openingDays, holidays go through the local helper because the model takes them as
        // a String array rather than as model objects.
        return new HealthCenter(type,
                hcName,
                image,
                hcAddress,
                postcode,
                city,
                Json.array(openingDays, HealthCenter.DayPeriod.class),
                holidays(holidays),
                hcPhone,
                hcEmail,
                website,
                routeAddress,
                latitude,
                longitude,
                services);
    }

    /**
     * A null holidays array maps to an empty array. The output
     * keeps one string per holiday, in order.
     */
    private String[] holidays(JsonHoliday holidays[])
    {
        if (holidays == null)
        {
            return new String[0];
        }

        // Each entry is the text returned by JsonHoliday.object(), so a holiday object without
        // that field leaves null at its position. For example, two holidays give a two-element
        // array.
        String values[] = new String[holidays.length];

        for (int i = 0; i < holidays.length; i++)
        {
            values[i] = holidays[i].object();
        }

        return values;
    }
}
