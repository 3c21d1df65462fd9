/*
 * Drives the documents screen through its states: loading, a document list, combined documents and
 * prescriptions, empty states, not-verified and not-identified panels, and an error state. Every
 * public state method first hides the loading view. List rows are inflated per item and handed the
 * observer, so taps on a document or prescription go to the observer without passing back through
 * this class. Empty texts and panel strings are chosen per tenant through SessionManager's static
 * checks.
 */
package ch.privirix.threesixty.app.views.document;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.models.documents.Document;
import ch.privirix.threesixty.app.models.prescriptions.Pharmacy;
import ch.privirix.threesixty.app.models.prescriptions.Prescription;
import ch.privirix.threesixty.app.models.profiles.Profile;
import ch.privirix.threesixty.app.utils.SessionManager;
import ch.privirix.threesixty.app.views.prescription.ViewPrescription;
import ch.privirix.threesixty.app.widgets.CustomTextView;

import com.calvetro.androidutils.base.BaseView;
import com.calvetro.androidutils.uibinder.annotations.BindView;
import com.calvetro.androidutils.uibinder.annotations.OnClick;

import java.util.List;

public class DocumentsView extends BaseView<DocumentsView.DocumentsViewObserver, DocumentsView.ViewContainer>
{
    /**
     * Callback contract for the screen: the click handlers below forward booking, verify and
     * create-profile taps, while ViewDocument and ViewPrescription rows receive this same
     * observer.
     */
    public interface DocumentsViewObserver
    {
        void onBookAppointment();

        void onDocumentSelected(Document document);

        void onPickUpPharmacy(Prescription prescription);

        void onCallPharmacy(Pharmacy pharmacy);

        void onOpenCancelPickupInfoDialog();

        void onOpenCancelDeliveryInfoDialog();

        void onOpenMap(Prescription prescription);

        void onOpenPrescriptionContent(Prescription prescription);

        void onVerifyProfile();

        void onCreateProfile();
    }

    public DocumentsView(DocumentsViewObserver observer)
    {
        super(R.layout.screen_documents, observer, new ViewContainer());
    }

    /**
     * Used when only documents are shown; the prescriptions section is not touched here.
     */
    public void setupOnlyDocuments(List<Document> documentList)
    {
        gone(ui.loading);

        // A null or empty list shows the whole-screen empty state instead of the content section.
        if (documentList == null || documentList.isEmpty())
        {
            emptyDocumentScreen();
        }
        else
        {
            ui.headerContainer.setBackgroundColor(ContextCompat.getColor(context(), R.color.superlight));
            visible(ui.contentSection);
            visible(ui.documentsSection);
            visible(ui.documentsContainer);
            // Existing rows are removed first, so a repeated call replaces rather than appends;
            // calling twice with three documents leaves three rows, not six.
            ui.documentsContainer.removeAllViews();

            for (Document document : documentList)
            {
                // The cast requires item_document to inflate a ViewDocument root; any other root
                // type throws ClassCastException here.
                ViewDocument viewDocument = (ViewDocument) inflate(R.layout.item_document);
                viewDocument.initialize(document, observer);
                ui.documentsContainer.addView(viewDocument);
            }
        }
    }

    public void setupDocumentsAndPrescriptions(List<Document> documentList, List<Prescription> prescriptionList)
    {
        gone(ui.loading);

        // The full-screen empty state appears only when both lists are null or empty; with no
        // documents but two prescriptions, the content section shows, the documents part switches
        // to its empty panel and two prescription rows are added.
        if ((documentList == null || documentList.isEmpty()) && (prescriptionList == null || prescriptionList.isEmpty()))
        {
            emptyDocumentScreen();
        }
        else
        {
            ui.headerContainer.setBackgroundColor(ContextCompat.getColor(context(), R.color.superlight));
            visible(ui.contentSection);
            setupDocuments(documentList);
            setupPrescriptions(prescriptionList);
        }
    }

    /**
     * Renders like the non-empty branch of setupOnlyDocuments, but an empty list shows the
     * section-level empty panel rather than the whole-screen one.
     */
    private void setupDocuments(List<Document> documentList)
    {
        if (documentList == null || documentList.isEmpty())
        {
            emptySection(DocumentsSection.documents);
        }
        else
        {
            visible(ui.documentsSection);
            visible(ui.documentsContainer);
            ui.documentsContainer.removeAllViews();

            for (Document document : documentList)
            {
                ViewDocument viewDocument = (ViewDocument) inflate(R.layout.item_document);
                viewDocument.initialize(document, observer);
                ui.documentsContainer.addView(viewDocument);
            }
        }
    }

