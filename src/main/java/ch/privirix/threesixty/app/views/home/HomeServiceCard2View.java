/*
 * Shows one service in a CardView as an icon, a name and an arrow, optionally in the critical
 * colour scheme, and forwards taps to the supplied listener. The constructors only call super, and
 * binding happens in initialize, so the ui fields stay null until initialize runs.
 */
package ch.privirix.threesixty.app.views.home;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.models.services.PrivirixService;

import com.calvetro.androidutils.uibinder.UiBinder;
import com.calvetro.androidutils.uibinder.annotations.BindView;

public class HomeServiceCard2View extends CardView
{
    private final ViewContainer ui = new ViewContainer();

    public HomeServiceCard2View(Context context)
    {
        super(context);
    }

    public HomeServiceCard2View(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public HomeServiceCard2View(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }

    public void initialize(PrivirixService privirixService, View.OnClickListener onClickListener)
    {
        // Binding is done on every initialize call, and it must come before any ui field is read.
        new UiBinder().bind(this, ui);

        ui.iconImage.setImageResource(privirixService.getImageResource());
        ui.textName.setText(privirixService.getTitleResource());
        // getLayoutParams() returns null unless the view already has layout params, for example
        // from being inflated into or added to a parent. Writing width here then fails with a
        // NullPointerException.
        getLayoutParams().width = 0;

        // Only the danger style changes colours. A card initialised without it keeps its current
        // background, text and arrow colours, including ones left over from an earlier danger
        // initialisation.
        if (privirixService.getDangerStyle())
        {
            int color = ContextCompat.getColor(getContext(), R.color.color_critical_critical_surface_subdued);
            int textColor = ContextCompat.getColor(getContext(), R.color.color_critical_on_critical_surface);
            setCardBackgroundColor(color);
            ui.textName.setTextColor(textColor);
            ui.arrow.setColorFilter(textColor);
        }

        setOnClickListener(onClickListener);
    }

    public static class ViewContainer
    {
        @BindView(R.id.icon_home_service)
        public ImageView iconImage;

        @BindView(R.id.text_home_service_name)
        public TextView textName;

        @BindView(R.id.icon_home_service_arrow)
        public ImageView arrow;
    }
}
