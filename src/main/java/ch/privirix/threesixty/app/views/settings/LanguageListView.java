/*
 * Lists the languages from the app configuration in a vertical RecyclerView with dividers, and
 * marks the one that matches the stored locale's language as checked. initialize sets up the list
 * once, and tickLanguage builds a fresh adapter from the configuration, so the check marks reflect
 * the preference at the time it runs.
 */
package ch.privirix.threesixty.app.views.settings;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.adapters.settings.LanguageListAdapter;
import ch.privirix.threesixty.app.app.Privirix;
import ch.privirix.threesixty.app.models.common.Language;
import ch.privirix.threesixty.app.models.settings.LanguageData;
import ch.privirix.threesixty.app.preferences.NormalPreferences;

import com.calvetro.androidutils.base.BaseView;
import com.calvetro.androidutils.uibinder.annotations.BindView;

import java.util.List;
import java.util.Objects;

public class LanguageListView extends BaseView<LanguageListView.LanguageListViewObserver, LanguageListView.ViewContainer> {
    public LanguageListView(LanguageListViewObserver observer) {
        super(R.layout.screen_language, observer, new ViewContainer());
    }

    @Override
    protected void initialize() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this.context());
        ui.languageList.setLayoutManager(linearLayoutManager);
        ui.languageList.setItemAnimator(new DefaultItemAnimator());
        RecyclerView.ItemDecoration itemDecoration = new DividerItemDecoration(this.context(), DividerItemDecoration.VERTICAL);
        ui.languageList.addItemDecoration(itemDecoration);

        // Tells the RecyclerView that its own size may change when the adapter contents change.
        ui.languageList.setHasFixedSize(false);

        // Only the language part of the locale is compared, so a de_CH locale marks the entry
        // whose code is "de".
        String currentLanguage = NormalPreferences.instance().locale().getLanguage();

        this.tickLanguage(currentLanguage);
    }

    private void tickLanguage(String currentLanguage) {
        List<Language> availableLanguages = Privirix.appConfiguration.availableLanguages();
        LanguageListAdapter languageListAdapter = new LanguageListAdapter(this.context());

        availableLanguages.forEach((languageCode) ->
        {
            // Objects.equals tolerates a null code or a null current language, and only an exact
            // string match sets checked, so codes that differ in case stay unchecked.
            boolean checked = Objects.equals(languageCode.code(), currentLanguage);

            LanguageData data = new LanguageData(languageCode, checked);
            languageListAdapter.add(data);
        });

        ui.languageList.setAdapter(languageListAdapter);
    }

    public static class ViewContainer {
        @BindView(R.id.language_list)
        public RecyclerView languageList;
    }

    public interface LanguageListViewObserver {
        void onLanguageChange(Language languageCode);
    }
}
