/*
 * Turns Joda DateTime values into display strings in a German, French or Italian layout, or a
 * default English one, and prints and parses fixed timestamp strings. Most patterns are held in
 * shared static FormattedDateTime fields. Most methods are static synchronized, so calls from
 * different threads take turns on the class lock while they use those shared objects. Each format
 * and parse goes through timeZone(), which reads the device default zone at call time. The
 * combined methods reuse the single-format ones. relativeDateShort, isYesterday and isTomorrow mix
 * Android DateUtils checks with Joda day arithmetic.
 */
package ch.privirix.threesixty.app.formatters;

import android.text.format.DateUtils;

import ch.privirix.threesixty.app.helpers.LocaleHelper;

import com.calvetro.javautils.FormattedDateTime;

import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.Locale;
import java.util.TimeZone;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

public class DateFormat {
    /**
     * H has no padding, so the hour prints as 7:05 rather than 07:05; the longer patterns with
     * HH:mm below pad the hour.
     */
    private static final FormattedDateTime hoursMinutes               = new FormattedDateTime("H:mm");
    private static final FormattedDateTime day                        = new FormattedDateTime("EEEE");
    private static final FormattedDateTime dateMonthYearDot           = new FormattedDateTime("dd.MM.yyyy");
    private static final FormattedDateTime monthYear                  = new FormattedDateTime("MMMM yyyy");
    private static final FormattedDateTime timeZone                   = new FormattedDateTime("Z");
    /**
     * Each _en/_de/_fr/_it group holds one layout per language, and the methods below pick one by
     * locale.getLanguage(); most _de forms put a dot after the day number, as in 1. März.
     */
    private static final FormattedDateTime dateMonth_en               = new FormattedDateTime("MMM d");
    private static final FormattedDateTime dateMonth_de               = new FormattedDateTime("d. MMM");
    private static final FormattedDateTime dateMonth_fr               = new FormattedDateTime("d MMM");
    private static final FormattedDateTime dateMonth_it               = new FormattedDateTime("d MMM");
    private static final FormattedDateTime dayMonthDate_en            = new FormattedDateTime("EEEE, MMM d");
    private static final FormattedDateTime dayMonthDate_de            = new FormattedDateTime("EEEE, d. MMM");
    private static final FormattedDateTime dayMonthDate_fr            = new FormattedDateTime("EEEE d MMM");
    private static final FormattedDateTime dayMonthDate_it            = new FormattedDateTime("EEEE d MMM");
    private static final FormattedDateTime dateMonthHoursMinutes_en   = new FormattedDateTime("EEEE, MMM d, HH:mm");
    private static final FormattedDateTime dateMonthHoursMinutes_de   = new FormattedDateTime("EEEE, d. MMM, HH:mm");
    private static final FormattedDateTime dateMonthHoursMinutes_fr   = new FormattedDateTime("EEEE d MMM, HH:mm");
    private static final FormattedDateTime dateMonthHoursMinutes_it   = new FormattedDateTime("EEEE d MMM, HH:mm");
    private static final FormattedDateTime dayMonthHoursMinutes_en    = new FormattedDateTime("MMM d, HH:mm");
    private static final FormattedDateTime dayMonthHoursMinutes_de    = new FormattedDateTime("d. MMM, HH:mm");
    private static final FormattedDateTime dayMonthHoursMinutes_fr    = new FormattedDateTime("d MMM, HH:mm");
    private static final FormattedDateTime dayMonthHoursMinutes_it    = new FormattedDateTime("d MMM, HH:mm");
    private static final FormattedDateTime dayMonthDateShort_en       = new FormattedDateTime("EE, MMM d");
    private static final FormattedDateTime dayMonthDateShort_de       = new FormattedDateTime("EE, d. MMM");
    private static final FormattedDateTime dayMonthDateShort_fr       = new FormattedDateTime("EE d MMM");
    private static final FormattedDateTime dayMonthDateShort_it       = new FormattedDateTime("EE d MMM");
    private static final FormattedDateTime dateMonthYearSpace_en      = new FormattedDateTime("MMM d yyyy");
    private static final FormattedDateTime dateMonthYearSpace_de      = new FormattedDateTime("d. MMM yyyy");
    private static final FormattedDateTime dateMonthYearSpace_fr      = new FormattedDateTime("d MMM yyyy");
    private static final FormattedDateTime dateMonthYearSpace_it      = new FormattedDateTime("d MMM yyyy");
    private static final FormattedDateTime dayMonthDateYear_en        = new FormattedDateTime("EEEE, MMM d yyyy");
    private static final FormattedDateTime dayMonthDateYear_de        = new FormattedDateTime("EEEE, d. MMM yyyy");
    private static final FormattedDateTime dayMonthDateYear_fr        = new FormattedDateTime("EEEE d MMM yyyy");
    private static final FormattedDateTime dayMonthDateYear_it        = new FormattedDateTime("EEEE d MMM yyyy");
    private static final FormattedDateTime dayDayMonthDateYear_en     = new FormattedDateTime("EE, MMM d yyyy");
    private static final FormattedDateTime dayDayMonthDateYear_de     = new FormattedDateTime("E, d MMM yyyy");
    private static final FormattedDateTime dayDayMonthDateYear_fr     = new FormattedDateTime("EE d MMM yyyy");
    private static final FormattedDateTime dayDayMonthDateYear_it     = new FormattedDateTime("EE d MMM yyyy");

