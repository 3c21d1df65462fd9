/*
 * Models one center listing with its contact details, coordinates and weekly opening hours, and
 * turns them into display strings plus an open or closed color for the current moment. Opening
 * hours nest three levels: OpeningDays is a list of DayPeriod entries, each DayPeriod covers a
 * range of weekday numbers, and each holds TimePeriod slots within the day. The holiday strings
 * are parsed once in the constructor, and isOpen and openingHeader treat any date in that array as
 * closed. The only non-final field is the distance label, which setDistanceTo fills from the
 * user's location.
 */
package ch.privirix.threesixty.app.models.mhc;

import android.content.Context;
import android.location.Location;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.formatters.DateFormat;
import ch.privirix.threesixty.app.helpers.LocaleHelper;

import com.calvetro.javautils.EnumValue;
import com.calvetro.javautils.Lists;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;
import org.joda.time.LocalTime;

public class HealthCenter implements Serializable
{
    private final Type type;
    private final String name;
    private final String image;
    private final String address;
    private final String postcode;
    private final String city;
    private final OpeningDays openingDays;
    /**
     * Holds only the dates that parsed successfully, without time of day.
     */
    private final LocalDate[] holidays;
    private final String phone;
    private final String email;
    private final String website;
    private final String routeAddress;
    private final Double latitude;
    private final Double longitude;
    private final String services;

    /**
     * Formatted label, null until setDistanceTo runs.
     */
    private String distance;

    public HealthCenter(String type, String name, String image, String address, String postcode, String city, DayPeriod[] periods, String[] holidays, String phone, String email, String website, String routeAddress, Double latitude, Double longitude, String services)
    {
        // Type.MHC is passed to EnumValue.from as the default, and matching uses uppercase mode.
        this.type = EnumValue.from(Type.class, type, Type.MHC, EnumValue.Mode.UPPERCASE);
        this.name = name;
        this.image = image;
        this.address = address;
        this.postcode = postcode;
        this.city = city;
        this.openingDays = new OpeningDays(periods);
        this.holidays = holidays(holidays);
        this.phone = phone;
        this.email = email;
        this.website = website;
        this.routeAddress = routeAddress;
        this.latitude = latitude;
        this.longitude = longitude;
        this.services = services;
    }

    public String distanceTo()
    {
        return this.distance;
    }

    /**
     * Below 1000 metres the label shows whole metres, so 843.7 becomes "843 m". From 1000 upward
     * it shows kilometres with one decimal in the device locale, so 2360 becomes "2.4 km", or "2,4
     * km" where the decimal separator is a comma.
     */
    public void setDistanceTo(Location location)
    {
        float distance = distanceTo(location);

        if (distance < 1000)
        {
            this.distance = String.format("%s m", (int) distance);
        }
        else
        {
            this.distance = String.format(Locale.getDefault(), "%.1f km", distance / 1000f);
        }
    }

    public float distanceTo(Location location)
    {
        // A bare Location only carries the center's coordinates so Android's Location.distanceTo
        // can measure the distance in metres.
        Location centerLocation = new Location("");
        centerLocation.setLatitude(this.latitude);
        centerLocation.setLongitude(this.longitude);

        return location.distanceTo(centerLocation);
    }

    public boolean hasDistance()
    {
        // TextUtils.isEmpty is true for null as well as "", so this stays false until
        // setDistanceTo has run.
        return !TextUtils.isEmpty(distance);
    }

    /**
     * Keeps only the date part of each parsed timestamp. Strings for which
     * DateFormat.timestampSimpleDot returns null are skipped, so the result can be shorter than
     * the input.
     */
    private LocalDate[] holidays(String[] data)
    {
        List<LocalDate> holidays = new ArrayList<>();

        for (String element : data)
        {
            DateTime dateTime = DateFormat.timestampSimpleDot(element);

            if (dateTime != null)
            {
                holidays.add(dateTime.toLocalDate());
            }
        }

        return Lists.asArray(holidays, LocalDate.class);
    }

