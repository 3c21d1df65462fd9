/*
 * Checks that a booking carrying a sick note yields exactly one SICK_LEAVE document for the
 * profile, and that its bytes form a PDF naming both the file and the appointment. The test starts
 * from an empty document list, books without a slot, then lists and fetches the document. Fetching
 * the same document under a different profile id is expected to give NOT_FOUND.
 */
package ch.privirix.threesixty.app.api.documents;

import ch.privirix.threesixty.app.AppHost;
import ch.privirix.threesixty.app.api.ApiSession;
import ch.privirix.threesixty.app.api.appointment.AppointmentApi;
import ch.privirix.threesixty.app.api.appointment.endpoints.CreateAppointment;
import ch.privirix.threesixty.app.api.base.RequestError;
import ch.privirix.threesixty.app.api.documents.endpoints.GetDocument;
import ch.privirix.threesixty.app.api.documents.endpoints.GetDocuments;
import ch.privirix.threesixty.app.models.aida.ChatEntry;
import ch.privirix.threesixty.app.models.appointments.AppointmentInfo;
import ch.privirix.threesixty.app.models.documents.Document;
import ch.privirix.threesixty.app.models.profiles.Profile;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.util.List;

import static ch.privirix.threesixty.app.api.ApiSession.call;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Documents through DocumentsApi: the sick note of a booking is listed and fetched as its PDF. */
@RunWith(RobolectricTestRunner.class)
public class DocumentsApiTest {

    @BeforeClass
    public static void host() {
        AppHost.start();
    }

    @Test
    public void sickNoteListedAndFetchedAsPdf() {
        Profile profile = ApiSession.login();
        DocumentsApi api = new DocumentsApi();
        // The list must start empty, so the single document counted below can only come from this
        // booking.
        assertTrue(((List<?>) call(GetDocuments.Callback.class, api::getDocuments)).isEmpty());
        // Books with no slot and a flu reason. The flags set true here are what set this booking
        // apart from the plain bookings in the other tests.
        AppointmentInfo booked = call(CreateAppointment.Callback.class, c -> new AppointmentApi().createAppointment(new CreateAppointment.Request(null,
                new CreateAppointment.ReasonForEncounterRequest(profile.getId(), false, "Grippe", new String[0], new ChatEntry[0], null, null),
                null, false, false, true, false, null, null, true, null, null, null, null), c));

        List<Document> documents = call(GetDocuments.Callback.class, api::getDocuments);
        assertEquals(1, documents.size());
        Document note = documents.get(0);
        assertEquals(Document.Type.SICK_LEAVE, note.getType());
        assertEquals(profile.getId(), note.getProfile().getId());
        byte[] pdf = call(GetDocument.Callback.class, c -> api.getDocument(new GetDocument.Request(profile.getId(), note.getId()), c));
        // ISO-8859-1 maps every byte to exactly one char, so the binary parts of the PDF cannot
        // break the decoding and its ASCII markers stay searchable.
        String text = new String(pdf, StandardCharsets.ISO_8859_1);
        assertTrue(text.startsWith("%PDF-"));
        assertTrue(text.trim().endsWith("%%EOF"));
        // PDF text strings are written inside parentheses, so the file name and the appointment
        // line are searched together with their brackets.
        assertTrue("the PDF names its document", text.contains("(" + note.getFileName() + ")"));
        assertTrue("and the booking it was written for", text.contains("(Appointment " + booked.id() + " on "));

        // Adding 1 to the owner's id gives a different profile. The document is not found there
        // even though its id is valid.
        RequestError otherProfile = ApiSession.error(GetDocument.Callback.class, c -> api.getDocument(new GetDocument.Request(profile.getId() + 1, note.getId()), c));
        assertEquals(RequestError.Type.NOT_FOUND, otherProfile.getType());
    }
}
