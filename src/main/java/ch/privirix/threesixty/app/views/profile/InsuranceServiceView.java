/*
 * Shows one insurance service: its content goes into a web view. When the service has an action
 * type, a call-to-action button is shown, labelled for phone, website or email. Pressing that
 * button passes the service's action value to the observer method for that type.
 */
package ch.privirix.threesixty.app.views.profile;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.models.configtool.InsuranceService;
import ch.privirix.threesixty.app.widgets.CustomTextView;
import ch.privirix.threesixty.app.widgets.CustomWebView;

import com.calvetro.androidutils.base.BaseView;
import com.calvetro.androidutils.uibinder.annotations.BindView;
import com.calvetro.androidutils.uibinder.annotations.OnClick;

public class InsuranceServiceView extends BaseView<InsuranceServiceView.InsuranceServiceViewObserver, InsuranceServiceView.ViewContainer>
{
    private InsuranceService service;

    public interface InsuranceServiceViewObserver
    {
        void onActionPhone(String phone);

        void onActionWebsite(String website);

        void onActionEmail(String email);

        void openVideo(String videoUrl);
    }

    public static class ViewContainer
    {
        @BindView(R.id.service_content)
        public CustomWebView content;

        @BindView(R.id.button_callToAction)
        public CustomTextView callToAction;
    }

    public InsuranceServiceView(final InsuranceServiceViewObserver observer)
    {
        super(R.layout.screen_insurance_service, observer, new ViewContainer());
    }

    public void initialize(final InsuranceService service)
    {
        // Kept for onCallToAction, which reads the action type and value again at click time.
        this.service = service;

        // A null action type hides the button.
        if (this.service.getActionType() != null)
        {
            visible(ui.callToAction);

            switch (this.service.getActionType())
            {
                case PHONE:
                    ui.callToAction.setText(R.string.profile_insurance_callToAction_call);
                    break;
                case WEBSITE:
                    ui.callToAction.setText(R.string.profile_insurance_callToAction_web);
                    break;
                case EMAIL:
                    ui.callToAction.setText(R.string.profile_insurance_callToAction_email);
                    break;
            }
        }
        else
        {
            gone(ui.callToAction);
        }

        ui.content.load(service.getContent(), videoUrl ->
        {
            // Links ending with 'mp4' are handed to the observer as videos
            boolean videoLink = videoUrl.endsWith("mp4");

            // The callback returns true only for the video links it forwarded; other links get
            // false. The check is case-sensitive and tests the suffix without a dot. So
            // ".../clip.mp4" matches and ".../clip.MP4" does not.
            if (videoLink)
            {
                observer.openVideo(videoUrl);
            }

            return videoLink;
        });
    }

    @OnClick(R.id.action_callToAction)
    public void onCallToAction()
    {
        // Uses the same three-way split as the label in initialize, so for a given type the label
        // and the callback always match.
        switch (service.getActionType())
        {
            case PHONE:
                observer.onActionPhone(service.getActionValue());
                break;
            case WEBSITE:
                observer.onActionWebsite(service.getActionValue());
                break;
            case EMAIL:
                observer.onActionEmail(service.getActionValue());
                break;
        }
    }
}
