/*
 * Fills a single information screen with a title, an icon and a body text given as resource ids,
 * and reports the close button to its observer. The caller builds it with an observer and then
 * calls initialize to fill the bound views.
 */
package ch.privirix.threesixty.app.views.home;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

import ch.privirix.threesixty.app.R;

import com.calvetro.androidutils.base.BaseView;
import com.calvetro.androidutils.uibinder.annotations.BindView;
import com.calvetro.androidutils.uibinder.annotations.OnClick;

public class AdministrativeMattersInfoView extends BaseView<AdministrativeMattersInfoView.AdministrativeMattersInfoViewObserver, AdministrativeMattersInfoView.ViewContainer>
{
    public AdministrativeMattersInfoView(AdministrativeMattersInfoViewObserver observer)
    {
        super(R.layout.screen_administrative_matters_info, observer, new ViewContainer());
    }

    /**
     * All three arguments are resource ids, not literal values. setText(int) and setImageResource
     * look them up in the app resources, so an id that does not exist there fails at the lookup.
     */
    public void initialize(@StringRes int title, @DrawableRes int icon, @StringRes int text)
    {
        ui.title.setText(title);
        ui.icon.setImageResource(icon);
        ui.text.setText(text);
    }

    public interface AdministrativeMattersInfoViewObserver
    {
        void onClose();
    }

    /**
     * The binder fills these fields from the ids in the annotations, so each id must exist in the
     * screen_administrative_matters_info layout.
     */
    public static class ViewContainer
    {
        @BindView(R.id.icon)
        public ImageView icon;

        @BindView(R.id.title)
        public TextView title;

        @BindView(R.id.text)
        public TextView text;
    }

    /**
     * A tap on the close button is passed straight to the observer. The view itself does nothing
     * on close.
     */
    @OnClick(R.id.close)
    public void onClose()
    {
        observer.onClose();
    }
}
