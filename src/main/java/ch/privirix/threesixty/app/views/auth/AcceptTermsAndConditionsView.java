/*
 * Shows the terms as HTML and, under them, an agreement line taken from the app's string
 * configuration, in which marked parts are styled and one part acts as a link. The accept and
 * reject buttons and that link each report to the observer, which decides what happens next. Both
 * text views are filled only in initialize, so the screen shows no terms or agreement line until
 * the caller invokes it.
 */
package ch.privirix.threesixty.app.views.auth;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.app.Privirix;
import ch.privirix.threesixty.app.widgets.CustomTextView;

import com.calvetro.androidutils.HtmlText;
import com.calvetro.androidutils.TextLink;
import com.calvetro.androidutils.base.BaseView;
import com.calvetro.androidutils.uibinder.annotations.BindView;
import com.calvetro.androidutils.uibinder.annotations.OnClick;

public class AcceptTermsAndConditionsView extends BaseView<AcceptTermsAndConditionsView.AcceptTermsAndConditionsViewObserver, AcceptTermsAndConditionsView.ViewContainer>
{
    public interface AcceptTermsAndConditionsViewObserver
    {
        void onAccept();

        void onReject();

        void onPrivacy();
    }

    public static class ViewContainer
    {
        @BindView(R.id.content_terms)
        public CustomTextView content;

        @BindView(R.id.iAgree)
        public CustomTextView iAgree;
    }

    public AcceptTermsAndConditionsView(AcceptTermsAndConditionsViewObserver observer)
    {
        super(R.layout.screen_accept_terms_and_conditions, observer, new ViewContainer());
    }

    public void initialize(String terms)
    {
        ui.content.setText(HtmlText.from(terms));
        // The agreement line comes from configuration, so its wording and its markers can change
        // without touching this class.
        String tacText = Privirix.appConfiguration.getStringsConfiguration().getTacText();
        TextLink textLink = new TextLink(ui.iAgree, tacText);

        // The greedy pattern spans from the first asterisk to the last one, so in a line like "*a*
        // and *b*" everything from a to b is greyed, including " and ".
        textLink.add(new TextLink.TextSection("\\*.*\\*")
                .color(color(R.color.darkgrey)));

        // Unlike the asterisk rule, this pattern cannot cross a percent sign, so each %...% pair
        // becomes its own tappable section that asks the observer to show the privacy text.
        textLink.add(new TextLink.TextSection("\\%[^\\%]*\\%")
                .callback(section -> observer.onPrivacy())
                .color(color(R.color.color_primary))
                .bold(true));
        // Sections only take effect once format runs, so it must come after every add.
        textLink.format();
    }

    @OnClick(R.id.button_accept)
    public void onAccept()
    {
        observer.onAccept();
    }

    @OnClick(R.id.button_reject)
    public void onReject()
    {
        observer.onReject();
    }
}