    /**
     * Language-independent numeric layouts, which the timestamp methods below print with
     * Locale.ENGLISH.
     */
    private static final FormattedDateTime timestampSimple     = new FormattedDateTime("yyyy-MM-dd");
    private static final FormattedDateTime timestampSimpleDot  = new FormattedDateTime("dd.MM.yyyy");
    /**
     * Built with both the millisecond pattern and the whole-second pattern, each ending in a
     * quoted literal Z rather than a zone offset.
     */
    private static final FormattedDateTime  timestampFull      = new FormattedDateTime("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", "yyyy-MM-dd'T'HH:mm:ss'Z'");

    public static synchronized String hoursMinutes(DateTime dateTime, Locale locale) {
        return hoursMinutes.date(dateTime, timeZone(), locale, "");
    }

    public static synchronized String day(int day, Locale locale) {
        DateTime now = DateTime.now();
        // withDayOfWeek uses ISO numbering, 1 for Monday to 7 for Sunday, and stays within the
        // current week; a value outside 1..7 makes Joda throw IllegalFieldValueException. Only the
        // weekday name is printed, so the week does not matter: day(3, Locale.GERMAN) gives
        // Mittwoch.
        now = now.withDayOfWeek(day);

        return DateFormat.day.date(now, timeZone(), locale, "");
    }

    public static synchronized String dateMonthYearDot(DateTime dateTime, Locale locale) {
        return dateMonthYearDot.date(dateTime, timeZone(), locale, "");
    }

    public static synchronized String monthYear(DateTime dateTime, Locale locale) {
        return DateFormat.monthYear.date(dateTime, timeZone(), locale, "");
    }

    public static synchronized String timeZone(DateTime dateTime, Locale locale) {
        return DateFormat.timeZone.date(dateTime, timeZone(), locale, "");
    }

    public static synchronized String dateMonth(DateTime dateTime, Locale locale) {
        // Matches the bare language code, so de_CH and de_DE share the German layout; any other
        // language, en included, falls to the English pattern, and the same switch recurs in the
        // methods below.
        switch (locale.getLanguage()) {
            case "de":
                // 1. März
                return dateMonth_de.date(dateTime, timeZone(), locale, "");
            case "fr":
                // 1 mars
                return dateMonth_fr.date(dateTime, timeZone(), locale, "");
            case "it":
                // 1 mar
                return dateMonth_it.date(dateTime, timeZone(), locale, "");
            default:
                return dateMonth_en.date(dateTime, timeZone(), locale, "");
        }
    }

    public static synchronized String dayMonthDate(DateTime dateTime, Locale locale) {
        switch (locale.getLanguage()) {
            case "de":
                // Montag, 1. März
                return dayMonthDate_de.date(dateTime, timeZone(), locale, "");
            case "fr":
                // lundi 1 mars
                return dayMonthDate_fr.date(dateTime, timeZone(), locale, "");
            case "it":
                // lunedì 1 mar
                return dayMonthDate_it.date(dateTime, timeZone(), locale, "");
            default:
                return dayMonthDate_en.date(dateTime, timeZone(), locale, "");
        }
    }

