/*
 * Shows a help page in the custom web view and passes any loaded URL ending in "mp4" to the
 * observer for video playback.
 */
package ch.privirix.threesixty.app.views.help;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.widgets.CustomWebView;

import com.calvetro.androidutils.base.BaseView;
import com.calvetro.androidutils.uibinder.annotations.BindView;

public class HelpDetailView extends BaseView<HelpDetailView.HelpDetailViewObserver, HelpDetailView.ViewContainer>
{
    public HelpDetailView(HelpDetailViewObserver observer)
    {
        super(R.layout.screen_help_detail, observer, new ViewContainer());
    }

    public void initialize(String originalUrl)
    {
        // The callback returns true exactly when the observer took the URL; the check is
        // case-sensitive, so a URL ending in ".MP4" returns false.
        ui.content.load(originalUrl, url ->
        {
            if (url.endsWith("mp4"))
            {
                observer.openVideo(url);
                return true;
            }
            else
            {
                return false;
            }
        });
    }

    public static class ViewContainer
    {
        @BindView(R.id.help_content) public CustomWebView content;
    }

    public interface HelpDetailViewObserver
    {
        void openVideo(String url);
    }
}
