/*
 * A bottom sheet that shows only a title and a subtitle and can be closed with a cancel icon.
 * instance stores both strings in the arguments. onCreateDialog sets the slide animation on the
 * new dialog's window. onCreateView fills the texts and adds a show listener that expands the
 * sheet fully. onStart stretches the sheet and, after layout, sets the peek height to the measured
 * content with a transparent background.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.widgets.CustomImageView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.calvetro.androidutils.FragmentBuilder;

import java.util.Objects;

public class InformationSheet extends BottomSheetDialogFragment
{
    private static final String EXTRA_TITLE = "title";
    private static final String EXTRA_SUBTITLE = "subtitle";

    public static InformationSheet instance(String title, String subtitle)
    {
        InformationSheet informationSheet = new InformationSheet();

        FragmentBuilder builder = new FragmentBuilder<>(informationSheet);
        builder.add(EXTRA_TITLE, title);
        builder.add(EXTRA_SUBTITLE, subtitle);

        return (InformationSheet) builder.build();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Skips the animation setting when no dialog or window exists at this point.
        // onCreateDialog sets it in every case.
        if (getDialog() == null || getDialog().getWindow() == null)
        {
            return;
        }

        final WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        params.windowAnimations = R.style.bottomSheetAnimation;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState)
    {
        final Dialog dialog = super.onCreateDialog(savedInstanceState);

        // The window exists once the dialog is created, so the sheet animation is set here.
        if (dialog.getWindow() != null)
        {
            dialog.getWindow().getAttributes().windowAnimations = R.style.bottomSheetAnimation;
        }

        return dialog;
    }

    @Override
    public void onStart()
    {
        super.onStart();

        final Dialog dialog = getDialog();

        if (dialog != null)
        {
            View view = dialog.findViewById(R.id.bottom_sheet);
            // The dialog is checked here but not inside the posted block, which also dereferences
            // view, so both must exist when onStart runs.
            view.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
        }

        final View view = getView();

        // Posted so the peek height uses the height measured after layout.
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
        // Arguments must be present, which instance ensures. Missing keys show as empty text.
        String title = arguments.getString(EXTRA_TITLE, "");
        String subtitle = arguments.getString(EXTRA_SUBTITLE, "");

        View view = inflater.inflate(R.layout.information_sheet, container, false);

        // Expands the sheet fully when it is shown, using its current height as the peek height so
        // it opens completely.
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

        final CustomImageView cancelImage = view.findViewById(R.id.cancel_image);
        // The cancel icon is the only dismissing control in the layout besides the standard dialog
        // gestures.
        cancelImage.setOnClickListener(v -> dismiss());

        return view;
    }

    @Override
    public int getTheme()
    {
        return R.style.AppBottomSheetDialogTheme;
    }

}
