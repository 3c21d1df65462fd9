package gallaza.flow;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import ch.privirix.threesixty.app.AppHost;

import com.gallaza.gallazaSdk.CoreSdkInitialization.GallazaController;
import com.gallaza.gallazaSdk.SdkFlow;
import com.gallazaSdk.R;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** The SDK's first screens as the partner's settings at the identity service lay them out. */
@RunWith(RobolectricTestRunner.class)
public class DefaultScreenNavigatorTest {

    @BeforeClass
    public static void host() {
        AppHost.start();
    }

    @After
    public void partnerDefaults() {
        System.clearProperty("standin.identity");
    }

    /** I2: the splash screen loads the session's data, then the country screen; the language can be changed there. */
    @Test
    public void splashThenCountryAndLanguage() {
        SdkFlow flow = SdkFlow.start();
        View countries = flow.waitFor("CountrySelectionFragment").requireView();
        assertEquals(List.of("SplashScreenFragment", "CountrySelectionFragment"), flow.seen);
        countries.findViewById(R.id.gallaza_imageview_language_selection_button).performClick();
        SdkFlow.clickFirst(flow.waitFor("LanguageSelectionFragment").requireView().findViewById(R.id.gallaza_recyclerview_language_selection));
        assertEquals("en", GallazaController.getInstance().getSettings().getSelectedLocale());
    }

    /** I3, I4: the issuing country the user picks decides the documents offered; the one picked leads to its first step. */
    @Test
    public void countryThenDocument() {
        SdkFlow flow = SdkFlow.start();
        flow.country("Switzerland");
        RecyclerView documents = flow.waitFor("DocumentSelectionFragment").requireView().findViewById(R.id.gallaza_recyclerview_documents_selection);
        flow.until(() -> documents.getAdapter() != null && documents.getAdapter().getItemCount() > 0, 10_000);
        assertEquals(2, documents.getAdapter().getItemCount());
        flow.document();
        flow.waitFor("OnboardingFragment");
        assertEquals("OnboardingFragment", flow.top().getClass().getSimpleName());
    }

    /** A country the partner presets and skips: the documents come at once. */
    @Test
    public void countrySkippedByPartnerInfo() {
        System.setProperty("standin.identity", "{\"partnerInfo\": {\"skipCountrySelection\": true, \"country\": \"DE\"}}");
        SdkFlow flow = SdkFlow.start();
        flow.waitFor("DocumentSelectionFragment");
        assertFalse(flow.seen.contains("CountrySelectionFragment"));
    }

    /** A single document that the partner lets skip is chosen for the user. */
    @Test
    public void singleDocumentSelectedForTheUser() {
        System.setProperty("standin.identity", "{\"partnerInfo\": {\"skipDocumentSelection\": true}, \"countries\": {\"DE\": [\"PASSPORT\"]}}");
        SdkFlow flow = SdkFlow.start();
        flow.country("Germany");
        flow.waitFor("OnboardingFragment");
        assertFalse(flow.seen.contains("DocumentSelectionFragment"));
    }
}
