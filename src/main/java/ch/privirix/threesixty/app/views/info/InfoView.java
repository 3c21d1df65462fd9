/*
 * Shows a static screen with a title and a body text; the body string is converted with HtmlText
 * before display, and the observer interface declares no callbacks.
 */
package ch.privirix.threesixty.app.views.info;

import android.widget.TextView;

import ch.privirix.threesixty.app.R;

import com.calvetro.androidutils.HtmlText;
import com.calvetro.androidutils.base.BaseView;
import com.calvetro.androidutils.uibinder.annotations.BindView;

public class InfoView extends BaseView<InfoView.InfoViewObserver, InfoView.ViewContainer> {

    public InfoView(InfoViewObserver observer) {
        super(R.layout.screen_info, observer, new ViewContainer());
    }

    /**
     * Only the content goes through HtmlText.from, so markup in content is converted while title
     * is set exactly as given.
     */
    public void initialize(String title, String content) {
        ui.title.setText(title);

        ui.content.setText(HtmlText.from(content));
    }

    public static class ViewContainer {

        @BindView(R.id.title)
        public TextView title;

        @BindView(R.id.content)
        public TextView content;
    }

    public interface InfoViewObserver {
    }
}