    /**
     * Mirrors setupDocuments for prescriptions, clearing the container first and inflating
     * item_prescription rows cast to ViewPrescription.
     */
    private void setupPrescriptions(List<Prescription> prescriptionList)
    {
        if (prescriptionList == null || prescriptionList.isEmpty())
        {
            emptySection(DocumentsSection.prescriptions);
        }
        else
        {
            visible(ui.prescriptionsSection);
            visible(ui.prescriptionsContainer);
            ui.prescriptionsContainer.removeAllViews();

            for (Prescription prescription : prescriptionList)
            {
                ViewPrescription viewPrescription = (ViewPrescription) inflate(R.layout.item_prescription);
                viewPrescription.initialize(prescription, observer);
                ui.prescriptionsContainer.addView(viewPrescription);
            }
        }
    }

    /**
     * The header goes white here, while the content branches set it to superlight; title and
     * description always come from the documents constant, whichever setup method led here.
     */
    private void emptyDocumentScreen()
    {
        visible(ui.noDocumentsScreen);
        ui.headerContainer.setBackgroundColor(ContextCompat.getColor(context(), R.color.white));
        ui.emptyDocumentsTitle.setText(DocumentsSection.documents.getEmptyTitle());
        ui.emptyDocumentsDescription.setText(DocumentsSection.documents.getEmptyDescription());
    }

    /**
     * One shared empty-section panel serves both sections; setupDocumentsAndPrescriptions reaches
     * it for at most one section per call, because both lists empty goes to the whole-screen state
     * instead.
     */
    private void emptySection(DocumentsSection documentsSection)
    {
        visible(ui.noDocumentsSectionScreen);
        ui.emptyDocumentsSectionTitle.setText(documentsSection.getEmptyTitle());
        ui.emptyDocumentsSectionDescription.setText(documentsSection.getEmptyDescription());
        ui.emptyDocumentsSectionImage.setImageResource(documentsSection.getEmptyImage());
    }

    /**
     * Picks the title and description by tenant; a profile that is in progress hides the verify
     * button and gets the shared in-progress message, while a null profile counts as not in
     * progress. For a tenant that is neither German nor Swiss, the panel shows with whatever text
     * the layout already holds.
     */
    public void notVerifiedMode(Profile profile)
    {
        gone(ui.loading);
        visible(ui.notVerifiedScreen);

        if (SessionManager.isTenantGermany())
        {
            ui.notVerifiedScreenTitle.setText(R.string.documents_notVerified_title_de);
            if (profile != null && profile.isInProgress())
            {
                gone(ui.verifyProfileButton);
                ui.notVerifiedScreenDescription.setText(R.string.documents_notVerified_inProgress_message);
            }
            else
            {
                ui.notVerifiedScreenDescription.setText(R.string.documents_notVerified_description_de);
            }
        }
        else if (SessionManager.isTenantSwitzerland())
        {
            ui.notVerifiedScreenTitle.setText(R.string.documents_notVerified_title_ch);
            if (profile != null && profile.isInProgress())
            {
                gone(ui.verifyProfileButton);
                ui.notVerifiedScreenDescription.setText(R.string.documents_notVerified_inProgress_message);
            }
            else
            {
                ui.notVerifiedScreenDescription.setText(R.string.documents_notVerified_description_ch);
            }
        }
    }

    /**
     * Like notVerifiedMode without the profile check: German or Swiss texts are set, and other
     * tenants get the panel with its layout texts unchanged.
     */
    public void notIdentifiedMode()
    {
        gone(ui.loading);
        visible(ui.notIdentifiedScreen);

        if (SessionManager.isTenantGermany())
        {
            ui.notIdentifiedScreenTitle.setText(R.string.documents_notIdentified_title_de);
            ui.notIdentifiedScreenDescription.setText(R.string.documents_notIdentified_description_de);
        }
        else if (SessionManager.isTenantSwitzerland())
        {
            ui.notIdentifiedScreenTitle.setText(R.string.documents_notIdentified_title_ch);
            ui.notIdentifiedScreenDescription.setText(R.string.documents_notIdentified_description_ch);
        }
    }

    /**
     * Only removes the loading view; no error panel is shown here.
     */
    public void errorMode()
    {
        gone(ui.loading);
    }

    @OnClick(R.id.verifyProfile)
    public void onVerifyProfile()
    {
        observer.onVerifyProfile();
    }

