package com.calvetro.javautils;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;
import org.joda.time.format.ISODateTimeFormat;

import java.util.Locale;

/**
 * Formats date-times with the first pattern, and parses text with each pattern in turn until one
 * fits.
 */
public class FormattedDateTime
{
    private final String[] patterns;

    public FormattedDateTime(String... patterns)
    {
        this.patterns = patterns;
    }

    /**
     * The date-time in the given zone and locale, or the fallback when the date-time is null.
     */
    public String date(DateTime dateTime, DateTimeZone zone, Locale locale, String fallback)
    {
        if (dateTime == null)
        {
            return fallback;
        }

        return DateTimeFormat.forPattern(patterns[0]).withZone(zone).withLocale(locale).print(dateTime);
    }

    /**
     * The date-time in its own zone.
     */
    public String date(DateTime dateTime, Locale locale)
    {
        return date(dateTime, (dateTime != null) ? dateTime.getZone() : null, locale, "");
    }

    /**
     * Parses the text as a date-time of the given zone with each pattern in turn, then as a full ISO
     * date-time that holds its own offset.
     *
     * @throws IllegalArgumentException when no pattern fits
     */
    public DateTime date(String text, DateTimeZone zone)
    {
        IllegalArgumentException failure = null;

        for (String pattern : patterns)
        {
            DateTimeFormatter formatter = DateTimeFormat.forPattern(pattern).withZone(zone).withLocale(Locale.ENGLISH);

            try
            {
                return formatter.parseDateTime(text);
            }
            catch (IllegalArgumentException e)
            {
                failure = e;
            }
        }

        // A full ISO date-time with its own offset ("2020-05-20T17:21:28.325+02:00")
        for (DateTimeFormatter iso : new DateTimeFormatter[]{ISODateTimeFormat.dateTime(), ISODateTimeFormat.dateTimeNoMillis()})
        {
            try
            {
                return iso.withZone(zone).parseDateTime(text);
            }
            catch (IllegalArgumentException ignored)
            {
            }
        }

        throw failure;
    }
}
