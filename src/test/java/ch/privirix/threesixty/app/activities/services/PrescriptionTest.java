/*
 * A Robolectric journey test of the prescription services. A freshly signed-up Swiss account with
 * a main profile goes from the services tab through a renewal (use case, questionnaire, pharmacy,
 * confirmation), then through the request chain with a consultation slot, and the prescription
 * that yields drives the pharmacies map and home delivery. Screens advance through Journey and
 * ServiceSteps helpers. Screens opened for a result share one Intent[] holder, so
 * ServiceSteps.answer can deliver each result to the caller that started it. A second test opens
 * the details screen directly and checks that a photo without an upload id is left out of the
 * request handed on.
 */
package ch.privirix.threesixty.app.activities.services;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.time.Duration;
import java.util.List;

import ch.privirix.threesixty.app.AppHost;
import ch.privirix.threesixty.app.Journey;
import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.activities.home.MainActivity;
import ch.privirix.threesixty.app.activities.services.common.categories.RequestServiceCategoriesActivity;
import ch.privirix.threesixty.app.activities.services.common.info.RequestServiceInfoActivity;
import ch.privirix.threesixty.app.activities.services.common.questionnarie.QuestionnaireActivity;
import ch.privirix.threesixty.app.activities.services.common.questionnarie.freetext.FreeTextInputActivity;
import ch.privirix.threesixty.app.activities.services.common.success.RequestServiceSuccessActivity;
import ch.privirix.threesixty.app.activities.services.prescriptions.CreatePrescriptionAppointmentActivity;
import ch.privirix.threesixty.app.activities.services.prescriptions.HomeDeliveryDetailsActivity;
import ch.privirix.threesixty.app.activities.services.prescriptions.HomeDeliveryDetailsChangeAddressActivity;
import ch.privirix.threesixty.app.activities.services.prescriptions.PharmaciesMapActivity;
import ch.privirix.threesixty.app.activities.services.prescriptions.RequestPrescriptionConfirmationActivity;
import ch.privirix.threesixty.app.activities.services.prescriptions.RequestPrescriptionDetailsActivity;
import ch.privirix.threesixty.app.activities.services.prescriptions.RequestPrescriptionPharmacyActivity;
import ch.privirix.threesixty.app.activities.services.prescriptions.SearchPlaceActivity;
import ch.privirix.threesixty.app.activities.services.prescriptions.info.InfoPrescriptionActivity;
import ch.privirix.threesixty.app.activities.services.prescriptions.usercase.DrugUseCasesActivity;
import ch.privirix.threesixty.app.adapters.AttachmentFlatAdapter;
import ch.privirix.threesixty.app.api.ApiSession;
import ch.privirix.threesixty.app.api.prescriptions.PrescriptionsApi;
import ch.privirix.threesixty.app.api.prescriptions.endpoints.GetPrescriptions;
import ch.privirix.threesixty.app.models.attachments.AttachmentCard;
import ch.privirix.threesixty.app.models.prescriptions.HomeDelivery;
import ch.privirix.threesixty.app.models.prescriptions.Prescription;
import ch.privirix.threesixty.app.models.prescriptions.PrescriptionRequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * From the services tab: a renewal through the drug use cases and the questionnaire, then the
 * request chain (details, pharmacy, a consultation slot whose reservation runs out once, the
 * confirmation). On the prescription that consultation yields: the pharmacies map around a
 * searched place, home delivery with a changed address.
 */
@RunWith(RobolectricTestRunner.class)
public class PrescriptionTest {

    /**
     * Runs once before the tests of the class; both tests open screens through the started host.
     */
    @BeforeClass
    public static void host() {
        AppHost.start();
    }