    @OnClick(R.id.add_profile)
    public void onCreateProfile()
    {
        observer.onCreateProfile();
    }

    @OnClick(R.id.button_bookAppointment)
    public void onBookAppointment()
    {
        observer.onBookAppointment();
    }

    /**
     * The header booking button and the one on the empty-section panel both forward to the same
     * observer call.
     */
    @OnClick(R.id.button_empty_book_appointment_section)
    public void onBookAppointmentSection()
    {
        observer.onBookAppointment();
    }

    /**
     * Maps a section to the resource ids for its empty panel; the tenant is read from
     * SessionManager on every call.
     */
    private enum DocumentsSection
    {
        documents, prescriptions;

        /**
         * For documents, German and Swiss tenants each get their own title; prescriptions always
         * use one title string, whatever the tenant.
         */
        int getEmptyTitle()
        {
            switch (this)
            {
                case documents:
                    if (SessionManager.isTenantGermany())
                    {
                        return R.string.documents_title_noResult_de;
                    }
                    else if (SessionManager.isTenantSwitzerland())
                    {
                        return R.string.documents_title_noResult_ch;
                    }
                    // other tenants fall back to the prescriptions text
                case prescriptions:
                    return R.string.prescriptions_title_noResults_de;
            }

            // Both constants return inside the switch, so this 0 is not reached by the current
            // constants; Java still requires a return after a switch on an enum.
            return 0;
        }

        /**
         * Applies the same tenant rule as getEmptyTitle to the description string.
         */
        int getEmptyDescription()
        {
            switch (this)
            {
                case documents:
                    if (SessionManager.isTenantGermany())
                    {
                        return R.string.documents_description_noResult_de;
                    }
                    else if (SessionManager.isTenantSwitzerland())
                    {
                        return R.string.documents_description_noResult_ch;
                    }
                    // other tenants fall back to the prescriptions text
                case prescriptions:
                    return R.string.prescriptions_description_noResults_de;
            }

            return 0;
        }

        /**
         * The image depends only on the section, not on the tenant.
         */
        int getEmptyImage()
        {
            switch (this)
            {
                case documents:
                    return R.drawable.ic_documents_validation;
                case prescriptions:
                    return R.drawable.ic_prescription_validation;
            }

            return 0;
        }
    }

    public static class ViewContainer
    {
        /**
         * Its background switches between superlight for content and white for the full-screen
         * empty state.
         */
        @BindView(R.id.header_toolbar)
        public View headerContainer;

        @BindView(R.id.screen_loading)
        public View loading;

        @BindView(R.id.content_section)
        public View contentSection;

        @BindView(R.id.documents_section)
        public LinearLayout documentsSection;

        @BindView(R.id.documents_container)
        public LinearLayout documentsContainer;

        @BindView(R.id.prescriptions_section)
        public LinearLayout prescriptionsSection;

        @BindView(R.id.prescriptions_container)
        public LinearLayout prescriptionsContainer;

        @BindView(R.id.no_documents_screen)
        public View noDocumentsScreen;

        @BindView(R.id.empty_documents_title)
        public CustomTextView emptyDocumentsTitle;

        @BindView(R.id.empty_documents_description)
        public CustomTextView emptyDocumentsDescription;

        /**
         * Shared by both sections; see emptySection.
         */
        @BindView(R.id.empty_documents_section_screen)
        public View noDocumentsSectionScreen;

        @BindView(R.id.empty_documents_section_title)
        public CustomTextView emptyDocumentsSectionTitle;

        @BindView(R.id.empty_documents_section_description)
        public CustomTextView emptyDocumentsSectionDescription;

        @BindView(R.id.documents_empty_section_image)
        public ImageView emptyDocumentsSectionImage;

        @BindView(R.id.notVerified_screen)
        public View notVerifiedScreen;

        @BindView(R.id.notVerified_screen_title)
        public CustomTextView notVerifiedScreenTitle;

        @BindView(R.id.notVerified_screen_description)
        public CustomTextView notVerifiedScreenDescription;

        /**
         * Hidden by notVerifiedMode for profiles that are in progress.
         */
        @BindView(R.id.verifyProfile)
        public View verifyProfileButton;

        @BindView(R.id.notIdentified_screen)
        public View notIdentifiedScreen;

        @BindView(R.id.notIdentified_screen_title)
        public CustomTextView notIdentifiedScreenTitle;

        @BindView(R.id.notIdentified_screen_description)
        public CustomTextView notIdentifiedScreenDescription;
    }
}
