/*
 * Turns a day's opening and closing times from JSON into an OpeningHoursOfTheDay. Both strings are
 * passed through unparsed, in that order.
 */
package ch.privirix.threesixty.app.api.prescriptions.json;

import ch.privirix.threesixty.app.models.prescriptions.OpeningHoursOfTheDay;

import com.calvetro.javautils.Json;

public class JsonOpeningHoursOfTheDay implements Json.JsonToObject<OpeningHoursOfTheDay> {

    public String openingAt, closingAt;

    @Override
    public OpeningHoursOfTheDay object() {
        return new OpeningHoursOfTheDay(openingAt, closingAt);
    }
}
