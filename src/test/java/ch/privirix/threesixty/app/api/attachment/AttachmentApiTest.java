/*
 * Uploads three attachments from one temporary file through AttachmentApi and then uses them on an
 * appointment booked through AppointmentApi. One id goes into the reason at booking, a second is
 * added afterwards, and the third is deleted. The test then checks that the deleted id can neither
 * be attached nor deleted again, and ends by logging an insurance card with the same file. The
 * appointment package has its own AddAttachment endpoint, so that one is written with its full
 * name to keep it apart from the imported attachment endpoint.
 */
package ch.privirix.threesixty.app.api.attachment;

import ch.privirix.threesixty.app.AppHost;
import ch.privirix.threesixty.app.api.ApiSession;
import ch.privirix.threesixty.app.api.appointment.AppointmentApi;
import ch.privirix.threesixty.app.api.appointment.endpoints.CreateAppointment;
import ch.privirix.threesixty.app.api.appointment.endpoints.GetAppointment;
import ch.privirix.threesixty.app.api.attachment.endpoints.AddAttachment;
import ch.privirix.threesixty.app.api.attachment.endpoints.DeleteAttachment;
import ch.privirix.threesixty.app.api.attachment.endpoints.LogInsuranceCard;
import ch.privirix.threesixty.app.api.base.RequestError;
import ch.privirix.threesixty.app.models.aida.ChatEntry;
import ch.privirix.threesixty.app.models.appointments.Appointment;
import ch.privirix.threesixty.app.models.appointments.AppointmentInfo;
import ch.privirix.threesixty.app.models.attachments.Attachment;
import ch.privirix.threesixty.app.models.profiles.Profile;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import static ch.privirix.threesixty.app.api.ApiSession.call;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

/** Uploads through AttachmentApi: multipart upload with progress, use on an appointment, delete, insurance-card log. */
@RunWith(RobolectricTestRunner.class)
public class AttachmentApiTest {

    @BeforeClass
    public static void host() {
        // Runs once before the test; all uploads and bookings need the host running.
        AppHost.start();
    }

    @Test
    public void uploadAttachAndDelete() throws Exception {
        Profile profile = ApiSession.login();
        AttachmentApi api = new AttachmentApi();
        // The file is 64 * 1024 = 65,536 zero bytes; only its size and the name sent with it
        // matter to these requests.
        File photo = File.createTempFile("rash", ".jpg");
        Files.write(photo.toPath(), new byte[64 * 1024]);
        // Collects every percentage the upload reports through progress::add. The last entry must
        // be 100; an empty list would throw before the comparison.
        List<Integer> progress = new ArrayList<>();
        Attachment first = call(AddAttachment.Callback.class, c -> api.addAttachment(new AddAttachment.Request(photo, "rash.jpg"), c, progress::add));
        assertEquals(100, (int) progress.get(progress.size() - 1));
        // A null progress listener is accepted for uploads that don't track progress.
        Attachment second = call(AddAttachment.Callback.class, c -> api.addAttachment(new AddAttachment.Request(photo, "rash2.jpg"), c, null));
        Attachment third = call(AddAttachment.Callback.class, c -> api.addAttachment(new AddAttachment.Request(photo, "rash3.jpg"), c, null));
        // Uploading the same file twice still yields two distinct attachment ids.
        assertNotEquals(first.id(), second.id());

        AppointmentApi appointments = new AppointmentApi();
        // The first upload's id goes into the reason's attachment array at booking time.
        CreateAppointment.ReasonForEncounterRequest reason = new CreateAppointment.ReasonForEncounterRequest(
                profile.getId(), false, "Ausschlag", new String[]{first.id()}, new ChatEntry[0], null, null);
        // This booking passes no slot and no speciality, and the backend still accepts it.
        AppointmentInfo booked = call(CreateAppointment.Callback.class, c -> appointments.createAppointment(new CreateAppointment.Request(
                null, reason, null, false, false, false, false, null, null, true, null, null, null, null), c));
        // Attaches the second upload to the existing appointment through the appointment-side
        // endpoint.
        call(ch.privirix.threesixty.app.api.appointment.endpoints.AddAttachment.Callback.class, c -> appointments.addAttachment(booked.id(),
                new ch.privirix.threesixty.app.api.appointment.endpoints.AddAttachment.Request(profile.getId(), second.id()), c));
        Appointment detail = call(GetAppointment.Callback.class, c -> appointments.getAppointment(new GetAppointment.Request(booked.id()), c));
        // Two attachments are counted: the first (from the reason) plus the second (added
        // afterwards). The third was never attached.
        assertEquals(2, (int) detail.getReason().numberOfAttachments());

        // Once the third attachment is deleted, both attaching it and deleting it again return
        // NOT_FOUND. This differs from appointments, where a repeated delete returns CONFLICT.
        call(DeleteAttachment.Callback.class, c -> api.deleteAttachment(new DeleteAttachment.Request(third.id()), c));
        RequestError gone = ApiSession.error(ch.privirix.threesixty.app.api.appointment.endpoints.AddAttachment.Callback.class,
                c -> appointments.addAttachment(booked.id(), new ch.privirix.threesixty.app.api.appointment.endpoints.AddAttachment.Request(profile.getId(), third.id()), c));
        assertEquals(RequestError.Type.NOT_FOUND, gone.getType());
        assertEquals(RequestError.Type.NOT_FOUND, ApiSession.error(DeleteAttachment.Callback.class,
                c -> api.deleteAttachment(new DeleteAttachment.Request(third.id()), c)).getType());

        // Sends the file with a name and two further strings; the test only requires that the call
        // succeeds.
        call(LogInsuranceCard.Callback.class, c -> api.logInsuranceCard(new LogInsuranceCard.Request(photo, "card.jpg", "1980-03-14", "80756000000000000000"), c));
    }
}
