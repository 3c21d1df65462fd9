/*
 * Draws the hint over the insurance scan screen, with its starred part styled, and reports the
 * close button to the observer.
 */
package ch.privirix.threesixty.app.views.auth;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.widgets.CustomTextView;

import com.calvetro.androidutils.TextLink;
import com.calvetro.androidutils.base.BaseView;
import com.calvetro.androidutils.uibinder.annotations.BindView;
import com.calvetro.androidutils.uibinder.annotations.OnClick;

public class ScanView extends BaseView<ScanView.ScanViewObserver, ScanView.ViewContainer>
{
    public interface ScanViewObserver
    {
        void onScanClose();
    }

    public static class ViewContainer
    {
        @BindView(R.id.scan_hint)
        public CustomTextView hint;
    }

    public ScanView(ScanViewObserver observer)
    {
        super(R.layout.screen_scan, observer, new ViewContainer());
    }

    /**
     * Overrides the base class hook instead of taking arguments, because the hint comes entirely
     * from a string resource.
     */
    @Override
    protected void initialize()
    {
        TextLink textLink = new TextLink(ui.hint, string(R.string.registration_insurance_scan_description));

        // White bold text for the span between the first and last asterisk of the description,
        // with no tap callback attached.
        textLink.add(new TextLink.TextSection("\\*.*\\*")
                .color(color(R.color.white))
                .bold(true));

        textLink.format();
    }

    @OnClick(R.id.scan_close)
    public void onClose()
    {
        observer.onScanClose();
    }
}
