/*
 * Shows updated terms in a web view with a single accept button that reports to the observer;
 * there is no reject path on this screen.
 */
package ch.privirix.threesixty.app.views.auth;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.widgets.CustomWebView;

import com.calvetro.androidutils.base.BaseView;
import com.calvetro.androidutils.uibinder.annotations.BindView;
import com.calvetro.androidutils.uibinder.annotations.OnClick;

public class NewTermsAndConditionsView extends BaseView<NewTermsAndConditionsView.NewTermsAndConditionsViewObserver, NewTermsAndConditionsView.ViewContainer>
{
    public interface NewTermsAndConditionsViewObserver
    {
        void onAccept();
    }

    public static class ViewContainer
    {
        @BindView(R.id.content_terms)
        public CustomWebView content;
    }

    public NewTermsAndConditionsView(NewTermsAndConditionsViewObserver observer)
    {
        super(R.layout.screen_new_terms_and_conditions, observer, new ViewContainer());
    }

    public void initialize(String terms)
    {
        // With null terms the web view is left untouched and keeps whatever it showed before,
        // while the accept button still works.
        if (terms != null)
        {
            ui.content.load(terms);
        }
    }

    @OnClick(R.id.button_accept)
    public void onAccept()
    {
        observer.onAccept();
    }
}
