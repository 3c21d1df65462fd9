/*
 * Fills one home header page from a HomePost. It loads the post picture into the background with
 * Glide and shows either a greeting with the main profile's name or the post title.
 */
package ch.privirix.threesixty.app.views.home;

import android.widget.ImageView;
import android.widget.TextView;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.app.Privirix;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.calvetro.androidutils.base.BaseView;
import com.calvetro.androidutils.uibinder.annotations.BindView;

public class HomeHeaderPageView extends BaseView<HomeHeaderPageView.HomeHeaderPageViewObserver, HomeHeaderPageView.ViewContainer>
{

    public HomeHeaderPageView(HomeHeaderPageViewObserver observer)
    {
        super(R.layout.item_home_header_page, observer, new ViewContainer());
    }

    public void initialize(HomePost item)
    {
        // With a null picture the image view is not touched, so it keeps whatever it showed
        // before.
        if (item.getPicture() != null)
        {
            String url = item.getPicture();

            if (!item.getPicture().startsWith("https"))
            {
                url = item.getPicture().replaceFirst("^http", "https");
            }

            Glide.with(context())
                    .load(url)
                    .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL))
                    .into(ui.image);
        }

        // The name view is made visible only when a main profile exists. Otherwise it keeps its
        // current visibility, while the greeting is still shown.
        if (item.hasSalutation())
        {
            visible(ui.salutation);
            ui.salutation.setText(item.greeting());

            if (Privirix.profilesManager.getProfiles().main() != null)
            {
                visible(ui.salutationName);
                ui.salutationName.setText(Privirix.profilesManager.getProfiles().main().name());
            }

            gone(ui.title);
        }
        else
        {
            gone(ui.salutationName);
            gone(ui.salutation);
            visible(ui.title);
        }

        // The title is set on both branches, including when it has just been hidden, so it holds
        // the post title in every case.
        ui.title.setText(item.getTitle());
    }

    public interface HomeHeaderPageViewObserver
    {
    }

    public static class ViewContainer
    {
        @BindView(R.id.home_header_page_background)
        public ImageView image;

        @BindView(R.id.home_header_page_title)
        public TextView title;

        @BindView(R.id.home_header_page_salutation)
        public TextView salutation;

        @BindView(R.id.home_header_page_salutation_name)
        public TextView salutationName;
    }
}
