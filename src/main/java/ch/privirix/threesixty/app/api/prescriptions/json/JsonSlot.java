/*
 * Holds a delivery time window as two strings. It turns them into a Slot by converting both from
 * and to with DateFormat.timestampFull.
 */
package ch.privirix.threesixty.app.api.prescriptions.json;

import ch.privirix.threesixty.app.formatters.DateFormat;
import ch.privirix.threesixty.app.models.prescriptions.Slot;

import com.calvetro.javautils.Json;

public class JsonSlot implements Json.JsonToObject<Slot> {

    public String from, to;

    public JsonSlot(String from, String to) {
        this.from = from;
        this.to = to;
    }

    @Override
    public Slot object() {
        return new Slot(DateFormat.timestampFull(from), DateFormat.timestampFull(to));
    }

}
