/*
 * Maps one block of opening days to a HealthCenter.DayPeriod, converting its time periods through
 * Json.array.
 */
package ch.privirix.threesixty.app.api.configtool.json.mhc;

import ch.privirix.threesixty.app.models.mhc.HealthCenter;

import com.calvetro.javautils.Json;

public class JsonDayPeriod implements Json.JsonToObject<HealthCenter.DayPeriod>
{
    public JsonTimePeriod[] periods;
    public Integer dayEnd;
    public Integer dayStart;

    @Override
    public HealthCenter.DayPeriod object()
    {
        // The arguments go start then end, the reverse of the field declarations.
        return new HealthCenter.DayPeriod(this.dayStart, this.dayEnd, Json.array(periods, HealthCenter.TimePeriod.class));
    }
}
