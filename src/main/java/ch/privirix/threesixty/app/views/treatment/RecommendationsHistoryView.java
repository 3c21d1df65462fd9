/*
 * Lists past recommendations in a ListView and reports the tapped one to the observer. The list
 * slides in once initialize has filled it. slideDownAnimation only plays the exit animation on the
 * list and neither hides nor removes the view.
 */
package ch.privirix.threesixty.app.views.treatment;

import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ListView;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.adapters.RecommendationAdapter;
import ch.privirix.threesixty.app.models.plans.Recommendation;

import com.calvetro.androidutils.base.BaseView;
import com.calvetro.androidutils.uibinder.annotations.BindView;

import java.util.ArrayList;

@Deprecated
public class RecommendationsHistoryView extends BaseView<RecommendationsHistoryView.RecommendationsHistoryViewObserver, RecommendationsHistoryView.ViewContainer>
{
    public RecommendationsHistoryView(RecommendationsHistoryViewObserver observer)
    {
        super(R.layout.screen_recommendations_history, observer, new ViewContainer());
    }

    public void initialize(ArrayList<Recommendation> recommendations)
    {
        // Each call builds a fresh adapter, so calling initialize again replaces the previous list
        // instead of appending to it.
        RecommendationAdapter adapter = new RecommendationAdapter(context());
        adapter.addAll(recommendations);

        ui.list.setAdapter(adapter);
        ui.list.setOnItemClickListener((parent, view, position, id) ->
        {
            // Reads the item back through the parent adapter at the tapped position. The cast
            // holds because the adapter was filled only with Recommendation items above.
            Recommendation recommendation = (Recommendation) parent.getItemAtPosition(position);
            observer.onRecommendationSelected(recommendation);
        });

        slideUpAnimation();
    }

    public void slideUpAnimation()
    {
        Animation slideView = AnimationUtils.loadAnimation(context(), R.anim.slide_up_in);
        ui.list.startAnimation(slideView);
    }

    public void slideDownAnimation()
    {
        Animation slideView = AnimationUtils.loadAnimation(context(), R.anim.slide_down_out);
        ui.list.startAnimation(slideView);
    }

    public static class ViewContainer
    {
        @BindView(R.id.list_recommendations)
        public ListView list;
    }

    public interface RecommendationsHistoryViewObserver
    {
        void onRecommendationSelected(Recommendation recommendation);
    }
}
