/*
 * Runs a day/month/year date dialog whose choices are bounded by a minimum and maximum date. The
 * year picker spans the years from min to max, and the month picker shows localized month names.
 * Whenever the month or year changes, the day picker is rebuilt for that month's length. After
 * each change, OK is enabled only if the composed date falls within the bounds. The pickers are
 * set up years first, then months, then days, because the day setup reads the month and year
 * pickers' current values.
 */
package ch.privirix.threesixty.app.views.dialog;

import android.view.View;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.helpers.LocaleHelper;
import ch.privirix.threesixty.app.widgets.CustomNumberPicker;
import ch.privirix.threesixty.app.widgets.CustomNumberPicker.NumberPickerEntries;
import ch.privirix.threesixty.app.widgets.CustomTextView;

import com.calvetro.androidutils.base.BaseView;
import com.calvetro.androidutils.uibinder.annotations.BindView;
import com.calvetro.androidutils.uibinder.annotations.OnClick;
import com.calvetro.javautils.FormattedDateTime;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;

public class DatePickerDialogView extends BaseView<DatePickerDialogView.DatePickerDialogViewObserver, DatePickerDialogView.ViewContainer>
{
    public interface DatePickerDialogViewObserver
    {
        void onOk(DateTime date);

        void onCancel();
    }

    public static class ViewContainer
    {
        @BindView(R.id.dialog_title)
        public CustomTextView title;

        @BindView(R.id.date_day)
        public CustomNumberPicker dateDay;

        @BindView(R.id.date_month)
        public CustomNumberPicker dateMonth;

        @BindView(R.id.date_year)
        public CustomNumberPicker dateYear;

        @BindView(R.id.button_ok)
        public View buttonOk;
    }

    /**
     * Inclusive bounds kept for updateOkButton; they are set in initialize.
     */
    private DateTime minDate;
    private DateTime maxDate;

    public DatePickerDialogView(DatePickerDialogViewObserver observer)
    {
        super(R.layout.dialog_date_picker, observer, new ViewContainer());
    }

    /**
     * selectedDate should lie within minDate's and maxDate's years, since the year picker only
     * offers that range.
     */
    public void initialize(String title, DateTime selectedDate, DateTime minDate, DateTime maxDate)
    {
        this.minDate = minDate;
        this.maxDate = maxDate;

        ui.title.setText(title);

        setupYears(selectedDate, minDate, maxDate);
        setupMonths(selectedDate);
        setupDays(selectedDate.getDayOfMonth());
    }

    /**
     * Rebuilds the day entries from the current month and year, then restores the previous day
     * clamped to the month's length. For example, day 31 becomes 28 when switching to February
     * 2023, and 29 for February 2024.
     */
    private void setupDays(int selectedDay)
    {
        int selectedMonth = ui.dateMonth.getValue();
        int selectedYear = ui.dateYear.getValue();

        LocalDate localDate = new LocalDate(selectedYear, selectedMonth, 1);
        int days = localDate.dayOfMonth().getMaximumValue();

        NumberPickerEntries entries = new NumberPickerEntries();

        for (int i = 1; i <= days; i++)
        {
            entries.put(i, String.valueOf(i));
        }

        // Changing the day re-checks the bounds, for instance when a day before minDate is picked
        // in its own month.
        ui.dateDay.update(entries, this::updateOkButton);
        ui.dateDay.setValue(Math.min(selectedDay, days));

        updateOkButton();
    }

    /**
     * Entries are keyed 1 to 12, matching Joda's month numbering, so picker values can be passed
     * straight to DateTime and LocalDate.
     */
    private void setupMonths(DateTime selectedDate)
    {
        FormattedDateTime formattedDateTime = new FormattedDateTime("MMMM");

        NumberPickerEntries entries = new NumberPickerEntries();

        for (int i = 1; i <= 12; i++)
        {
            // Only the month of this date matters; the "MMMM" pattern renders just the full month
            // name in the app locale.
            entries.put(i, formattedDateTime.date(DateTime.now().withMonthOfYear(i), LocaleHelper.locale()));
        }

        // A month change rebuilds the days and keeps the day still shown, clamped if needed.
        ui.dateMonth.update(entries, () -> setupDays(ui.dateDay.getValue()));
        ui.dateMonth.setValue(selectedDate.getMonthOfYear());
    }

    /**
     * Entries run from min's year to max's year inclusive; min 1920 and max 2024 give 105 entries.
     * If max's year is before min's, no entries are added.
     */
    private void setupYears(DateTime selectedDate, DateTime minDate, DateTime maxDate)
    {
        int min = minDate.getYear();
        int max = maxDate.getYear();

        int difference = max - min + 1;

        NumberPickerEntries entries = new NumberPickerEntries();

        for (int i = 0; i < difference; i++)
        {
            int value = min + i;

            entries.put(value, String.valueOf(value));
        }

        ui.dateYear.update(entries, () -> setupDays(ui.dateDay.getValue()));
        ui.dateYear.setValue(selectedDate.getYear());
    }

    /**
     * Compares the composed midnight date with the bounds. A minDate later than midnight on its
     * own day therefore leaves that day disabled.
     */
    private void updateOkButton()
    {
        DateTime date = date();

        ui.buttonOk.setEnabled(!date.isBefore(minDate) && !date.isAfter(maxDate));
    }

    private DateTime date()
    {
        int day = ui.dateDay.getValue();
        int month = ui.dateMonth.getValue();
        int year = ui.dateYear.getValue();

        // Built at 00:00 in the default time zone; this is the value that onOk reports.
        return new DateTime(year, month, day, 0, 0);
    }

    @OnClick(R.id.button_ok)
    public void onOk()
    {
        observer.onOk(date());
    }

    @OnClick(R.id.button_cancel)
    public void onCancel()
    {
        observer.onCancel();
    }
}
