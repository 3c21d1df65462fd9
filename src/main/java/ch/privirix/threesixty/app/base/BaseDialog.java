/*
 * Base dialog fragment that builds its dialog from a view object supplied by the subclass and
 * sizes it to the screen. The view is created in onCreate, then inflated and handed to
 * onInitialize in onCreateDialog, where the cancelability, theme and size are set from
 * isDialogCancelable and isNewDesignGeneric. display adds the fragment under its tag only when no
 * fragment with that tag exists; otherwise it releases the notification and ratings loaders.
 */
package ch.privirix.threesixty.app.base;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.utils.NotificationLoader;
import ch.privirix.threesixty.app.utils.RatingsLoader;
import ch.privirix.threesixty.app.utils.logger.Logger;

import com.calvetro.androidutils.Screen;
import com.calvetro.androidutils.base.BaseView;
import com.calvetro.androidutils.base.DialogDisplayer;

public abstract class BaseDialog<V extends BaseView<?, ?>, C> extends DialogFragment {
    protected C callback;
    protected V view;
    /**
     * Must be set through setNewDesignGeneric before onCreateDialog runs; true selects the
     * full-screen theme and a match-parent window.
     */
    protected boolean isNewDesignGeneric = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        view = viewInstance();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Cancelability is applied to the fragment and to the dialog, including touches outside
        // it.
        setCancelable(isDialogCancelable());

        // Inflated with no parent; the window layout parameters set below decide the size.
        final View inflatedView = view.inflate(LayoutInflater.from(getActivity()), null);
        onInitialize(view);

        final Dialog builder = new Dialog(getActivity(), !isNewDesignGeneric ? R.style.dialog_theme : R.style.FullScreenDialogStyle);
        builder.setContentView(inflatedView);
        builder.setCancelable(isDialogCancelable());
        builder.setCanceledOnTouchOutside(isDialogCancelable());

        final Window dialogWindow = builder.getWindow();

        if (dialogWindow != null) {
            dialogWindow.setDimAmount(0.6f);
            dialogWindow.setBackgroundDrawableResource(R.drawable.dialog_background);

            final WindowManager.LayoutParams dialogLayoutParameters = new WindowManager.LayoutParams();
            // Copying the current attributes keeps the theme's values, so only the width and
            // height are changed.
            dialogLayoutParameters.copyFrom(dialogWindow.getAttributes());
            if (!isNewDesignGeneric) {
                // Classic dialogs take a fraction of the screen width; for example, a 1080 px wide
                // screen in portrait gives 1080 * 0.8 = 864 px, and in landscape gives half of its
                // width.
                dialogLayoutParameters.width = (int) (new Screen(getContext()).size().width() * width(getContext()));
                dialogLayoutParameters.height = WindowManager.LayoutParams.WRAP_CONTENT;
            } else {
                dialogLayoutParameters.width = WindowManager.LayoutParams.MATCH_PARENT;
                dialogLayoutParameters.height = WindowManager.LayoutParams.MATCH_PARENT;
                builder.getWindow().setFlags(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }

            dialogWindow.setAttributes(dialogLayoutParameters);
        }

        return builder;
    }

    /**
     * Fraction of the screen width used for dialogs that are not full-screen; override to change
     * it.
     */
    protected float width(final Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT ? 0.8f : 0.5f;
    }

    /**
     * Returns the stored value whenever the key exists, so a stored null still wins over
     * defaultValue; the cast is unchecked and fails only where the result is used as the wrong
     * type.
     */
    @SuppressWarnings("SameParameterValue")
    protected <T> T parameter(String key, T defaultValue) {
        T result = defaultValue;
        Bundle arguments = getArguments();

        if ((arguments != null) && (arguments.containsKey(key))) {
            //noinspection unchecked
            result = (T) arguments.get(key);
        }

        return result;
    }

    /**
     * The tag lookup and isAdded stop the same dialog from being added twice, and
     * commitAllowingStateLoss lets it be added even after the host has saved its state. When it is
     * not added, or adding throws, the notification and ratings loaders are released.
     */
    public void display(DialogDisplayer displayer) {
        try {
            String tag = dialogTag();
            Fragment fragment = displayer.fragmentManager().findFragmentByTag(tag);

            if ((fragment == null) && (!isAdded())) {
                FragmentTransaction transaction = displayer.fragmentManager().beginTransaction();
                transaction.add(this, tag);
                transaction.commitAllowingStateLoss();
            } else {
                releaseNotificationLoader();
            }
        } catch (Exception e) {
            releaseNotificationLoader();
        }
    }

    public void setNewDesignGeneric(boolean newDesignGeneric) {
        isNewDesignGeneric = newDesignGeneric;
    }

    /**
     * Exceptions while releasing are swallowed, so display never throws.
     */
    private void releaseNotificationLoader() {
        try {
            NotificationLoader.release();
            RatingsLoader.release();
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // A null dialog ends in the catch and is only logged.
        if (openKeyboard()) {
            try {
                Window window = getDialog().getWindow();
                if (window != null) {
                    window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
                }
            } catch (Exception e) {
                Logger.error(e);
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // intentionally does not save any instance state
    }

    /**
     * Any exception thrown by dismiss is swallowed.
     */
    public void close() {
        try {
            dismiss();
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onDestroyView() {
        // Only retained dialogs are affected; the dialog of a dialog that is not retained is left
        // unchanged.
        if ((getDialog() != null) && getRetainInstance()) {
            // clear the dismiss message of a retained dialog
            getDialog().setDismissMessage(null);
        }

        super.onDestroyView();
    }

    protected boolean openKeyboard() {
        return false;
    }

    protected abstract V viewInstance();

    protected abstract String dialogTag();

    protected abstract void onInitialize(V view);

    protected boolean isDialogCancelable() {
        return false;
    }
}
