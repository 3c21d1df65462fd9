/*
 * Builds the main help screen: it inflates one clickable row per help section into a plain view
 * group, switches between loading, content and error states, and forwards the write-request,
 * call-us and call-insurance buttons to the observer. The call-insurance button appears only when
 * the tenant check in initialize passes and a tenant number is stored.
 */
package ch.privirix.threesixty.app.views.help;

import android.content.res.TypedArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.app.Privirix;
import ch.privirix.threesixty.app.models.configtool.HelpSection;
import ch.privirix.threesixty.app.preferences.NormalPreferences;
import ch.privirix.threesixty.app.widgets.CustomTextView;

import com.calvetro.androidutils.base.BaseView;
import com.calvetro.androidutils.uibinder.annotations.BindView;
import com.calvetro.androidutils.uibinder.annotations.OnClick;

import java.util.List;

public class HelpView extends BaseView<HelpView.HelpViewObserver, HelpView.ViewContainer> implements AdapterView.OnItemClickListener
{
    public HelpView(HelpViewObserver observer)
    {
        super(R.layout.screen_help, observer, new ViewContainer());
    }

    @Override
    public void initialize()
    {
        // Both conditions must hold; otherwise the button keeps whatever visibility the layout
        // gives it.
        if (!Privirix.isPrivirixTenant() && NormalPreferences.instance().hasTenantNumber())
        {
            visible(ui.buttonCallInsurance);
            ui.buttonCallInsuranceName.setText(string(R.string.help_callInsurance, "Carelink"));
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        HelpSection section = (HelpSection) parent.getItemAtPosition(position);
        observer.onSectionSelected(section);
    }

    public void setSections(List<HelpSection> sections)
    {
        // Clears earlier rows first, so calling this again with a new list replaces the rows
        // rather than appending to them.
        ui.sectionsList.removeAllViews();

        // Resolves the theme's selectableItemBackground once, to a drawable resource id that every
        // row shares; 0 is the fallback if the theme lacks it.
        int[] attrs = new int[]{R.attr.selectableItemBackground};
        TypedArray typedArray = context().obtainStyledAttributes(attrs);
        int backgroundResource = typedArray.getResourceId(0, 0);

        for (HelpSection item : sections)
        {
            // The item layout's root must be a ViewHelpEntry, or this cast fails.
            ViewHelpEntry viewEntry = (ViewHelpEntry) inflate(R.layout.item_help_section);
            viewEntry.setBackgroundResource(backgroundResource);
            viewEntry.initialize(item);
            // Each listener captures its own loop item, so a tap reports exactly that row's
            // section.
            viewEntry.setOnClickListener(v -> observer.onSectionSelected(item));

            ui.sectionsList.addView(viewEntry);
        }

        // The TypedArray is released only after its id has been read; the rows keep just the int.
        typedArray.recycle();

        // Filling the list also ends the loading state and shows the content.
        presentationMode();
    }

    public void errorMode()
    {
        gone(ui.screenLoading);
        gone(ui.helpContainer);
    }

    public void presentationMode()
    {
        gone(ui.screenLoading);
        visible(ui.helpContainer);
    }

    @OnClick(R.id.action_write_request)
    public void onWriteRequest()
    {
        observer.onWriteRequest();
    }

    @OnClick(R.id.action_call_us)
    public void onCallUs()
    {
        observer.onCallUs();
    }

    @OnClick(R.id.button_call_insurance)
    public void onCallInsurance()
    {
        observer.onCallInsurance();
    }

    public static class ViewContainer
    {
        @BindView(R.id.screen_loading) public View screenLoading;
        @BindView(R.id.help_container) public View helpContainer;
        @BindView(R.id.list_sections) public ViewGroup sectionsList;
        @BindView(R.id.button_call_insurance) public View buttonCallInsurance;
        @BindView(R.id.button_call_insurance_name) public CustomTextView buttonCallInsuranceName;
    }

    public interface HelpViewObserver
    {
        void onSectionSelected(HelpSection section);

        void onWriteRequest();

        void onCallUs();

        void onCallInsurance();
    }
}
