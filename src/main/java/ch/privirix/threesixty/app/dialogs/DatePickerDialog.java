/*
 * A date-picker dialog with a title and initial, minimum and maximum dates. The two public entry
 * points differ only in the title resource. instance turns each DateTime into a string with
 * DateFormat.timestampSimple so it can be stored as a builder parameter, and onInitialize parses
 * those strings back with the same formatter before handing them to the view. Choosing OK closes
 * the dialog and then passes the picked date to the callback if one was set.
 */
package ch.privirix.threesixty.app.dialogs;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.base.BaseDialog;
import ch.privirix.threesixty.app.formatters.DateFormat;
import ch.privirix.threesixty.app.views.dialog.DatePickerDialogView;

import com.calvetro.androidutils.FragmentBuilder;
import com.calvetro.androidutils.base.DialogDisplayer;

import org.joda.time.DateTime;

public class DatePickerDialog extends BaseDialog<DatePickerDialogView, DatePickerDialog.DatePickerDialogCallback> implements DatePickerDialogView.DatePickerDialogViewObserver
{
    private static final String EXTRA_TITLE = "title";
    private static final String EXTRA_DATE_INITIAL = "date.initial";
    private static final String EXTRA_DATE_MIN = "date.min";
    private static final String EXTRA_DATE_MAX = "date.max";

    public DatePickerDialog()
    {
        super();
    }

    /**
     * The callback is kept on the instance only and is not written into the builder parameters.
     */
    public DatePickerDialog(DatePickerDialogCallback callback)
    {
        super();
        this.callback = callback;
    }

    private static DatePickerDialog instance(String title, DateTime initialDate, DateTime minDate, DateTime maxDate, DatePickerDialogCallback callback)
    {
        DatePickerDialog dialog = new DatePickerDialog(callback);
        FragmentBuilder builder = new FragmentBuilder(dialog);
        builder.add(EXTRA_TITLE, title);
        // The same formatter is used in both directions, so any change to its format must still
        // parse its own output.
        builder.add(EXTRA_DATE_INITIAL, DateFormat.timestampSimple(initialDate));
        builder.add(EXTRA_DATE_MIN, DateFormat.timestampSimple(minDate));
        builder.add(EXTRA_DATE_MAX, DateFormat.timestampSimple(maxDate));

        return (DatePickerDialog) builder.build();
    }

    /**
     * Uses the insurance birthdate label as the title; the range limits come from the caller.
     */
    public static void birthdate(DialogDisplayer displayer, DateTime initialDate, DateTime minDate, DateTime maxDate, DatePickerDialogCallback callback)
    {
        show(displayer, R.string.registration_insurance_birthdate, initialDate, minDate, maxDate, callback);
    }

    /**
     * Same as birthdate, but with the partner-insurance expiration label as the title.
     */
    public static void expirationDate(DialogDisplayer displayer, DateTime initialDate, DateTime minDate, DateTime maxDate, DatePickerDialogCallback callback)
    {
        show(displayer, R.string.germany_createprofile_partnerinsurance_expiration, initialDate, minDate, maxDate, callback);
    }

    private static void show(DialogDisplayer displayer, int title, DateTime initialDate, DateTime minDate, DateTime maxDate, DatePickerDialogCallback callback)
    {
        instance(displayer.string(title), initialDate, minDate, maxDate, callback).display(displayer);
    }

    @Override
    protected void onInitialize(DatePickerDialogView view)
    {
        String title = this.parameter(EXTRA_TITLE, "");
        // Each date falls back to an empty string when absent; how that string parses is up to
        // DateFormat.
        String initialDate = this.parameter(EXTRA_DATE_INITIAL, "");
        String minDate = this.parameter(EXTRA_DATE_MIN, "");
        String maxDate = this.parameter(EXTRA_DATE_MAX, "");

        view.initialize(title, DateFormat.timestampSimple(initialDate), DateFormat.timestampSimple(minDate), DateFormat.timestampSimple(maxDate));
    }

    @Override
    public void onOk(DateTime date)
    {
        // Closing first means the callback runs after the dialog is dismissed.
        this.close();

        if (this.callback != null)
        {
            this.callback.onOk(date);
        }
    }

    @Override
    public void onCancel()
    {
        this.close();
    }

    @Override
    protected DatePickerDialogView viewInstance()
    {
        return new DatePickerDialogView(this);
    }

    @Override
    protected String dialogTag()
    {
        return "dialog.date.picker";
    }

    public interface DatePickerDialogCallback
    {
        void onOk(DateTime date);
    }
}