    public static synchronized String dateMonthHoursMinutes(DateTime dateTime, Locale locale) {
        switch (locale.getLanguage()) {
            case "de":
                // Montag, 1. März, 07:00
                return dateMonthHoursMinutes_de.date(dateTime, timeZone(), locale, "");
            case "fr":
                // lundi 1 mars, 07:00
                return dateMonthHoursMinutes_fr.date(dateTime, timeZone(), locale, "");
            case "it":
                // lunedì 1 mar, 07:00
                return dateMonthHoursMinutes_it.date(dateTime, timeZone(), locale, "");
            default:
                // Monday, Mar 1, 07:00
                return dateMonthHoursMinutes_en.date(dateTime, timeZone(), locale, "");
        }
    }

    public static synchronized String dayMonthHoursMinutes(DateTime dateTime, Locale locale) {
        switch (locale.getLanguage()) {
            case "de":
                // 1. März, 07:00
                return dayMonthHoursMinutes_de.date(dateTime, timeZone(), locale, "");
            case "fr":
                // 1 mars, 07:00
                return dayMonthHoursMinutes_fr.date(dateTime, timeZone(), locale, "");
            case "it":
                // 1 mar, 07:00
                return dayMonthHoursMinutes_it.date(dateTime, timeZone(), locale, "");
            default:
                // Mar 1, 07:00
                return dayMonthHoursMinutes_en.date(dateTime, timeZone(), locale, "");
        }
    }

    public static synchronized String dayMonthDateShort(DateTime dateTime, Locale locale) {
        switch (locale.getLanguage()) {
            case "de":
                // Mo., 1. März
                return dayMonthDateShort_de.date(dateTime, timeZone(), locale, "");
            case "fr":
                // lun. 1 mars
                return dayMonthDateShort_fr.date(dateTime, timeZone(), locale, "");
            case "it":
                // lun. 1 mar
                return dayMonthDateShort_it.date(dateTime, timeZone(), locale, "");
            default:
                return dayMonthDateShort_en.date(dateTime, timeZone(), locale, "");
        }
    }

    public static synchronized String dayDayMonthYear(DateTime dateTime, Locale locale) {
        switch (locale.getLanguage()) {
            case "de":
                return dayDayMonthDateYear_de.date(dateTime, timeZone(), locale, "");
            case "fr":
                return dayDayMonthDateYear_fr.date(dateTime, timeZone(), locale, "");
            case "it":
                // lun 1 mar 1899
                return dayDayMonthDateYear_it.date(dateTime, timeZone(), locale, "");
            default:
                // Mon, Mar 1 1899
                return dayDayMonthDateYear_en.date(dateTime, timeZone(), locale, "");
        }
    }

    public static synchronized String dateMonthYearSpace(DateTime dateTime, Locale locale) {
        switch (locale.getLanguage()) {
            case "de":
                // 1. März 2017
                return dateMonthYearSpace_de.date(dateTime, timeZone(), locale, "");
            case "fr":
                // 1 mars 2017
                return dateMonthYearSpace_fr.date(dateTime, timeZone(), locale, "");
            case "it":
                // 1 mar 2017
                return dateMonthYearSpace_it.date(dateTime, timeZone(), locale, "");
            default:
                return dateMonthYearSpace_en.date(dateTime, timeZone(), locale, "");
        }
    }

    public static synchronized String dayMonthDateYear(DateTime dateTime, Locale locale) {
        switch (locale.getLanguage()) {
            case "de":
                // Montag, 1. März 2017
                return dayMonthDateYear_de.date(dateTime, timeZone(), locale, "");
            case "fr":
                // lundi 1 mars 2017
                return dayMonthDateYear_fr.date(dateTime, timeZone(), locale, "");
            case "it":
                // lunedì 1 mar 2017
                return dayMonthDateYear_it.date(dateTime, timeZone(), locale, "");
            default:
                return dayMonthDateYear_en.date(dateTime, timeZone(), locale, "");
        }
    }

