/*
 * Maps the JSON enabled flag into an AidaAvailability model. The Boolean is passed as is, so an
 * absent field reaches the model as null.
 */
package ch.privirix.threesixty.app.api.configtool.json;

import ch.privirix.threesixty.app.models.configtool.AidaAvailability;

import com.calvetro.javautils.Json;

public class JsonAidaAvailability implements Json.JsonToObject<AidaAvailability>
{
    public Boolean enabled;

    @Override
    public AidaAvailability object()
    {
        return new AidaAvailability(enabled);
    }
}
