/*
 * Opens the new-profile form and checks its help line and the call it leads to. The line must show
 * the resource text with the asterisks removed, and it must carry exactly one clickable span,
 * covering "Call us". Clicking that span must request CALL_PHONE. Feeding back a granted result,
 * under the request code the shadow recorded, must start an ACTION_CALL to the stored number.
 */
package ch.privirix.threesixty.app.activities.profile;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ch.privirix.threesixty.app.AppHost;
import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.preferences.NormalPreferences;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The new-profile form's help line (TextLink): its *marked* part shows without the markers and,
 * tapped, asks for CALL_PHONE; granted, the form calls Privirix.
 */
@RunWith(RobolectricTestRunner.class)
public class NewProfileActivityTest {

    @BeforeClass
    public static void host() {
        AppHost.start();
    }

    @Test
    public void helpLinkAsksToCallAndCalls() {
        Activity form = AppHost.open(NewProfileActivity.intent(RuntimeEnvironment.getApplication()));
        TextView help = form.findViewById(R.id.registration_insurance_call);
        Spanned text = (Spanned) help.getText();
        // The shown text must equal the resource string with every asterisk removed, so the
        // markers never reach the screen.
        assertEquals(form.getString(R.string.registration_insurance_call).replace("*", ""), text.toString());
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(1, links.length);
        // The span's start and end must enclose exactly the words "Call us", no more and no less.
        assertEquals("Call us", text.subSequence(text.getSpanStart(links[0]), text.getSpanEnd(links[0])).toString());

        // The span's onClick is called directly, standing in for a tap on the text.
        links[0].onClick(help);
        String[] call = {Manifest.permission.CALL_PHONE};
        assertArrayEquals(call, shadowOf(form).getLastRequestedPermission().requestedPermissions);
        // The result reuses the request code the shadow recorded, so the test does not depend on
        // that code's value.
        form.onRequestPermissionsResult(shadowOf(form).getLastRequestedPermission().requestCode, call, new int[]{PackageManager.PERMISSION_GRANTED});
        Intent dial = shadowOf(form).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, dial.getAction());
        // Here the dialled number is compared with privirixNumber(), not with the filtered form
        // the splash test uses.
        assertEquals(NormalPreferences.instance().privirixNumber(), dial.getData().getSchemeSpecificPart());
    }
}
