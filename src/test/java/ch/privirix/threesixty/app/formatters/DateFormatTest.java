package ch.privirix.threesixty.app.formatters;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ch.privirix.threesixty.app.AppHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

/**
 * The backend's timestamps as the app's formats read them (FormattedDateTime tries each pattern in
 * turn): with and without milliseconds, and with an offset as the app's own fixed-build data
 * (server/PrescriptionMock) writes them.
 */
@RunWith(RobolectricTestRunner.class)
public class DateFormatTest {

    @BeforeClass
    public static void host() {
        AppHost.start();
    }

    @Test
    public void fullTimestampsParseInEachFormTheAppMeets() {
        DateTime instant = new DateTime(2020, 5, 20, 15, 21, 28, 325, DateTimeZone.UTC);
        assertEquals(instant.getMillis(), DateFormat.timestampFull("2020-05-20T15:21:28.325Z").getMillis());
        assertEquals(instant.withMillisOfSecond(0).getMillis(), DateFormat.timestampFull("2020-05-20T15:21:28Z").getMillis());
        assertEquals(instant.getMillis(), DateFormat.timestampFull("2020-05-20T17:21:28.325+02:00").getMillis());
        assertEquals("2020-05-20T15:21:28.325Z", DateFormat.timestampFullUTC(instant));
        assertThrows(IllegalArgumentException.class, () -> DateFormat.timestampFull("20.05.2020"));
    }
}