    public static synchronized String dayMonthDateHoursMinutes(DateTime start, DateTime end, Locale locale) {
        // The date comes only from start, and end adds just its time: Monday, Mar 1, 7:00-9:30 in
        // English. An end on a later day still shows only start's date.
        return String.format("%s, %s-%s", dayMonthDate(start, locale), hoursMinutes(start, locale), hoursMinutes(end, locale));
    }

    public static synchronized String dayMonthDateShortHoursMinutes(DateTime start, DateTime end, Locale locale) {
        // Same as above with the abbreviated weekday, e.g. Mon, Mar 1, 7:00-9:30.
        return String.format("%s, %s-%s", dayMonthDateShort(start, locale), hoursMinutes(start, locale), hoursMinutes(end, locale));
    }

    public static synchronized String dayMonthDateYearHoursMinutes(DateTime dateTime, Locale locale) {
        // Single moment, e.g. Monday, Mar 1 2017, 7:00 in English.
        return String.format("%s, %s", dayMonthDateYear(dateTime, locale), hoursMinutes(dateTime, locale));
    }

    public static synchronized String dayMonthDateShortHoursMinutes(DateTime dateTime, Locale locale) {
        return String.format("%s, %s", dayMonthDateShort(dateTime, locale), hoursMinutes(dateTime, locale));
    }

    public static synchronized String relativeDateShort(DateTime dateTime, boolean useTime) {
        long now = System.currentTimeMillis();
        CharSequence date;

        // Today and yesterday go through Android's relative span at day resolution with
        // abbreviation, giving words such as Today or Yesterday; any other day, tomorrow included,
        // falls back to dateMonth with the app locale from LocaleHelper.
        if (DateUtils.isToday(dateTime.getMillis()) || isYesterday(dateTime)) {
            date = DateUtils.getRelativeTimeSpanString(dateTime.getMillis(), now, DateUtils.DAY_IN_MILLIS, DateUtils.FORMAT_ABBREV_RELATIVE);
        } else {
            date = dateMonth(dateTime, LocaleHelper.locale());
        }

        if (useTime) {
            // The time is printed by Joda itself with a zero-padded hour, e.g. Yesterday, 07:05.
            return String.format("%s, %s", date, dateTime.toString("HH:mm", LocaleHelper.locale()));
        }

        return String.format("%s", date);
    }

    public static synchronized String timestampFile(DateTime dateTime, Locale locale) {
        // Built from the current moment, each part in the device zone: 1 March 2017 at
        // 07:00:05.042 becomes 01032017-070005-042. The three formatters are created on each call
        // rather than shared.
        DateTime now = DateTime.now();

        FormattedDateTime ddMMyyyy  = new FormattedDateTime("ddMMyyyy");
        FormattedDateTime HHmmss    = new FormattedDateTime("HHmmss");
        FormattedDateTime mmm       = new FormattedDateTime("SSS");

        String date = ddMMyyyy.date(now, timeZone(), locale, "");
        String time = HHmmss.date(now, timeZone(), locale, "");
        String millis = mmm.date(now, timeZone(), locale, "");

        return String.format("%s-%s-%s", date, time, millis);
    }

    // --------------------------
    // TimeStamp
    // --------------------------
    public static synchronized String timestampSimple(DateTime dateTime) {
        // Always English and in the device zone, so 1 March 2017 prints as 2017-03-01 whatever the
        // UI language.
        return timestampSimple.date(dateTime, timeZone(), Locale.ENGLISH, "");
    }

    public static synchronized DateTime timestampSimple(String datetime) {
        // The text is parsed with UTC as its zone and the result is expressed in the device zone,
        // so 2017-03-01 becomes UTC midnight, which is 01:00 on the same date in a UTC+1 zone.
        return new DateTime(timestampSimple.date(datetime, DateTimeZone.UTC), timeZone());
    }

    public static synchronized DateTime timestampSimpleDot(String datetime) {
        // Same as timestampSimple(String) for the dotted layout, e.g. 01.03.2017.
        return new DateTime(timestampSimpleDot.date(datetime, DateTimeZone.UTC), timeZone());
    }

    public static synchronized String timestampFull(DateTime dateTime) {
        return timestampFull.date(dateTime, timeZone(), Locale.ENGLISH, "");
    }