    public boolean isMHC()
    {
        return (type == Type.MHC);
    }

    public boolean isMNP()
    {
        return (type == Type.MNP);
    }

    public String type(Context context)
    {
        switch (type)
        {
            case MHC: return context.getString(R.string.mhc_type_mhc);
            case MNP: return context.getString(R.string.mhc_type_mnp);
            default: return "";
        }
    }

    public String name()
    {
        return this.name;
    }

    public String image()
    {
        return this.image;
    }

    public String city()
    {
        return this.city;
    }

    public String phone()
    {
        return this.phone;
    }

    public String route()
    {
        return this.routeAddress;
    }

    /**
     * Builds four lines: street, postcode with city, and phone. String.format writes a null part
     * as the text null.
     */
    public String address()
    {
        return String.format("%s\n%s %s\n%s", this.address, this.postcode, this.city, this.phone);
    }

    public String email()
    {
        return this.email;
    }

    public String website()
    {
        return this.website;
    }

    public String services()
    {
        return this.services;
    }

    public String openingHoursHeader(Context context)
    {
        return openingDays.openingHeader(context, holidays);
    }

    public String openingHoursDetail(Context context)
    {
        return openingDays.openingDetail(context);
    }

    /**
     * Resolves a color resource: special while isOpen is true, error otherwise, which includes
     * every listed holiday.
     */
    public int openingHoursIndicator(Context context)
    {
        if (openingDays.isOpen(holidays))
        {
            return ContextCompat.getColor(context, R.color.special);
        }
        else
        {
            return ContextCompat.getColor(context, R.color.error);
        }
    }

    public enum Type
    {
        MHC,
        MNP
    }

    /**
     * Iterates its DayPeriod entries in the order passed to the constructor, and openingHeader
     * uses the first one that matches.
     */
    public static class OpeningDays extends ArrayList<DayPeriod>
    {
        public OpeningDays(DayPeriod... days)
        {
            addAll(Arrays.asList(days));
        }

        /**
         * Compares only the calendar date, so any time on a holiday date counts as a match.
         */
        private boolean isHoliday(DateTime dateTime, LocalDate[] holidays)
        {
            LocalDate date = dateTime.toLocalDate();

            for (LocalDate holiday : holidays)
            {
                if (date.equals(holiday))
                {
                    return true;
                }
            }

            return false;
        }

        /**
         * Open means today is not a holiday and at least one DayPeriod reports the current moment
         * as inside.
         */
        public boolean isOpen(LocalDate[] holidays)
        {
            DateTime dateTime = DateTime.now();

            if (!isHoliday(dateTime, holidays))
            {
                for (DayPeriod day : this)
                {
                    if (day.in(dateTime))
                    {
                        return true;
                    }
                }
            }

            return false;
        }

        public String openingHeader(Context context, LocalDate[] holidays)
        {
            DateTime dateTime = DateTime.now();
            // Joda numbers weekdays 1 for Monday to 7 for Sunday, and the same number both names
            // the day and selects the period.
            int dayOfWeek = dateTime.getDayOfWeek();
            String day = DateFormat.day(dayOfWeek, LocaleHelper.locale());

            // A holiday, or a day that no period covers, falls through to the closed text with
            // today's day name.
            if (!isHoliday(dateTime, holidays))
            {
                for (DayPeriod period : this)
                {
                    if (period.in(dayOfWeek))
                    {
                        return String.format("%s: %s", day, period.period(context));
                    }
                }
            }

            return String.format("%s: %s", day, context.getString(R.string.mhc_openingHours_closed));
        }

        /**
         * Writes one block per DayPeriod, separated by a blank line, and an empty list gives an
         * empty string.
         */
        public String openingDetail(Context context)
        {
            StringBuilder result = new StringBuilder();

            for (DayPeriod period : this)
            {
                if (result.length() != 0)
                {
                    result.append("\n\n");
                }

                result.append(period.detail(context));
            }

            return result.toString();
        }
    }

