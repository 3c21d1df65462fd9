/*
 * Carries one opening interval as separate hour and minute fields and passes them to
 * HealthCenter.TimePeriod in start-then-end order. The values are boxed Integers, so absent fields
 * reach the model as null.
 */
package ch.privirix.threesixty.app.api.configtool.json.mhc;

import ch.privirix.threesixty.app.models.mhc.HealthCenter;

import com.calvetro.javautils.Json;

public class JsonTimePeriod implements Json.JsonToObject<HealthCenter.TimePeriod>
{
    public Integer hoursStart;
    public Integer minutesStart;
    public Integer hoursEnd;
    public Integer minutesEnd;

    @Override
    public HealthCenter.TimePeriod object()
    {
        return new HealthCenter.TimePeriod(this.hoursStart, this.minutesStart, this.hoursEnd, this.minutesEnd);
    }
}
