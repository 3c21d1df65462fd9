/*
 * Shows one tutorial page by copying a TutorialPage's image, title and description into the
 * item_tutorial layout.
 */
package ch.privirix.threesixty.app.views.tutorial;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.models.common.TutorialPage;
import ch.privirix.threesixty.app.widgets.CustomImageView;
import ch.privirix.threesixty.app.widgets.CustomTextView;

import com.calvetro.androidutils.base.BaseView;
import com.calvetro.androidutils.uibinder.annotations.BindView;

public class TutorialPageView extends BaseView<Void, TutorialPageView.ViewContainer>
{
    public TutorialPageView()
    {
        // The Void type parameter and the null observer mean this view sends no events back.
        super(R.layout.item_tutorial, null, new ViewContainer());
    }

    /**
     * Expects a non-null page and overwrites all three fields on each call.
     */
    public void initialize(TutorialPage page)
    {
        ui.image.setImageResource(page.image());
        ui.title.setText(page.title());
        ui.description.setText(page.description());
    }

    public static class ViewContainer
    {
        @BindView(R.id.feature_image)
        public CustomImageView image;

        @BindView(R.id.feature_title)
        public CustomTextView title;

        @BindView(R.id.feature_description)
        public CustomTextView description;
    }
}