    /**
     * dayStart and dayEnd are weekday numbers compared inclusively. A range such as 6 to 1 matches
     * no day, because in(int) does not wrap around the week.
     */
    public static class DayPeriod implements Serializable
    {
        private final Integer dayStart;
        private final Integer dayEnd;
        private final List<TimePeriod> periods;

        public DayPeriod(Integer dayStart, Integer dayEnd, TimePeriod... periods)
        {
            this.dayStart = dayStart;
            this.dayEnd = dayEnd;
            this.periods = Arrays.asList(periods);
        }

        /**
         * Joins the day's slots with " / ", so two slots read as the first slot, the separator,
         * then the second. No slots give an empty string.
         */
        public String period(Context context)
        {
            StringBuilder result = new StringBuilder();

            for (TimePeriod period : periods)
            {
                if (result.length() != 0)
                {
                    result.append(" / ");
                }

                result.append(period.period(context));
            }

            return result.toString();
        }

        public String detail(Context context)
        {
            StringBuilder result = new StringBuilder();

            // Uses equals because both values are Integer objects, and == would compare references
            // outside the small cached range.
            if (dayStart.equals(dayEnd))
            {
                result.append(DateFormat.day(dayStart, LocaleHelper.locale()));
            }
            else
            {
                result.append(DateFormat.day(dayStart, LocaleHelper.locale()));
                result.append(String.format(" %s ", context.getString(R.string.mhc_openingHours_to)));
                result.append(DateFormat.day(dayEnd, LocaleHelper.locale()));
            }

            // The result is the day label, a colon, a line break, then the slots joined by period.
            result.append(":\n").append(period(context));
            return result.toString();
        }

        public boolean in(int dayOfWeek)
        {
            // Both ends are inclusive, so with dayStart 1 and dayEnd 5, days 1 and 5 match and 6
            // does not.
            return (dayOfWeek >= dayStart) && (dayOfWeek <= dayEnd);
        }

        public boolean in(DateTime dateTime)
        {
            int dayOfWeek = DateTime.now().getDayOfWeek();
            LocalTime timeOfDay = dateTime.toLocalTime();

            // Checks the weekday first, and only a matching day goes on to test the time slots.
            if (in(dayOfWeek))
            {
                for (TimePeriod period : periods)
                {
                    if (period.in(timeOfDay))
                    {
                        return true;
                    }
                }
            }

            return false;
        }
    }

    /**
     * Holds a start and end time within one day. A slot whose end is before its start, such as one
     * crossing midnight, contains no time in in().
     */
    public static class TimePeriod implements Serializable
    {
        private final LocalTime start;
        private final LocalTime end;

        public TimePeriod(int hourStart, int minuteStart, int hourEnd, int minuteEnd)
        {
            this.start = new LocalTime(hourStart, minuteStart);
            this.end = new LocalTime(hourEnd, minuteEnd);
        }

        public String period(Context context)
        {
            // withTime on today's date turns each LocalTime into a DateTime so
            // DateFormat.hoursMinutes can format it in the app locale.
            String startValue = DateFormat.hoursMinutes(DateTime.now().withTime(this.start), LocaleHelper.locale());
            String endValue = DateFormat.hoursMinutes(DateTime.now().withTime(this.end), LocaleHelper.locale());
            return startValue + String.format(" %s ", context.getString(R.string.mhc_openingHours_to)) + endValue;
        }

        public boolean in(LocalTime timeOfDay)
        {
            // Both ends are inclusive, so with 08:00 to 12:00 both 08:00 and 12:00 are inside and
            // 12:01 is not.
            return !timeOfDay.isBefore(this.start) && !timeOfDay.isAfter(this.end);
        }
    }
}
