/*
 * Unwraps a JSON holiday object to its holiday string, which may be null.
 */
package ch.privirix.threesixty.app.api.configtool.json.mhc;

import com.calvetro.javautils.Json;

public class JsonHoliday implements Json.JsonToObject<String>
{
    public String holiday;

    @Override
    public String object()
    {
        return this.holiday;
    }
}
