/*
 * Carries a treatment row over UniversalBus, exposed through treatmentRow().
 */
package ch.privirix.threesixty.app.events;

import ch.privirix.threesixty.app.models.treatments.TreatmentRow;

import com.calvetro.androidutils.base.BaseEvent;

public class UpdateTreatmentReadEvent extends BaseEvent
{
    private final TreatmentRow treatmentRow;

    private UpdateTreatmentReadEvent(TreatmentRow treatmentRow)
    {
        this.treatmentRow = treatmentRow;
    }

    public TreatmentRow treatmentRow()
    {
        return treatmentRow;
    }

    /**
     * The row is stored as passed, with no copy, so subscribers receive the poster's own object,
     * or null if null was posted.
     */
    public static void post(TreatmentRow treatmentRow)
    {
        UniversalBus.post(new UpdateTreatmentReadEvent(treatmentRow));
    }
}
