/*
 * Maps the short plan reference that JsonTreatmentPeriod nests to a TreatmentPlanInfo holding its
 * id and subject.
 */
package ch.privirix.threesixty.app.api.treatments.json;

import ch.privirix.threesixty.app.models.plans.TreatmentPlanInfo;

import com.calvetro.javautils.Json;

public class JsonTreatmentPlanInfo implements Json.JsonToObject<TreatmentPlanInfo>
{
    public Long id;
    public String subject;

    @Override
    public TreatmentPlanInfo object()
    {
        return new TreatmentPlanInfo(id, subject);
    }
}
