/*
 * Shows a non-cancelable dialog that runs one fingerprint authentication with a given crypto
 * object and reports the outcome to a callback. init() must be called before the dialog is shown,
 * because the view, the authentication and the reports rely on the values it sets. Listening
 * starts in each onResume and is cancelled in each onPause. A success dismisses the dialog and
 * hands over the unlocked cipher, a hard error stays visible for the timeout before the dialog
 * closes and reports it, and the cancel button leads to a cancel report from onDismiss.
 */
package ch.privirix.threesixty.app.dialogs;

import android.content.Context;
import android.content.DialogInterface;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import ch.privirix.threesixty.app.R;

import com.calvetro.androidutils.Screen;

import javax.crypto.Cipher;

public class FingerprintDialog extends DialogFragment
{
    private static final long ERROR_TIMEOUT_MILLIS = 1600;

    private int title;
    private CancellationSignal cancellationSignal;
    private FingerprintManager.CryptoObject cryptoObject;
    private TextView statusTextView;
    private FingerprintDialogCallback callback;
    /**
     * Posted after a hard error, and its exceptions are swallowed so that a late run on a detached
     * fragment does not crash.
     */
    private final Runnable closeOnError = () ->
    {
        try
        {
            dismiss();
            callback.onErrorFingerprint();
        }
        catch (Exception e)
        {
            // just avoid crash
        }
    };
    private final Runnable resetStatusText = () ->
    {
        try
        {
            status(getContext().getString(R.string.dialog_fingerprint_hint), R.color.darkgrey, false);
        }
        catch (Exception e)
        {
            // just avoid crash
        }
    };
    /**
     * Set only by the cancel button, so a dismissal after success or error does not report a
     * cancel.
     */
    private boolean isCancelled = false;
    /**
     * Cancelling through the signal makes the framework report an error, and while this flag is
     * true that error is neither shown nor allowed to close the dialog.
     */
    private boolean selfCancelled = false;

    private final FingerprintManager.AuthenticationCallback authenticationCallback = new FingerprintManager.AuthenticationCallback()
    {
        @Override
        public void onAuthenticationError(int errorCode, CharSequence errString)
        {
            if (!selfCancelled)
            {
                // restore is false, so the error text stays until closeOnError dismisses the
                // dialog.
                status(errString, R.color.error, false);
                statusTextView.postDelayed(closeOnError, ERROR_TIMEOUT_MILLIS);
            }
        }

        @Override
        public void onAuthenticationHelp(int helpCode, CharSequence helpString)
        {
            // Help and failed attempts can be recovered from: the message shows in the error
            // color, the hint returns after the timeout, and listening continues.
            status(helpString, R.color.error, true);
        }

        @Override
        public void onAuthenticationFailed()
        {
            status(getContext().getString(R.string.dialog_fingerprint_fail), R.color.error, true);
        }

        @Override
        public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result)
        {
            try
            {
                dismiss();
                callback.onFingerprintAuthenticate(cryptoObject.getCipher());
            }
            catch (Exception e)
            {
                // just avoid crash
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Retaining the instance keeps title, cryptoObject and callback across configuration
        // changes, since init sets them and they are not saved in the arguments.
        setRetainInstance(true);
        // Back presses and outside touches do not close the dialog, so the cancel button is the
        // only way for the user to leave.
        setCancelable(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.dialog_fingerprint, container, false);
        view.findViewById(R.id.button_cancel).setOnClickListener(clickedView ->
        {
            isCancelled = true;
            dismiss();
        });
        ((TextView) view.findViewById(R.id.dialog_title)).setText(title);
        statusTextView = view.findViewById(R.id.fingerprint_status);

        return view;
    }

    public void init(int title, FingerprintManager.CryptoObject cryptoObject, FingerprintDialogCallback callback)
    {
        this.title = title;
        this.cryptoObject = cryptoObject;
        this.callback = callback;
    }

    /**
     * Each call makes a fresh signal and clears selfCancelled, so errors from the new attempt are
     * shown again.
     */
    public void startListening()
    {
        cancellationSignal = new CancellationSignal();
        selfCancelled = false;
        FingerprintManager fingerprintManager = (FingerprintManager) getContext().getSystemService(Context.FINGERPRINT_SERVICE);
        fingerprintManager.authenticate(cryptoObject, cancellationSignal, 0, authenticationCallback, null);
    }

    public void stopListening()
    {
        selfCancelled = true;

        if (cancellationSignal != null)
        {
            cancellationSignal.cancel();
            cancellationSignal = null;
        }
    }

    private void status(CharSequence text, int color, boolean restore)
    {
        statusTextView.setText(text);
        statusTextView.setTextColor(ContextCompat.getColor(getContext(), color));

        // Dropping any pending reset means only the latest message sets the timer: a failure at 0
        // ms and another at 1000 ms restore the hint at 2600 ms, not at 1600 ms.
        statusTextView.removeCallbacks(resetStatusText);

        if (restore)
        {
            statusTextView.postDelayed(resetStatusText, ERROR_TIMEOUT_MILLIS);
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();
        startListening();

        try
        {
            Window window = getDialog().getWindow();

            if (window != null)
            {
                window.setDimAmount(0.6f);
                window.setBackgroundDrawableResource(R.drawable.dialog_background);

                WindowManager.LayoutParams windowManagerLayoutParams = new WindowManager.LayoutParams();
                windowManagerLayoutParams.copyFrom(window.getAttributes());

                Screen screen = new Screen(getContext());
                // The dialog takes 80 percent of the screen width, for example 864 pixels on a
                // 1080-pixel-wide screen, and its height fits its content.
                windowManagerLayoutParams.width = (int) (screen.size().width() * 0.8f);
                windowManagerLayoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

                window.setAttributes(windowManagerLayoutParams);
            }
        }
        catch (Exception e)
        {
            // just avoid crash
        }
    }

    @Override
    public void onPause()
    {
        stopListening();
        super.onPause();
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog)
    {
        super.onDismiss(dialog);
        // Removing the pending runnables keeps a queued hint reset or error close from running
        // after the dialog is gone.
        statusTextView.removeCallbacks(resetStatusText);
        statusTextView.removeCallbacks(closeOnError);
        if (isCancelled)
        {
            callback.onCancelFingerprint();
        }
    }

    public interface FingerprintDialogCallback
    {
        void onFingerprintAuthenticate(Cipher cipher);

        void onCancelFingerprint();

        void onErrorFingerprint();
    }
}
