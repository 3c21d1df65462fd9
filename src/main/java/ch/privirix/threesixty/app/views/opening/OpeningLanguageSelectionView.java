/*
 * Shows the opening screen where the user picks a language, and passes each tap on the English or
 * German button to the listener, which decides what happens next. The view keeps no state, and its
 * container has no bound fields.
 */
package ch.privirix.threesixty.app.views.opening;

import ch.privirix.threesixty.app.R;

import com.calvetro.androidutils.base.BaseView;
import com.calvetro.androidutils.uibinder.annotations.OnClick;

public class OpeningLanguageSelectionView extends BaseView<OpeningLanguageSelectionView.OpeningLanguageSelectionViewListener, OpeningLanguageSelectionView.ViewContainer>
{
    public OpeningLanguageSelectionView(OpeningLanguageSelectionViewListener observer)
    {
        super(R.layout.screen_opening_language_selection, observer, new ViewContainer());
    }

    @OnClick(R.id.button_english)
    public void onEnglish()
    {
        observer.onEnglish();
    }

    @OnClick(R.id.button_german)
    public void onGermany()
    {
        observer.onGerman();
    }

    public static class ViewContainer
    {
    }

    public interface OpeningLanguageSelectionViewListener
    {
        public void onEnglish();

        public void onGerman();
    }
}
