/*
 * A bottom sheet that lists tappable actions, each drawn as an icon and a title in the same color.
 * instance stores the Action list in the fragment arguments. onCreateView inflates one row per
 * action and sets a show listener that opens the sheet fully expanded. onStart then stretches the
 * sheet to full height and, after layout, sets the peek height to the measured content and clears
 * the container background. Tapping a row runs that action's listener but does not dismiss the
 * sheet. Only the cancel icon does that.
 */
package ch.privirix.threesixty.app.sheets;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.widgets.CustomImageView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.calvetro.androidutils.FragmentBuilder;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

public class ActionSheet extends BottomSheetDialogFragment
{
    private static final String EXTRA_ACTIONS = "actions";

    /**
     * The list is cast to Serializable, so the caller must pass a serializable List implementation
     * such as ArrayList, or the cast fails.
     */
    public static ActionSheet instance(List<Action> actions)
    {
        ActionSheet actionSheet = new ActionSheet();

        FragmentBuilder builder = new FragmentBuilder<>(actionSheet);
        builder.add(EXTRA_ACTIONS, (Serializable) actions);

        return (ActionSheet) builder.build();
    }

    @Override
    public void onStart()
    {
        super.onStart();

        final Dialog dialog = getDialog();

        if (dialog != null)
        {
            View view = dialog.findViewById(R.id.bottom_sheet);
            // Makes the sheet container fill the parent before the peek height is set from the
            // measured content below.
            view.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
        }

        final View view = getView();

        if (view != null)
        {
            // Posted so the code runs after layout, when getMeasuredHeight reflects the inflated
            // rows.
            view.post(() ->
            {
                View bottomSheet = null;

                if (dialog != null)
                {
                    bottomSheet = dialog.findViewById(R.id.bottom_sheet);
                }

                CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) ((View) view.getParent()).getLayoutParams();
                BottomSheetBehavior behavior = (BottomSheetBehavior) params.getBehavior();

                if (behavior != null)
                {
                    behavior.setPeekHeight(view.getMeasuredHeight());
                }

                if (bottomSheet != null)
                {
                    ((View) bottomSheet.getParent()).setBackgroundColor(Color.TRANSPARENT);
                }
            });
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        Bundle arguments = getArguments();

        View view = inflater.inflate(R.layout.action_sheet, container, false);

        // Without arguments, the bare layout is returned with no rows, no cancel handler and no
        // show listener.
        if (arguments == null)
        {
            return view;
        }

        List<Action> actions = (List<Action>) arguments.getSerializable(EXTRA_ACTIONS);

        // requireNonNull throws if the fragment has no dialog. When the sheet is shown, its peek
        // height is set to the full sheet height and its state to expanded, so it opens completely
        // rather than partially.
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

        CustomImageView cancelButton = view.findViewById(R.id.cancel_image);
        cancelButton.setOnClickListener(v -> dismiss());

        LinearLayout linearLayout = view.findViewById(R.id.actions_container);
        // Clears any placeholder children from the layout so that only the given actions appear,
        // in list order.
        linearLayout.removeAllViews();

        actions.forEach(action -> linearLayout.addView(createActionView(action, inflater)));

        return view;
    }

    private View createActionView(Action action, LayoutInflater inflater)
    {
        // Inflated with no parent, so each row is added to the container with that container's
        // default layout parameters.
        View view = inflater.inflate(R.layout.view_action_sheet_choice, null, false);

        CustomImageView content = view.findViewById(R.id.action_icon);
        content.setImageResource(action.icon);
        // color is a color resource id. SRC_IN tints every opaque pixel of the icon with that
        // color.
        content.setColorFilter(ContextCompat.getColor(inflater.getContext(), action.color), PorterDuff.Mode.SRC_IN);

        TextView nextOfKinSubtitle = view.findViewById(R.id.action_name);
        nextOfKinSubtitle.setText(action.title);
        nextOfKinSubtitle.setTextColor(getResources().getColor(action.color, getResources().newTheme()));

        view.setOnClickListener(v ->
        {
            // onClickListener is transient, so it is null after the arguments are restored from
            // saved state, and the tap then does nothing.
            if (action.onClickListener != null)
            {
                action.onClickListener.onClick();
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
     * Holds icon, a drawable resource id, and color, a color resource id, both used by
     * createActionView. The listener is excluded from serialization.
     */
    public static class Action implements Serializable
    {
        int icon;
        int color;
        String title;
        transient OnClickListener onClickListener;

        public Action(int icon, int color, String title, OnClickListener onClickListener)
        {
            this.icon = icon;
            this.color = color;
            this.title = title;
            this.onClickListener = onClickListener;
        }
    }

    public interface OnClickListener
    {
        void onClick();
    }
}
