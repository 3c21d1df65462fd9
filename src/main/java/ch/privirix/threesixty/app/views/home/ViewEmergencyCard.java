/*
 * Card view that shows one emergency entry from an EmergencyCardConfiguration: title, subtitle,
 * optional cost, image and a tinted action button whose click listener comes from the
 * configuration. The three constructors are the standard View ones, so the card can be inflated
 * from a layout. The ui fields are bound only inside initialize, so initialize must be called
 * before they are used.
 */
package ch.privirix.threesixty.app.views.home;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.preferences.NormalPreferences;
import ch.privirix.threesixty.app.widgets.CustomImageView;
import ch.privirix.threesixty.app.widgets.CustomTextView;

import com.google.android.material.button.MaterialButton;
import com.calvetro.androidutils.uibinder.UiBinder;
import com.calvetro.androidutils.uibinder.annotations.BindView;

public class ViewEmergencyCard extends CardView {

    /**
     * Its fields stay null until UiBinder fills them in initialize.
     */
    private final ViewContainer ui = new ViewContainer();

    public ViewEmergencyCard(Context context) {
        super(context);
    }

    public ViewEmergencyCard(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ViewEmergencyCard(Context context, AttributeSet attrs, int attributeSetId) {
        super(context, attrs, attributeSetId);
    }

    /**
     * The configuration supplies resource ids; the text values are read through
     * getContext().getString.
     */
    public void initialize(EmergencyCallView.EmergencyCardConfiguration configuration, EmergencyCallView.EmergencyCallViewObserver observer) {
        // Binding happens here rather than in a constructor, so each call binds again before any
        // field is used.
        new UiBinder().bind(this, ui);

        ui.emergencyTitle.setText(getContext().getString(configuration.getTitle()));
        ui.emergencySubtitle.setText(getContext().getString(configuration.getSubtitle()));

        // A cost of 0 means no cost line, and the cost view is hidden; otherwise the cost is a
        // format string filled with the kids line cost from NormalPreferences.
        if (configuration.getCost() != 0) {
            String costText = getContext().getString(
                    configuration.getCost(),
                    NormalPreferences.instance().kidsLineCost()
            );
            ui.emergencyCost.setText(costText);
            ui.emergencyCost.setVisibility(View.VISIBLE);
        } else {
            ui.emergencyCost.setVisibility(View.GONE);
        }

        ui.emergencyImage.setImageResource(configuration.getImage());
        // The button color is a color resource id turned into a tint list, so the button keeps its
        // shape and takes only a new color.
        ui.emergencyAction.setBackgroundTintList(ContextCompat.getColorStateList(getContext(), configuration.getButtonColor()));
        ui.emergencyAction.setText(configuration.getButtonTitle());
        // The configuration builds the click listener around the observer, so which call a tap
        // makes depends on the configuration.
        ui.emergencyAction.setOnClickListener(configuration.onTapListener(observer));
    }

    public static class ViewContainer {
        @BindView(R.id.emergency_card_title)
        public CustomTextView emergencyTitle;

        @BindView(R.id.emergency_card_subtitle)
        public CustomTextView emergencySubtitle;

        @BindView(R.id.emergency_card_cost)
        public CustomTextView emergencyCost;

        @BindView(R.id.emergency_card_image)
        public CustomImageView emergencyImage;

        @BindView(R.id.emergency_card_action)
        public MaterialButton emergencyAction;
    }
}
