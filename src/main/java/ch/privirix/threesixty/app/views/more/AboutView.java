/*
 * Fills an about screen with a title tagged by tenant, the app version, and the device's maker,
 * brand, model and Android release, then swaps the loading overlay for the content. Callers drive
 * it through initialize, which must run before the terms tap because that handler reads the stored
 * Terms. Privacy and terms taps go straight to the observer. The app configuration decides whether
 * the importer block or the producer address is shown.
 */
package ch.privirix.threesixty.app.views.more;

import android.os.Build;
import android.view.View;
import android.widget.LinearLayout;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.app.Privirix;
import ch.privirix.threesixty.app.models.terms.Terms;
import ch.privirix.threesixty.app.widgets.CustomTextView;
import ch.privirix.threesixty.app.widgets.ItemActionView;

import com.calvetro.androidutils.base.BaseView;
import com.calvetro.androidutils.uibinder.annotations.BindView;
import com.calvetro.androidutils.uibinder.annotations.OnClick;

public class AboutView extends BaseView<AboutView.AboutViewObserver, AboutView.ViewContainer>
{
    /**
     * Set by initialize so that onTac can later read the terms text; it is null until initialize
     * runs.
     */
    private Terms terms;

    public AboutView(AboutViewObserver observer)
    {
        super(R.layout.screen_about, observer, new ViewContainer());
    }

    public void initialize(Terms terms)
    {
        this.terms = terms;

        ui.tacButton.setText(context().getResources().getString(R.string.about_tac));

        // The title starts from a localized string and gets a parenthesised suffix for each tenant
        // check that returns true. If more than one check were true, every matching suffix would
        // be added, in the order of these checks.
        StringBuilder text = new StringBuilder();

        text.append(string(R.string.about_details_privirix));

        if(Privirix.isAtupriTenant())
            text.append(" (Atupri)");

        if(Privirix.isSanitasTenant())
            text.append(" (Sanitas)");

        if(Privirix.isConcordiaTenant())
            text.append(" (Concordia)");

        ui.title.setText(text);

        // Production builds show only the version string; other builds show the version and a
        // build identifier joined by " - ".
        if (Privirix.isProd())
        {
            ui.appVersion.setText("10.0.2");
        }
        else
        {

            String description = String.format("%s - %s", "10.0.2", "24062715");
            ui.appVersion.setText(description);
        }

        // Build values come from the running device; a device that reports manufacturer A, brand B
        // and model C shows "A - B - C".
        ui.deviceName.setText(String.format("%s - %s - %s", Build.MANUFACTURER, Build.BRAND, Build.MODEL));

        ui.deviceVersion.setText(String.format("Android %s", Build.VERSION.RELEASE));

        // Each branch shows one block and hides the other, so repeated initialize calls leave
        // exactly one of the two visible.
        if (Privirix.appConfiguration.showImporter())
        {
            visible(ui.viewGermanDelivery);

            gone(ui.producerAddress);
        }
        else
        {
            visible(ui.producerAddress);

            gone(ui.viewGermanDelivery);
        }

        presentationMode();
    }

    /**
     * Hides both the overlay and the content, leaving the screen blank; this view shows no error
     * text of its own.
     */
    public void errorMode()
    {
        gone(ui.screenLoading);
        gone(ui.aboutContainer);
    }

    public void presentationMode()
    {
        gone(ui.screenLoading);
        visible(ui.aboutContainer);
    }

    @OnClick(R.id.about_privacy)
    public void onPrivacyTap()
    {
        observer.onPrivacy();
    }

    @OnClick(R.id.button_about_tac)
    public void onTac()
    {
        // Hands the terms text to the observer as its link argument; terms must have been set by
        // initialize first.
        observer.onTermsAndConditions(terms.getTac().getText());
    }

    public interface AboutViewObserver
    {
        void onPrivacy();

        void onTermsAndConditions(String link);
    }

    public static class ViewContainer
    {
        @BindView(R.id.screen_loading)
        public View screenLoading;

        @BindView(R.id.about_container)
        public View aboutContainer;

        @BindView(R.id.about_device_name)
        public CustomTextView deviceName;

        @BindView(R.id.about_device_version)
        public CustomTextView deviceVersion;

        @BindView(R.id.about_app_version)
        public CustomTextView appVersion;

        @BindView(R.id.about_title)
        public CustomTextView title;

        @BindView(R.id.button_about_tac)
        public ItemActionView tacButton;

        @BindView(R.id.view_german_delivery)
        public LinearLayout viewGermanDelivery;

        @BindView(R.id.about_producer_address)
        public CustomTextView producerAddress;
    }
}
