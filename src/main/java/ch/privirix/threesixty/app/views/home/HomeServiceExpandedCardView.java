/*
 * Shows one HomeService as an image and a name in a MaterialCardView and forwards taps to the
 * given listener. Views are bound inside initialize, not in the constructors.
 */
package ch.privirix.threesixty.app.views.home;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.models.profiles.HomeService;
import ch.privirix.threesixty.app.widgets.CustomImageView;
import ch.privirix.threesixty.app.widgets.CustomTextView;

import com.google.android.material.card.MaterialCardView;
import com.calvetro.androidutils.uibinder.UiBinder;
import com.calvetro.androidutils.uibinder.annotations.BindView;

/**
 * The constructors only pass their arguments to MaterialCardView, so the view can be inflated from
 * XML or created in code.
 */
public class HomeServiceExpandedCardView extends MaterialCardView
{
    private final ViewContainer ui = new ViewContainer();

    public HomeServiceExpandedCardView(Context context)
    {
        super(context);
    }

    public HomeServiceExpandedCardView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public HomeServiceExpandedCardView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Binding runs on every call and must happen before the ui fields are read. Both values are
     * resource ids taken from the HomeService.
     */
    public void initialize(HomeService homeService, View.OnClickListener onClickListener)
    {
        new UiBinder().bind(this, ui);

        ui.imageView.setImageResource(homeService.getImageResource());
        ui.name.setText(homeService.getStringResource());

        setOnClickListener(onClickListener);
    }

    public static class ViewContainer
    {
        @BindView(R.id.service_expanded_image)
        public CustomImageView imageView;

        @BindView(R.id.service_expanded_name)
        public CustomTextView name;
    }
}
