/*
 * Shows the details of one health center and turns its four contact buttons into observer
 * callbacks. initialize fills the image and the text fields from the given HealthCenter. It also
 * hides each button whose source value is empty. The click handlers pass no data, so the observer
 * must keep track of the selected center itself to act on a call, email, website or route request.
 */
package ch.privirix.threesixty.app.views.more;

import android.text.TextUtils;
import android.view.View;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.models.mhc.HealthCenter;
import ch.privirix.threesixty.app.widgets.CustomImageView;
import ch.privirix.threesixty.app.widgets.CustomTextView;

import com.calvetro.androidutils.base.BaseView;
import com.calvetro.androidutils.uibinder.annotations.BindView;
import com.calvetro.androidutils.uibinder.annotations.OnClick;

public class HealthCenterDetailView extends BaseView<HealthCenterDetailView.HealthCenterDetailViewObserver, HealthCenterDetailView.ViewContainer>
{
    public HealthCenterDetailView(HealthCenterDetailViewObserver observer)
    {
        super(R.layout.screen_health_centers_detail, observer, new ViewContainer());
    }

    /**
     * Buttons are only hidden here and never made visible again, so each starts from the layout's
     * own visibility. A button hidden for one center stays hidden if this runs again for another
     * center. TextUtils.isEmpty treats null and "" alike, so a missing phone hides the call button
     * just as an empty one does.
     */
    public void initialize(HealthCenter healthCenter)
    {
        ui.image.load(healthCenter.image());

        if (TextUtils.isEmpty(healthCenter.phone()))
        {
            gone(ui.buttonCall);
        }

        if (TextUtils.isEmpty(healthCenter.email()))
        {
            gone(ui.buttonEmail);
        }

        if (TextUtils.isEmpty(healthCenter.website()))
        {
            gone(ui.buttonWebsite);
        }

        if (TextUtils.isEmpty(healthCenter.route()))
        {
            gone(ui.buttonRoute);
        }

        ui.address.setText(healthCenter.address());
        // The opening-hours text is built with the view's context, unlike the other fields, which
        // are read as plain values.
        ui.openingHours.setText(healthCenter.openingHoursDetail(context()));
        ui.services.setText(healthCenter.services());
    }

    /**
     * The click target is the whole button container, the same view that initialize may hide, so a
     * hidden button cannot fire this handler.
     */
    @OnClick(R.id.button_call_container)
    public void onCall()
    {
        observer.onCall();
    }

    @OnClick(R.id.button_email_container)
    public void onEmail()
    {
        observer.onEmail();
    }

    @OnClick(R.id.button_website_container)
    public void onWebsite()
    {
        observer.onWebsite();
    }

    @OnClick(R.id.button_route_container)
    public void onRoute()
    {
        observer.onRoute();
    }

    public interface HealthCenterDetailViewObserver
    {
        void onCall();

        void onEmail();

        void onWebsite();

        void onRoute();
    }

    public static class ViewContainer
    {
        @BindView(R.id.mhc_image)
        public CustomImageView image;

        @BindView(R.id.mhc_address)
        public CustomTextView address;

        @BindView(R.id.mhc_openingHours)
        public CustomTextView openingHours;

        @BindView(R.id.mhc_services)
        public CustomTextView services;

        @BindView(R.id.button_call_container)
        public View buttonCall;

        @BindView(R.id.button_email_container)
        public View buttonEmail;

        @BindView(R.id.button_website_container)
        public View buttonWebsite;

        @BindView(R.id.button_route_container)
        public View buttonRoute;
    }
}
