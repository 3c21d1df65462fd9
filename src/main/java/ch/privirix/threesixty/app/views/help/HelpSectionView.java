/*
 * Lists help sections through an adapter and reports the tapped section to the observer.
 * initialize creates the adapter, so it has to run before setSections, which passes the given
 * array on to that adapter.
 */
package ch.privirix.threesixty.app.views.help;

import android.widget.ListView;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.adapters.HelpSectionAdapter;
import ch.privirix.threesixty.app.models.configtool.HelpSection;

import com.calvetro.androidutils.base.BaseView;
import com.calvetro.androidutils.uibinder.annotations.BindView;

import java.util.Arrays;

public class HelpSectionView extends BaseView<HelpSectionView.HelpSectionViewObserver, HelpSectionView.ViewContainer>
{
    private HelpSectionAdapter adapter;

    public HelpSectionView(HelpSectionViewObserver observer)
    {
        super(R.layout.screen_help_section, observer, new ViewContainer());
    }

    @Override
    public void initialize()
    {
        adapter = new HelpSectionAdapter(context());
        ui.sectionsList.setAdapter(adapter);
        ui.sectionsList.setOnItemClickListener((parent, view, position, id) ->
        {
            // The adapter's item at the tapped position is taken to be a HelpSection; any other
            // type would make this cast throw.
            HelpSection section = (HelpSection) parent.getItemAtPosition(position);
            observer.onSectionSelected(section);
        });
    }

    // region Data

    public void setSections(HelpSection[] sections)
    {
        // Arrays.asList wraps the array rather than copying it.
        adapter.set(Arrays.asList(sections));
    }

    // endregion

    public static class ViewContainer
    {
        @BindView(R.id.list_topics) public ListView sectionsList;
    }

    public interface HelpSectionViewObserver
    {
        void onSectionSelected(HelpSection section);
    }
}
