/*
 * Holds one document as it arrives in JSON and converts it into the Document model, parsing
 * creationDate as a full timestamp and converting the nested profile through Json.jsonToObject.
 */
package ch.privirix.threesixty.app.api.documents.json;

import ch.privirix.threesixty.app.api.profile.json.JsonProfile;
import ch.privirix.threesixty.app.formatters.DateFormat;
import ch.privirix.threesixty.app.models.documents.Document;

import com.calvetro.javautils.Json;

@SuppressWarnings("unused")
public class JsonDocument implements Json.JsonToObject<Document>
{
    public String id;
    public String label;
    public String creationDate;
    public Document.Type type;
    public JsonProfile profile;

    @Override
    public Document object()
    {
        return new Document(id, label, DateFormat.timestampFull(creationDate), Json.jsonToObject(profile), type, false);
    }
}