    public static synchronized String timestampFullUTC(DateTime dateTime) {
        // Same pattern, but rendered in UTC instead of the device zone: 07:00 on 1 March 2017 in a
        // UTC+1 zone gives 2017-03-01T06:00:00.000Z.
        return timestampFull.date(dateTime, DateTimeZone.UTC, Locale.ENGLISH, "");
    }

    public static synchronized DateTime timestampFull(String datetime) {
        // The text is read as UTC, in line with its trailing Z, and the result is expressed in the
        // device zone.
        return new DateTime(timestampFull.date(datetime, DateTimeZone.UTC), timeZone());
    }

    // --------------------------
    // Helpers
    // --------------------------
    public static synchronized DateTimeZone timeZone() {
        // Read fresh on every call, so a change of the device zone applies to the next format or
        // parse that goes through here.
        return DateTimeZone.forTimeZone(TimeZone.getDefault());
    }

    public static synchronized boolean isMorning() {
        int hours = new DateTime().getHourOfDay();

        // Morning is 04:00 to 10:59 in the default zone; 11:00 already counts as afternoon.
        return hours >= 4 && hours < 11;
    }

    public static synchronized boolean isAfternoon() {
        int hours = new DateTime().getHourOfDay();

        // Afternoon is 11:00 to 17:59; from 18:00 to 03:59 neither this nor isMorning is true.
        return hours >= 11 && hours < 18;
    }

    public static boolean isYesterday(DateTime date) {
        DateTime yesterday = new DateTime().withTimeAtStartOfDay().minusDays(1);

        // Compares instants: date is cut to midnight in its own zone, so it matches only when that
        // midnight is the same moment as yesterday's midnight in the default zone.
        return date.withTimeAtStartOfDay().isEqual(yesterday);
    }

    public static boolean isTomorrow(DateTime date) {
        // Moves date back one day and asks whether that lands on today: 2 March, checked on 1
        // March, gives true.
        return DateUtils.isToday(date.minusDays(1).getMillis());
    }

    public static String getTimeByDynamicFormat(String dynamicFormat, int hour, int minute) {
        // Only the first space-separated token that contains HH, mm or ss is used as a java.time
        // pattern, with seconds fixed at 0: dd.MM.yyyy HH:mm with 7 and 5 gives 07:05. With no
        // such token the empty string is returned. LocalTime.of throws DateTimeException for an
        // hour outside 0..23 or a minute outside 0..59.
        String[] format = dynamicFormat.split(" ");
        String time = "";
        for(String f : format) {
            if(f.contains("HH") || f.contains("mm") || f.contains("ss")) {
                DateTimeFormatter dtf = DateTimeFormatter.ofPattern(f, Locale.ENGLISH);
                LocalTime lt = LocalTime.of(hour, minute);
                return lt.format(dtf);
            }
        }
        return time;
    }

    public static synchronized DateTime getFormatDateService(String format,String date){

        // A fresh formatter is built from the caller's pattern on each call; as in
        // timestampSimple(String), the text is parsed as UTC and returned in the device zone.
        FormattedDateTime timestampSimple = new FormattedDateTime(format);

        return   new DateTime(timestampSimple.date(date, DateTimeZone.UTC), timeZone());

    }

    public static boolean isLessThan7Days(DateTime date) {
        // The threshold is the start of date's day minus seven days. For 10 March 15:00 it is 3
        // March 00:00, so the result is false on 2 March and true after 3 March 00:00, including
        // any moment after date itself.
        DateTime currentDate = date.withTimeAtStartOfDay().minusDays(7);

        return new DateTime().isAfter(currentDate);
    }

    public static boolean isReminderPushNotification7Days(long mlm) {
        // A value of zero or less counts as no timestamp and yields true.
        if (mlm <= 0) {
            return true;
        }

        DateTime localdate = new DateTime().withMillis(mlm);
        DateTime now = new DateTime();
        // True only once more than seven days have passed since mlm: with mlm at 1 March 12:00, 8
        // March 12:00 gives false and any later moment gives true.
        if (now.minusDays(7).isAfter(localdate)) {
            return true;
        }
        return false;
    }


}