    @Test
    public void renewalRequestChainAndHomeDelivery() throws Exception {
        // A new email per run gives a new account, so the first confirmed request read later is
        // the renewal made here.
        MainActivity home = Journey.addMainProfileSwiss(Journey.signUpSwiss(Journey.newEmail()), Journey.Insured.ANNA);

        // The renewal: medication, questionnaire, pharmacy, confirmation.
        RequestServiceCategoriesActivity categories = (RequestServiceCategoriesActivity) ServiceSteps.service(home, R.string.home_services_prescription, Journey.Insured.ANNA.name);
        // row() lays the list out 1080 pixels wide before returning the child, so the first
        // category row exists as a view and can be tapped.
        Journey.tap(ServiceSteps.row(categories, R.id.rvCategories, 0));
        DrugUseCasesActivity drugs = Journey.next(categories, DrugUseCasesActivity.class);
        // The tap goes to the drug_item view inside the first row, not to the row itself.
        Journey.tap(ServiceSteps.row(drugs, R.id.recycler_drug_list, 0).findViewById(R.id.drug_item));
        InfoPrescriptionActivity info = Journey.next(drugs, InfoPrescriptionActivity.class);
        Journey.tap(info, R.id.btnRequest);
        QuestionnaireActivity questions = Journey.next(info, QuestionnaireActivity.class);
        // Answers are tapped by their visible text; text() takes the last match in layout order,
        // so an earlier "Yes" or "No" left in the conversation is not hit again.
        ServiceSteps.tapText(questions, "Yes");
        ServiceSteps.tapText(questions, "No");
        ServiceSteps.tapText(questions, questions.getString(R.string.button_addDescription));
        // One holder for the Intent of the latest screen opened for a result: open() fills it and
        // answer() needs it to return the result, so it is reused for each such screen.
        Intent[] started = new Intent[1];
        FreeTextInputActivity others = (FreeTextInputActivity) ServiceSteps.open(questions, started);
        ((EditText) others.findViewById(R.id.inputText)).setText("None");
        Journey.tap(others, R.id.save_button);
        // Waits for the free-text screen to finish, then hands its result code and data to the
        // questionnaire as the answer to the started Intent, and idles the main looper.
        ServiceSteps.answer(questions, started[0], others);
        // The pharmacy is the first suggestion for "Limmat", and the summary must contain "Asthma
        // inhaler" before the request is sent.
        RequestServiceSuccessActivity sent = ServiceSteps.pharmacyAndConfirm(questions, "Limmat", "Asthma inhaler");
        assertTrue(ServiceSteps.texts(sent).contains(sent.getString(R.string.prescription_async_confirmation_message)));
        // The first request the backend kept for the account must carry the use case and pharmacy
        // ids asserted below.
        JSONObject renewal = ServiceSteps.confirmedRequests().getJSONObject(0);
        assertEquals("U-ASTHMA", renewal.getString("useCaseId"));
        assertEquals("9102", renewal.getString("pharmacyId"));

        // The request chain, with a consultation.
        categories = (RequestServiceCategoriesActivity) ServiceSteps.service(home, R.string.home_services_prescription, Journey.Insured.ANNA.name);
        // Tapping the service container, not a category row, leads into the request chain.
        Journey.tap(categories, R.id.service_container);
        RequestServiceInfoActivity chain = Journey.next(categories, RequestServiceInfoActivity.class);
        Journey.tap(chain, R.id.btnRequest);
        RequestPrescriptionDetailsActivity details = Journey.next(chain, RequestPrescriptionDetailsActivity.class);
        ((EditText) details.findViewById(R.id.input_name)).setText("Ventolin");
        ((EditText) details.findViewById(R.id.input_dose)).setText("100 µg");
        Journey.tap(details, R.id.button_continue);
        RequestPrescriptionPharmacyActivity pickup = Journey.next(details, RequestPrescriptionPharmacyActivity.class);
        ((EditText) pickup.findViewById(R.id.input_name)).setText("Bahnhof Apotheke");
        ((EditText) pickup.findViewById(R.id.input_place)).setText("Zürich");
        Journey.tap(pickup, R.id.button_continue);
        // The slot hours load after the screen opens; the wait ends once the hour list has at
        // least one child.
        CreatePrescriptionAppointmentActivity slots = Journey.next(pickup, CreatePrescriptionAppointmentActivity.class);
        AppHost.idleUntil(() -> ((ViewGroup) slots.findViewById(R.id.slot_hour_list)).getChildCount() > 0, 20_000);
        // The reservation of the offered slots lasts the server's timeout (300 seconds), not 300 ms.
        ServiceSteps.wait(Duration.ofSeconds(299));
        // After 299 seconds there is no information dialog yet. Two more seconds bring the clock
        // to 301, past the 300-second reservation, so the timeout dialog must then show.
        assertNull(slots.getSupportFragmentManager().findFragmentByTag("dialog.information"));
        ServiceSteps.wait(Duration.ofSeconds(2));
        // dialog() waits until the "dialog.information" fragment's dialog is showing and returns
        // its decor view, whose texts are read next.
        View expired = ServiceSteps.dialog(slots);
        // The failure message carries the screen's texts and the dialog view, so a missing timeout
        // title shows what was on screen.
        assertTrue(ServiceSteps.texts(slots) + expired, String.join(" ", ch.privirix.threesixty.app.ScreenTexts.visible(expired))
                .contains(slots.getString(R.string.dialog_slotTimeout_title)));
        // Retry is tapped after the timeout, and the flow goes on with the slots offered again.
        Journey.tap(expired.findViewById(R.id.button_retry));
        CheckBox terms = slots.findViewById(R.id.check_termsAndConditions);
        // The terms box is ticked only when it is shown, so the step works whether or not this
        // screen asks for it.
        if (terms.isShown())
            terms.setChecked(true);
        // Continue is enabled only once the screen allows it; the test waits up to 20 seconds for
        // that.
        AppHost.idleUntil(() -> slots.findViewById(R.id.button_continue).isEnabled(), 20_000);
        Journey.tap(slots, R.id.button_continue);
        // Permission requests the screen started have no component; dropping them leaves the
        // confirmation screen as the next started activity for Journey.next.
        ServiceSteps.skipPermissionRequests(slots);
        RequestPrescriptionConfirmationActivity booked = Journey.next(slots, RequestPrescriptionConfirmationActivity.class);
        assertTrue(ServiceSteps.texts(booked), ServiceSteps.texts(booked).contains("Ventolin"));

        // The consultation yields a prescription; its pharmacy is chosen on the map, for home delivery.
        List<Prescription> prescriptions = ApiSession.call(GetPrescriptions.Callback.class, c -> new PrescriptionsApi().getPrescriptions(c));
        // Exactly one prescription must exist, the one from the consultation; the map is then
        // opened directly with it.
        assertEquals(1, prescriptions.size());
        PharmaciesMapActivity map = (PharmaciesMapActivity) AppHost.open(PharmaciesMapActivity.intent(home, prescriptions.get(0)));
        Journey.tap(map, R.id.button_search);
        // The search button starts the place search for a result; its Intent lands in started.
        SearchPlaceActivity place = (SearchPlaceActivity) ServiceSteps.open(map, started);
        ((EditText) place.findViewById(R.id.query)).setText("Zür");
        ListView places = place.findViewById(R.id.list);
        // Typing "Zür" gives place suggestions asynchronously; the first one is clicked once the
        // adapter has any.
        AppHost.idleUntil(() -> places.getAdapter().getCount() > 0, 20_000);
        places.performItemClick(places.getAdapter().getView(0, null, places), 0, 0);
        // Hands the chosen place back to the map, which then loads pharmacies around it.
        ServiceSteps.answer(map, started[0], place);
        ViewPager cards = map.findViewById(R.id.pager);
        // Two pharmacy cards are expected around the chosen place.
        AppHost.idleUntil(() -> cards.getAdapter() != null && cards.getAdapter().getCount() == 2, 20_000);
        // The pager is measured and laid out at 1080 by 600 so its cards exist as views whose
        // texts can be searched.
        cards.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        cards.layout(0, 0, 1080, 600);
        assertTrue(ServiceSteps.texts(map), ServiceSteps.texts(map).contains("Bahnhof Apotheke"));
        // The add button inside the card named "Bahnhof Apotheke" picks that pharmacy.
        Journey.tap(ServiceSteps.text(cards, "Bahnhof Apotheke").findViewById(R.id.button_add));
        // The delivery choice appears as a DialogFragment; the first such fragment of the map is
        // taken.
        DialogFragment delivery = (DialogFragment) map.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof DialogFragment).findFirst().get();
        Journey.tap(delivery.requireView().findViewById(R.id.delivery_home_delivery_button));
        HomeDeliveryDetailsActivity deliveryDetails = (HomeDeliveryDetailsActivity) ServiceSteps.open(map, started);
        // mapStarted keeps the map's Intent, because started is overwritten when the address
        // screen opens, and the map's answer at the end needs the original.
        Intent mapStarted = started[0];
        Journey.tap(deliveryDetails, R.id.change_delivery_address);
        HomeDeliveryDetailsChangeAddressActivity address = (HomeDeliveryDetailsChangeAddressActivity) ServiceSteps.open(deliveryDetails, started);
        ((EditText) address.findViewById(R.id.input_street)).setText("Seeweg 1");
        Journey.tap(address, R.id.button_confirm);
        // The changed address goes back to the delivery details before they are sent.
        ServiceSteps.answer(deliveryDetails, started[0], address);
        Journey.tap(deliveryDetails, R.id.button_send_delivery_address);
        // The delivery details answer the map, which then finishes with its own result.
        ServiceSteps.answer(map, mapStarted, deliveryDetails);
        AppHost.idleUntil(map::isFinishing, 20_000);
        HomeDelivery chosen = (HomeDelivery) org.robolectric.Shadows.shadowOf(map).getResultIntent()
                .getSerializableExtra(PharmaciesMapActivity.Parameters.SELECTED_PHARMACY_FOR_HOME_DELIVERY);
        // The result's HomeDelivery must name pharmacy "P-1" and carry the street typed on the
        // address screen.
        assertEquals("P-1", chosen.getPharmacyId());
        assertEquals("Seeweg 1", chosen.getDeliveryAddress().getStreet());
    }

    /** A photo still uploading has no id yet: the details pass on no attachment for it. */
    @Test
    public void photoStillUploadingIsNotPassedOn() throws Exception {
        // Opened directly with an empty request and no profile, without any sign-up.
        RequestPrescriptionDetailsActivity details = (RequestPrescriptionDetailsActivity) AppHost.open(
                RequestPrescriptionDetailsActivity.intent(RuntimeEnvironment.getApplication(), PrescriptionRequest.withProfileEmpty(null)));
        RecyclerView photos = details.findViewById(R.id.attachments_container);
        ((AttachmentFlatAdapter) photos.getAdapter()).add(new AttachmentCard(AttachmentCard.AttachmentType.PICTURE, File.createTempFile("photo", ".jpg")));
        ((EditText) details.findViewById(R.id.input_name)).setText("Ventolin");
        // Continue builds the request handed to the pharmacy screen.
        Journey.tap(details, R.id.button_continue);
        // nextScreen waits up to 5 seconds for the Intent the details screen starts.
        Intent pharmacy = AppHost.nextScreen(details, 5_000);
        PrescriptionRequest passedOn = (PrescriptionRequest) pharmacy.getSerializableExtra(RequestPrescriptionPharmacyActivity.Parameters.PRESCRIPTION_REQUEST);
        // The picture was added from a local file and never uploaded, so it has no id and the
        // attachments array must be empty.
        assertEquals(0, passedOn.getAttachments().length);
    }
}
