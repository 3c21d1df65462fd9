package ch.privirix.threesixty.app.api.prescriptions.json;

import ch.privirix.threesixty.app.models.prescriptions.PrivirixLocation;

import com.calvetro.javautils.Json;

public class JsonLocation implements Json.JsonToObject<PrivirixLocation> {

    /**
     * Boxed Floats, so a missing coordinate is null rather than 0 when it reaches PrivirixLocation.
     */
    public Float latitude, longitude;

    @Override
    public PrivirixLocation object() {
        return new PrivirixLocation(latitude, longitude);
    }
}
