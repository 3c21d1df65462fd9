/*
 * Drives the reset-password screen under Robolectric through AppHost. The first test opens the
 * screen with an address and checks that a malformed address puts an error on the input layout
 * without opening a dialog. It then sends a well-formed address, waits for the information dialog,
 * and checks that OK closes the screen with RESULT_OK. The second test opens the screen with an
 * empty address and cancels it. Both tests find the dialog through the dialog helper by its
 * fragment tag.
 */
package ch.privirix.threesixty.app.activities.account;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import ch.privirix.threesixty.app.AppHost;
import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.ScreenTexts;
import ch.privirix.threesixty.app.widgets.CustomInputLayout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The reset-password screen: a BaseView whose @BindView fields and @OnClick buttons reach the
 * activity, which asks the backend stand-in and shows the InformationDialog it builds.
 */
@RunWith(RobolectricTestRunner.class)
public class ResetPasswordActivityTest {

    /**
     * The application context builds the intent and reads each expected string resource, so the
     * assertions follow the same resources the screen uses.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * Runs once for the class, before any test opens a screen through AppHost.
     */
    @BeforeClass
    public static void host() {
        AppHost.start();
    }

    @Test
    public void sendsTheResetRequestAndClosesOnOk() {
        Activity screen = AppHost.open(ResetPasswordActivity.intent(app, "reset.t34@example.ch"));
        EditText email = screen.findViewById(R.id.input_email);
        // The intent's address reached the @Parameter field and, through it, the bound field.
        assertEquals("reset.t34@example.ch", email.getText().toString());

        // An address with no domain is rejected on the screen itself: the layout gets the
        // invalid-email error and no dialog fragment is added.
        email.setText("reset.t34");
        screen.findViewById(R.id.button_send).performClick();
        CustomInputLayout layout = screen.findViewById(R.id.inputlayout_email);
        assertEquals(app.getString(R.string.resetPassword_invalid_email), String.valueOf(layout.getError()));
        assertNull(dialog(screen));

        email.setText("reset.t34@example.ch");
        screen.findViewById(R.id.button_send).performClick();
        // The request finishes asynchronously. The test idles for up to 15 seconds until the
        // fragment exists and has created its Dialog. Checking getDialog() first keeps
        // requireDialog() below from throwing.
        AppHost.idleUntil(() -> dialog(screen) != null && dialog(screen).getDialog() != null, 15_000);
        View content = dialog(screen).requireDialog().getWindow().getDecorView();
        // The dialog shows its title, message and OK, and no other button.
        assertEquals(List.of(app.getString(R.string.dialog_resetPasswordConfirmation_title),
                app.getString(R.string.dialog_resetPasswordConfirmation_message), app.getString(R.string.button_ok)),
                ScreenTexts.visible(content));

        // OK finishes the screen. The test waits up to 5 seconds for isFinishing, and then the
        // result code the shadow recorded must be RESULT_OK.
        content.findViewById(R.id.button_ok).performClick();
        AppHost.idleUntil(screen::isFinishing, 5_000);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
    }

    @Test
    public void cancelClosesTheScreen() {
        Activity screen = AppHost.open(ResetPasswordActivity.intent(app, ""));
        // With an empty address the send button starts disabled, so only cancel can act.
        assertFalse(screen.findViewById(R.id.button_send).isEnabled());
        screen.findViewById(R.id.button_cancel).performClick();
        assertTrue(screen.isFinishing());
    }

    /**
     * Returns null until the information dialog is added under this tag, which the first test
     * relies on before the valid send.
     */
    private static DialogFragment dialog(Activity screen) {
        return (DialogFragment) ((androidx.fragment.app.FragmentActivity) screen).getSupportFragmentManager().findFragmentByTag("dialog.information");
    }
}
