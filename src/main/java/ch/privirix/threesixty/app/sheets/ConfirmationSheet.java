/*
 * A bottom sheet that shows a title, a subtitle, a cancel button and an accept button. instance
 * puts the four strings in the arguments and keeps the callback in a plain field. onCreateView
 * fills the texts, sets the window animation and adds a show listener that expands the sheet
 * fully. onStart stretches the sheet and, after layout, sets the peek height and a transparent
 * background. Accept dismisses the sheet and then calls onAccept. Cancel, or the close icon, only
 * dismisses it.
 */
package ch.privirix.threesixty.app.sheets;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.widgets.CustomImageView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.button.MaterialButton;
import com.calvetro.androidutils.FragmentBuilder;

import java.util.Objects;

public class ConfirmationSheet extends BottomSheetDialogFragment
{
    private static final String EXTRA_TITLE = "title";
    private static final String EXTRA_SUBTITLE = "subtitle";
    private static final String EXTRA_CANCEL = "cancel";
    private static final String EXTRA_ACCEPT = "accept";

    private ConfirmationSheetCallBack callback;

    public static ConfirmationSheet instance(String title, String subtitle, String cancel, String accept, ConfirmationSheetCallBack callback)
    {
        ConfirmationSheet confirmationSheet = new ConfirmationSheet();

        // The callback is not stored in the arguments bundle, so a fragment recreated from saved
        // state has a null callback, and accept then only dismisses.
        confirmationSheet.callback = callback;

        FragmentBuilder builder = new FragmentBuilder<>(confirmationSheet);
        builder.add(EXTRA_TITLE, title);
        builder.add(EXTRA_SUBTITLE, subtitle);
        builder.add(EXTRA_CANCEL, cancel);
        builder.add(EXTRA_ACCEPT, accept);

        return (ConfirmationSheet) builder.build();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Returns early when no dialog or window exists yet. The same animation is also applied in
        // onCreateView.
        if (getDialog() == null || getDialog().getWindow() == null)
        {
            return;
        }

        final WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        params.windowAnimations = R.style.bottomSheetAnimation;
    }

    @Override
    public void onStart()
    {
        super.onStart();

        final Dialog dialog = getDialog();

        if (dialog != null)
        {
            View view = dialog.findViewById(R.id.bottom_sheet);
            // The dialog may be null here, but the posted block below uses both dialog and view
            // without checks, so the sheet must be attached to a shown dialog when onStart runs.
            view.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
        }

        final View view = getView();

        // Runs after layout, so getMeasuredHeight gives the real content height for the peek
        // height.
        view.post(() ->
        {
            View bottomSheet = dialog.findViewById(R.id.bottom_sheet);
            CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) ((View) view.getParent()).getLayoutParams();
            BottomSheetBehavior behavior = (BottomSheetBehavior) params.getBehavior();
            behavior.setPeekHeight(view.getMeasuredHeight());
            ((View) bottomSheet.getParent()).setBackgroundColor(Color.TRANSPARENT);
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        Bundle arguments = getArguments();
        // getArguments must be non-null, which instance guarantees. A missing key falls back to an
        // empty string.
        String title = arguments.getString(EXTRA_TITLE, "");
        String subtitle = arguments.getString(EXTRA_SUBTITLE, "");
        String cancel = arguments.getString(EXTRA_CANCEL, "");
        String accept = arguments.getString(EXTRA_ACCEPT, "");

        View view = inflater.inflate(R.layout.confirmation_sheet, container, false);

        if (getDialog() != null && getDialog().getWindow() != null)
        {
            getDialog().getWindow().getAttributes().windowAnimations = R.style.bottomSheetAnimation;
        }

        // Once the sheet is shown, it is forced fully expanded with no top offset, and peek height
        // is set to its current height so it cannot rest half-open.
        Objects.requireNonNull(getDialog()).setOnShowListener(dialog ->
        {
            FrameLayout bottomSheet = ((BottomSheetDialog) dialog).findViewById(R.id.bottom_sheet);
            CoordinatorLayout coordinatorLayout = (CoordinatorLayout) bottomSheet.getParent();
            BottomSheetBehavior behavior = BottomSheetBehavior.from(bottomSheet);
            behavior.setPeekHeight(bottomSheet.getHeight());
            behavior.setFitToContents(true);
            behavior.setExpandedOffset(0);
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            coordinatorLayout.getParent().requestLayout();
        });

        final TextView titleTextView = view.findViewById(R.id.title);
        titleTextView.setText(title);

        final TextView subtitleTextView = view.findViewById(R.id.subtitle);
        subtitleTextView.setText(subtitle);

        final TextView cancelButton = view.findViewById(R.id.button_cancel);
        cancelButton.setText(cancel);
        cancelButton.setOnClickListener(v -> dismiss());

        final CustomImageView cancelImage = view.findViewById(R.id.cancel_image);
        cancelImage.setOnClickListener(v -> dismiss());

        final MaterialButton acceptButton = view.findViewById(R.id.button_accept);
        acceptButton.setText(accept);
        acceptButton.setOnClickListener(v -> {
            // Dismisses before calling onAccept, so the callback runs while the sheet is already
            // closing.
            dismiss();
            if (callback != null)
            {
                callback.onAccept();
            }
        });

        return view;
    }

    @Override
    public int getTheme()
    {
        return R.style.AppBottomSheetDialogTheme;
    }

    /**
     * Implemented by callers that need to react only to the accept button. Cancelling produces no
     * callback.
     */
    public interface ConfirmationSheetCallBack {
        void onAccept();
    }
}
