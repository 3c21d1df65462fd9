/*
 * Builds the country and language screen under Robolectric and checks the texts it shows and the
 * colours of its cards, first with the default choice and then after the Germany card is tapped.
 * AppHost.start runs once before any test of the class. The colour helper reads each card's
 * background for the state the card is in now, so a checked and an unchecked card can be compared
 * by plain int equality.
 */
package ch.privirix.threesixty.app.activities.onboarding.selectcountry;

import android.os.Looper;

import com.google.android.material.card.MaterialCardView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.List;

import ch.privirix.threesixty.app.AppHost;
import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.ScreenTexts;
import ch.privirix.threesixty.app.databinding.ScreenOpeningBinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The country and language screen shows its own texts, and the chosen card its own colour.
 */
@RunWith(RobolectricTestRunner.class)
public class SelectCountryLanguageActivityTest {

    @BeforeClass
    public static void host() {
        AppHost.start();
    }

    @Test
    public void showsItsTextsAndColoursTheChosenCountry() {
        // setup() drives the activity through create, start and resume, so the binding and its
        // views exist once get() returns.
        SelectCountryLanguageActivity screen = Robolectric.buildActivity(SelectCountryLanguageActivity.class).setup().get();
        ScreenOpeningBinding ui = screen.getBinding();
        String title = screen.getString(R.string.selectCountry_title), subtitle = screen.getString(R.string.selectCountry_subtitle);
        String switzerland = screen.getString(R.string.button_switzerland), germany = screen.getString(R.string.button_germany);
        String german = screen.getString(R.string.language_german), english = screen.getString(R.string.language_english);
        String next = screen.getString(R.string.button_continue);
        // The list is compared with equals, so the order of the visible texts counts as well as
        // their presence: before any tap, all four languages are shown.
        assertEquals(List.of(title, subtitle, switzerland, germany, german, screen.getString(R.string.language_french),
                screen.getString(R.string.language_italian), english, next), ScreenTexts.visible(ui.getRoot()));
        // Switzerland is already checked before any tap.
        assertTrue(ui.cvInsuranceSwitzerland.isChecked());

        // A person's first tap comes later than the cards' guard against double taps (one second).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The looper was moved on by one second just above, so this click passes the cards'
        // double-tap guard.
        ui.cvInsuranceGermany.performClick();
        assertTrue(ui.cvInsuranceGermany.isChecked());
        assertFalse(ui.cvInsuranceSwitzerland.isChecked());
        // Once the card is tapped, the two country cards must differ in colour.
        assertNotEquals(colour(ui.cvInsuranceSwitzerland), colour(ui.cvInsuranceGermany));
        // The country cards' colours are tied to the language cards: the now unchecked Switzerland
        // card shares its colour with the German card, and the checked Germany card shares its
        // colour with the English card.
        assertEquals(colour(ui.cvInsuranceSwitzerland), colour(ui.mcvLanguageGermany));
        assertEquals(colour(ui.cvInsuranceGermany), colour(ui.mcvLanguageEnglish));
        // French and Italian are Swiss languages only.
        assertEquals(List.of(title, subtitle, switzerland, germany, german, english, next), ScreenTexts.visible(ui.getRoot()));
    }

    /**
     * getColorForState picks the colour of the card's background list that matches its current
     * drawable state, such as checked, and falls back to 0 when no entry matches.
     */
    private static int colour(MaterialCardView card) {
        return card.getCardBackgroundColor().getColorForState(card.getDrawableState(), 0);
    }
}
