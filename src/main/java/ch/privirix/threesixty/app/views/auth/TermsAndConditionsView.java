/*
 * Shows the terms read-only in a web view; it takes no observer and so reports no events.
 */
package ch.privirix.threesixty.app.views.auth;

import android.view.ViewGroup;
import android.webkit.WebSettings;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.widgets.CustomWebView;

import com.calvetro.androidutils.base.BaseView;
import com.calvetro.androidutils.uibinder.annotations.BindView;

public class TermsAndConditionsView extends BaseView<Void, TermsAndConditionsView.ViewContainer>
{
    public static class ViewContainer
    {
        @BindView(R.id.content_terms)
        public CustomWebView content;
    }

    public TermsAndConditionsView()
    {
        // The observer is null, so no part of this view may call observer methods.
        super(R.layout.screen_terms_and_conditions, null, new ViewContainer());
    }

    public void initialize(String terms)
    {
        // The cast assumes the web view's parent gives it margin-capable layout params, otherwise
        // it throws at runtime.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) ui.content.getLayoutParams();
        // Layout params are measured in raw pixels, so these 16-pixel margins shrink visually as
        // screen density increases.
        params.leftMargin = 16;
        params.rightMargin = 16;
        params.bottomMargin = 16;
        ui.content.setLayoutParams(params);
        // The NORMAL algorithm leaves the page layout as the page defines it, without narrowing
        // text columns to fit the screen.
        ui.content.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);

        ui.content.load(terms);
    }
}
