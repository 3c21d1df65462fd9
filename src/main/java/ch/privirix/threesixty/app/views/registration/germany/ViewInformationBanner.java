/*
 * Shows a text with a tinted background and a tinted left border strip. The constructors only
 * create the layout. Callers must then call initialize or initializeInformation, which bind the
 * child views before setting the text and tints.
 */
package ch.privirix.threesixty.app.views.registration.germany;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import ch.privirix.threesixty.app.R;

import com.calvetro.androidutils.uibinder.UiBinder;
import com.calvetro.androidutils.uibinder.annotations.BindView;

public class ViewInformationBanner extends RelativeLayout
{
    private final ViewContainer ui = new ViewContainer();

    public ViewInformationBanner(Context context)
    {
        super(context);
    }

    public ViewInformationBanner(Context context, AttributeSet attributeSet)
    {
        super(context, attributeSet);
    }

    public ViewInformationBanner(Context context, AttributeSet attributeSet, int defStyleAttr)
    {
        super(context, attributeSet, defStyleAttr);
    }

    /**
     * contentColor and leftBorderColor are color resource ids, resolved through ContextCompat into
     * color state lists, not raw color values.
     */
    public void initialize(String content, int contentColor, int leftBorderColor)
    {
        // Binding happens here rather than in a constructor, so the ui fields stay unset until one
        // of the two initialize methods runs.
        new UiBinder().bind(this, ui);

        ui.bannerContent.setText(content);

        ui.bannerContent.setBackgroundTintList(ContextCompat.getColorStateList(getContext(), contentColor));
        ui.leftBorder.setBackgroundTintList(ContextCompat.getColorStateList(getContext(), leftBorderColor));
    }

    /**
     * Works like initialize, but with fixed colors for the text background and the border.
     */
    public void initializeInformation(String content)
    {
        new UiBinder().bind(this, ui);
        ui.bannerContent.setText(content);

        ui.bannerContent.setBackgroundTintList(ContextCompat.getColorStateList(getContext(), R.color.hellila));
        ui.leftBorder.setBackgroundTintList(ContextCompat.getColorStateList(getContext(), R.color.tertiaryTextColor));
    }

    public static class ViewContainer
    {
        @BindView(R.id.identification_banner_content)
        public TextView bannerContent;

        @BindView(R.id.banner_content_left_border)
        public View leftBorder;
    }
}
