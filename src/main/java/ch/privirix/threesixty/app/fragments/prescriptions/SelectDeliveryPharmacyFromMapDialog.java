/*
 * Bottom sheet that shows a pharmacy's name, phone and home-delivery note, and passes taps on the
 * phone, pickup or home-delivery buttons to a callback. The pharmacy goes through the arguments,
 * while instance() sets the callback directly on the object, so only dialogs built by that factory
 * have one. Layout is adjusted in two stages: the show listener set in onCreateView expands the
 * sheet, and onStart forces full height and, after layout, sets the peek height to the content's
 * measured height and clears the container background.
 */
package ch.privirix.threesixty.app.fragments.prescriptions;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.models.prescriptions.Pharmacy;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.calvetro.androidutils.FragmentBuilder;

public class SelectDeliveryPharmacyFromMapDialog extends BottomSheetDialogFragment
{
    /**
     * Set only by instance(); not part of the arguments.
     */
    private SelectDeliveryPharmacyFromMapDialogCallback callback;

    private static final String EXTRA_PHARMACY = "pharmacy";

    public static SelectDeliveryPharmacyFromMapDialog instance(
        Pharmacy pharmacy, SelectDeliveryPharmacyFromMapDialogCallback callback
)
    {
        SelectDeliveryPharmacyFromMapDialog selectDeliveryTypeDialog = new SelectDeliveryPharmacyFromMapDialog();
        selectDeliveryTypeDialog.callback = callback;

        // The builder wraps the already created instance, so the callback assigned above stays on
        // the returned dialog.
        FragmentBuilder<SelectDeliveryPharmacyFromMapDialog> fragmentBuilder
            = new FragmentBuilder<>(selectDeliveryTypeDialog);
        fragmentBuilder.add(EXTRA_PHARMACY, pharmacy);

        return fragmentBuilder.build();
    }

    @Override
    public void onStart()
    {
        super.onStart();
        Dialog dialog = getDialog();

        if (dialog != null)
        {
            View bottomSheet = dialog.findViewById(R.id.bottom_sheet);
            // MATCH_PARENT makes the sheet container fill the dialog's height.
            bottomSheet.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        View view = getView();
        // Posted so it runs after a layout pass, when getMeasuredHeight returns the content's real
        // height.
        view.post(() ->
            {
                View bottomSheet = dialog.findViewById(R.id.bottom_sheet);
                View parent = (View) view.getParent();
                CoordinatorLayout.LayoutParams params =
                    (CoordinatorLayout.LayoutParams) (parent).getLayoutParams();
                // The behavior comes from the CoordinatorLayout params of the content's parent,
                // which is the sheet that holds it.
                BottomSheetBehavior behavior = (BottomSheetBehavior) params.getBehavior();
                behavior.setPeekHeight(view.getMeasuredHeight());

                ((View) bottomSheet.getParent()).setBackgroundColor(Color.TRANSPARENT);
            }
        );
    }

    @Override
    public View onCreateView(
        LayoutInflater inflater,
        ViewGroup container,
        Bundle savedInstanceState
)
    {
        View contentView = inflater.inflate(R.layout.screen_delivery_type, container, false);
        // Registered before the dialog is shown; the listener runs once the dialog appears.
        getDialog().setOnShowListener(dialog ->
            {
                BottomSheetDialog d = (BottomSheetDialog) dialog;
                FrameLayout bottomSheet = d.findViewById(R.id.bottom_sheet);
                CoordinatorLayout coordinatorLayout = (CoordinatorLayout) bottomSheet.getParent();
                BottomSheetBehavior behavior = BottomSheetBehavior.from(bottomSheet);

                // Peek height is the sheet's current height; with fitToContents and an expanded
                // offset of 0, the sheet then opens fully expanded.
                behavior.setPeekHeight(bottomSheet.getHeight());
                behavior.setFitToContents(true);
                behavior.setExpandedOffset(0);
                behavior.setState(BottomSheetBehavior.STATE_EXPANDED);

                // Asks the coordinator's parent to lay out again so the new behavior settings take
                // effect.
                coordinatorLayout.getParent().requestLayout();
            }
        );

        TextView deliveryTypePickup = contentView.findViewById(R.id.delivery_pickup_button);
        TextView deliveryTypeHomeDelivery = contentView.findViewById(R.id.delivery_home_delivery_button);

        // Null when there are no arguments; the texts then keep their layout defaults and the
        // click handlers pass null to the callback.
        Pharmacy pharmacy = getArguments() != null ?
            (Pharmacy) getArguments().getSerializable(EXTRA_PHARMACY) : null;

        TextView title = contentView.findViewById(R.id.pharmacy_title);
        TextView phone = contentView.findViewById(R.id.pharmacy_phone);
        TextView deliveryText = contentView.findViewById(R.id.pharmacy_delivery_description);

        if (pharmacy != null)
        {
            title.setText(pharmacy.getName());
            phone.setText(pharmacy.getPhone());
            // The note is set only when both the delivery and its home-delivery part are present.
            if (pharmacy.getDelivery() != null && pharmacy.getDelivery().getHomeDelivery() != null)
            {
                deliveryText.setText(pharmacy.getDelivery().getHomeDelivery().getNote());
            }
        }

        phone.setOnClickListener(v -> callback.onCallPharmacy(pharmacy));
        deliveryTypeHomeDelivery.setOnClickListener(v -> callback.onPickupHomeDelivery(pharmacy));
        deliveryTypePickup.setOnClickListener(v -> callback.onPickupDelivery(pharmacy));
        return contentView;
    }

    public interface SelectDeliveryPharmacyFromMapDialogCallback
    {
        void onCallPharmacy(Pharmacy pharmacy);

        void onPickupDelivery(Pharmacy pharmacy);

        void onPickupHomeDelivery(Pharmacy pharmacy);
    }
}
