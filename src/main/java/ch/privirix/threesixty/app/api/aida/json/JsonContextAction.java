/*
 * Maps a context event response onto a ContextAction. The raw data map of string arrays is wrapped
 * in a ContextData, and the event and question configurations are passed through unchanged.
 */
package ch.privirix.threesixty.app.api.aida.json;

import ch.privirix.threesixty.app.models.aida.ContextAction;
import ch.privirix.threesixty.app.models.aida.ContextData;
import ch.privirix.threesixty.app.models.aida.EventType;

import com.google.gson.JsonObject;
import com.calvetro.javautils.Json;

import java.util.Map;

public class JsonContextAction implements Json.JsonToObject<ContextAction>
{
    public EventType event;
    public Map<String, String[]> data;
    public JsonObject[] questionConfigs;

    @Override
    public ContextAction object()
    {
        return new ContextAction(event, new ContextData(data), questionConfigs);
    }
}
