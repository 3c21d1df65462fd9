/*
 * Holds a rating as read from JSON and builds a Rating model, converting the nested doctor with
 * Json.jsonToObject and parsing the creation timestamp with DateFormat.timestampFull.
 */
package ch.privirix.threesixty.app.api.rating.json;

import ch.privirix.threesixty.app.api.treatments.json.JsonDoctor;
import ch.privirix.threesixty.app.formatters.DateFormat;
import ch.privirix.threesixty.app.models.ratings.Rating;

import com.calvetro.javautils.Json;

public class JsonRating implements Json.JsonToObject<Rating>
{
    public Long id;
    public Boolean isListFull;
    public JsonDoctor doctor;
    public String created;

    @Override
    public Rating object()
    {
        // The fifth constructor argument is always null here.
        return new Rating(id, isListFull, Json.jsonToObject(doctor), DateFormat.timestampFull(created), null);
    }
}
