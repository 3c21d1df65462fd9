/*
 * Binds a HomePost to a news card with a title, description, optional insurer logo and picture,
 * and reports taps on the news button together with the stored post. Pictures load through Glide
 * after an http to https rewrite, into a target that sets the drawable on success and clears it on
 * failure. initialize sets the post that the click handler sends, so the handler passes null
 * before the first initialize call.
 */
package ch.privirix.threesixty.app.views.home;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.app.Privirix;
import ch.privirix.threesixty.app.widgets.CustomImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.calvetro.androidutils.base.BaseView;
import com.calvetro.androidutils.uibinder.annotations.BindView;
import com.calvetro.androidutils.uibinder.annotations.OnClick;

public class HomeNewsCardView extends BaseView<HomeNewsCardView.HomeNewsCardViewObserver, HomeNewsCardView.ViewContainer>
{
    /**
     * Written by initialize and read by onNewsButtonClick.
     */
    private HomePost post;

    public HomeNewsCardView(HomeNewsCardViewObserver observer)
    {
        super(R.layout.view_news_home_card, observer, new ViewContainer());
    }

    public void initialize(HomePost post)
    {
        this.post = post;

        // showTitle must not return null, since isEmpty is called on its result. An empty title
        // removes the view, and showTitle is called a second time to set a non-empty one.
        if (post.showTitle(context()).isEmpty())
        {
            gone(ui.title);
        }
        else
        {
            ui.title.setText(post.showTitle(context()));
        }

        // Only null removes the description. An empty string keeps the view and shows no text.
        if (post.getDescription() != null)
        {
            ui.description.setText(post.getDescription());
        }
        else
        {
            gone(ui.description);
        }

        loadLogoUrl(post.getLogo(), ui.newsInsuranceLogo);
        loadNewsImageUrl(post.getPicture(), ui.newsImage);
    }

    /**
     * The insurer logo appears only for the Privirix tenant and only with a non-empty URL. In every
     * other case the logo view is removed.
     */
    private void loadLogoUrl(String urlString, final CustomImageView imageView)
    {
        // TextUtils.isEmpty treats both null and "" as empty, so either one removes the logo.
        if (!TextUtils.isEmpty(urlString) && Privirix.isPrivirixTenant())
        {
            loadImageUrl(urlString, imageView);
        }
        else
        {
            // This removes the bound logo view itself, which is the view the only caller passes in
            // as imageView.
            gone(ui.newsInsuranceLogo);
        }
    }

    private void loadNewsImageUrl(String urlString, final CustomImageView imageView)
    {
        // An empty or null URL clears the drawable, so a previous picture does not stay on the
        // card.
        if (TextUtils.isEmpty(urlString))
        {
            imageView.setImageDrawable(null);
            return;
        }

        loadImageUrl(urlString, imageView);
    }

    private void loadImageUrl(String urlString, final CustomImageView imageView)
    {
        String url = urlString;

        if (!urlString.startsWith("https"))
        {
            url = urlString.replaceFirst("^http", "https");
        }

        // The default SimpleTarget constructor asks for the original image size. The drawable is
        // set by hand in the callbacks instead of Glide loading into the view directly.
        Glide.with(context())
                .load(url)
                .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL))
                .into(new SimpleTarget<Drawable>()
                {
                    @Override
                    public void onResourceReady(@NonNull Drawable drawable, @Nullable Transition<? super Drawable> transition)
                    {
                        imageView.setImageDrawable(drawable);
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable)
                    {
                        // The image is cleared on failure so that a stale or placeholder drawable
                        // is not left showing.
                        imageView.setImageDrawable(null);
                        super.onLoadFailed(errorDrawable);
                    }
                });
    }

    public interface HomeNewsCardViewObserver
    {
        void onNewInteraction(HomePost post);
    }

    public static class ViewContainer
    {
        @BindView(R.id.news_title)
        public TextView title;

        @BindView(R.id.news_description)
        public TextView description;

        @BindView(R.id.news_image)
        public CustomImageView newsImage;

        @BindView(R.id.news_insurance_logo)
        public CustomImageView newsInsuranceLogo;
    }

    @OnClick(R.id.news_button)
    public void onNewsButtonClick()
    {
        observer.onNewInteraction(post);
    }
}
