package gallaza.flow;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.agreement.InitialAgreementDataModel;
import ch.privirix.threesixty.app.AppHost;

import com.gallaza.gallazaSdk.CoreSdkInitialization.GallazaController;
import com.gallaza.gallazaSdk.SdkFlow;
import com.gallazaSdk.R;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import state.ResultStateHolder;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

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
        // The partner's country stays in the process-wide holder, which a later start does not clear.
        ResultStateHolder.INSTANCE.getState().setValue(new InitialAgreementDataModel());
    }

    /** The splash screen loads the session's data, then the country screen; the language can be changed there. */
    @Test
    public void splashThenCountryAndLanguage() {
        SdkFlow flow = SdkFlow.start();
        View countries = flow.waitFor("CountrySelectionFragment").requireView();
        assertEquals(List.of("SplashScreenFragment", "CountrySelectionFragment"), flow.seen);
        countries.findViewById(R.id.gallaza_imageview_language_selection_button).performClick();
        SdkFlow.clickFirst(flow.waitFor("LanguageSelectionFragment").requireView().findViewById(R.id.gallaza_recyclerview_language_selection));
        assertEquals("en", GallazaController.getInstance().getSettings().getSelectedLocale());
    }

    /**
     * The issuing country the user picks decides the documents offered; Continue
     * waits for a document, and the one picked leads to its first step. Back on its camera asks
     * first: kept there, then confirmed, it starts again at the issuing country, whose choice
     * leads to the camera again.
     */
    @Test
    public void countryThenDocument() {
        SdkFlow flow = SdkFlow.start();
        SdkFlow.camera(SdkFlow.DOCUMENT, SdkFlow.FACE);
        flow.country("Switzerland");
        View screen = flow.waitFor("DocumentSelectionFragment").requireView();
        RecyclerView documents = screen.findViewById(R.id.gallaza_recyclerview_documents_selection);
        flow.until(() -> documents.getAdapter() != null && documents.getAdapter().getItemCount() > 0, 10_000);
        assertEquals(2, documents.getAdapter().getItemCount());
        assertFalse(screen.findViewById(R.id.gallaza_button_document_selection_continue).isEnabled());
        flow.document();
        flow.step(flow.waitFor("OnboardingFragment"));
        flow.waitFor("DocumentCameraFragment2").requireView().findViewById(R.id.gallaza_imageview_common_back_button).performClick();
        flow.tap("No");
        assertEquals("DocumentCameraFragment2", flow.top().getClass().getSimpleName());
        flow.sdk.getOnBackPressedDispatcher().onBackPressed();
        flow.tap("Yes, start again");
        flow.country("Germany");
        flow.document();
        flow.step(flow.waitFor("OnboardingFragment"));
        assertEquals("DocumentCameraFragment2", flow.waitFor("DocumentCameraFragment2").getClass().getSimpleName());
        SdkFlow.end();
    }

    /** The document picked stays marked as picked once the user leaves the app and comes back. */
    @Test
    public void pickedDocumentStaysMarkedAfterLeavingTheApp() {
        SdkFlow flow = SdkFlow.start();
        flow.country("Switzerland");
        View screen = flow.waitFor("DocumentSelectionFragment").requireView();
        RecyclerView documents = screen.findViewById(R.id.gallaza_recyclerview_documents_selection);
        SdkFlow.clickFirst(documents);
        flow.lifecycle.pause().stop();
        flow.lifecycle.restart().resume();
        flow.until(() -> true, 0);
        View row = documents.findViewHolderForAdapterPosition(0).itemView;
        assertTrue(screen.findViewById(R.id.gallaza_button_document_selection_continue).isEnabled());
        int highlighted = androidx.core.content.ContextCompat.getColor(row.getContext(), R.color.gallazaDocumentSelectionViewRecyclerViewItemHighlightedBackgroundColor);
        assertTrue("row shows as not picked", row.getBackground() instanceof android.graphics.drawable.ColorDrawable
                && ((android.graphics.drawable.ColorDrawable) row.getBackground()).getColor() == highlighted);
        SdkFlow.end();
    }

    /**
     * A country the partner presets and lets show: the start screen names it, and Start
     * identification leads to its documents, also once started again from the document camera.
     */
    @Test
    public void countryPresetByPartnerInfo() {
        System.setProperty("standin.identity", "{\"partnerInfo\": {\"country\": \"DE\"}}");
        SdkFlow flow = SdkFlow.start();
        SdkFlow.camera(SdkFlow.DOCUMENT, SdkFlow.FACE);
        flow.waitFor("PredefinedCountryFragment");
        flow.until(() -> flow.texts().contains("Germany"), 10_000);
        flow.tap("Start identification");
        flow.document();
        flow.step(flow.waitFor("OnboardingFragment"));
        flow.waitFor("DocumentCameraFragment2");
        flow.sdk.getOnBackPressedDispatcher().onBackPressed();
        flow.tap("Yes, start again");
        flow.waitFor("PredefinedCountryFragment");
        flow.until(() -> flow.texts().contains("Germany"), 10_000);
        flow.tap("Start identification");
        flow.document();
        flow.waitFor("OnboardingFragment");
        SdkFlow.end();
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
