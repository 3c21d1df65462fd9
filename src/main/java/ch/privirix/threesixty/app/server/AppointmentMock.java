/*
 * Answers the appointment endpoints locally: each public method builds a fixed result and hands a
 * no-argument lambda or method reference to Server.call with 0.5F, so the callback's success
 * method is reached only when Server.call runs it. The read methods take their data from the
 * private appointments() builder, which creates a new list on every call. For that reason nothing
 * passed to create, reschedule or delete is kept, and later reads are unchanged.
 * getAppointmentSlots works from the current clock, and getSkills returns a fixed language list.
 * The methods share no state, so they can be called in any order.
 */
package ch.privirix.threesixty.app.server;

import ch.privirix.threesixty.app.api.appointment.endpoints.AddAttachment;
import ch.privirix.threesixty.app.api.appointment.endpoints.AddSymptom;
import ch.privirix.threesixty.app.api.appointment.endpoints.CreateAppointment;
import ch.privirix.threesixty.app.api.appointment.endpoints.DeleteAppointment;
import ch.privirix.threesixty.app.api.appointment.endpoints.GetAppointment;
import ch.privirix.threesixty.app.api.appointment.endpoints.GetAppointmentSlots;
import ch.privirix.threesixty.app.api.appointment.endpoints.GetAppointments;
import ch.privirix.threesixty.app.api.appointment.endpoints.GetSkills;
import ch.privirix.threesixty.app.api.appointment.endpoints.RescheduleAppointment;
import ch.privirix.threesixty.app.models.appointments.Appointment;
import ch.privirix.threesixty.app.models.appointments.AppointmentSlot;
import ch.privirix.threesixty.app.models.appointments.AppointmentSlots;
import ch.privirix.threesixty.app.models.appointments.ReasonForEncounter;
import ch.privirix.threesixty.app.models.appointments.Skills;
import ch.privirix.threesixty.app.models.common.AgentSkill;
import ch.privirix.threesixty.app.models.common.Doctor;
import ch.privirix.threesixty.app.models.profiles.Profile;
import ch.privirix.threesixty.app.models.profiles.Status;

import com.annimon.stream.Collectors;
import com.annimon.stream.Stream;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.joda.time.DateTime;

public class AppointmentMock {

    /**
     * Neither the appointment id nor the request is read; success is given as a method reference,
     * so the callback gets no payload.
     */
    public static void addAttachment(Long appointmentId, AddAttachment.Request request, AddAttachment.Callback c) {
        Server.call(c::success, 0.5F);
    }

    public static void addSymptom(Long appointmentId, AddSymptom.Request request, AddSymptom.Callback c) {
        Server.call(c::success, 0.5F);
    }

    /**
     * Success receives null rather than a created appointment, so callers must accept a null
     * result; the request is not read.
     */
    public static void createAppointment(CreateAppointment.Request r, CreateAppointment.Callback c) {
        Server.call(() -> c.success(null), 0.5F);
    }

    /**
     * The id and request are ignored, and success again receives null.
     */
    public static void rescheduleAppointment(Long appointmentId, RescheduleAppointment.Request r, RescheduleAppointment.Callback c) {
        Server.call(() -> c.success(null), 0.5F);
    }

    /**
     * Nothing is removed: a later getAppointments call still returns all six appointments.
     */
    public static void deleteAppointment(DeleteAppointment.Request r, DeleteAppointment.Callback c) {
        Server.call(c::success, 0.5F);
    }

    public static void getAppointment(GetAppointment.Request r, GetAppointment.Callback c) {
        // Compares each built appointment's getId() with r.id using equals and keeps the first
        // match. With no match, orElse yields null, which is passed to success unchanged. The
        // lookup runs before Server.call, so the list reflects the clock at request time.
        Appointment appointment = Stream.of(appointments()).filter(a -> a.getId().equals(r.id)).findFirst().orElse(null);
        Server.call(() -> c.success(appointment), 0.5F);
    }

    public static void getAppointments(GetAppointments.Request r, GetAppointments.Callback c) {
        List<Appointment> list;
        // PENDING_ONLY keeps the appointments whose status reports isOpen(). Any other filter
        // value, including null, takes the else branch, because == on an enum constant is safe
        // with null.
        if (r.filter == GetAppointments.Request.Filter.PENDING_ONLY) {
            list = Stream.of(appointments()).filter(a -> a.getStatus().isOpen()).collect(Collectors.toList());
        } else {
            list = Stream.of(appointments()).collect(Collectors.toList());
        }
        Server.call(() -> c.success(list), 0.5F);
    }

    /**
     * Builds six appointments that differ only in status, in the order PENDING, FORWARDED,
     * DELAYED, CANCELLED, NOTREACHED, FINISHED. Every other argument is the same in each block,
     * including the leading 1L. The times are read from the clock per block, so two calls give
     * lists with different times.
     */
    private static List<Appointment> appointments() {
        List<Appointment> list = new ArrayList<>();

        Profile profile = new Profile(0L, "First Name", "Last Name", new DateTime(), Profile.GenderCode.M, "0", "", false, false, false, true, true, "", Status.NOTVERIFIED, false, null, "#00FFFF", true, null, "", "", null, null, null, null, null, null, null, false, false, null, false, false, false, false, null);
        // Takes the first entry of ProfileMock.profiles(), so that list must not be empty or
        // get(0) fails.
        ReasonForEncounter reason = new ReasonForEncounter(ProfileMock.profiles().get(0).info(), new String[]{"Headache"}, 0, null);
        DateTime calendarEventStart = DateTime.now();
        // The end is read from the clock again rather than derived from calendarEventStart, so it
        // lies one hour after a slightly later instant.
        DateTime calendarEventEnd = DateTime.now().plusHours(1);
        Doctor doctor = new Doctor(1L, "Name", "en", "nm", null, false, true, "Speciality");
        AgentSkill skill = new AgentSkill(1L);
        Appointment.Channel channel = Appointment.Channel.VIDEO;
        Appointment.Status appointmentStatus = Appointment.Status.PENDING;
        Appointment.Type type = Appointment.Type.STANDARDCONSULTATION;
        list.add(new Appointment(1L, 0L, profile, reason, "de", calendarEventStart, calendarEventEnd, true, false, false, true, doctor, skill, false, channel, appointmentStatus, "Some feedback", type, true, false, false, null, 0));

        profile = new Profile(0L, "First Name", "Last Name", new DateTime(), Profile.GenderCode.M, "0", "", false, false, false, true, true, "", Status.NOTVERIFIED, false, null, "#00FFFF", true, null, "", "", null, null, null, null, null, null, null, false, false, null, false, false, false, false, null);
        reason = new ReasonForEncounter(ProfileMock.profiles().get(0).info(), new String[]{"Headache"}, 0, null);
        calendarEventStart = DateTime.now();
        calendarEventEnd = DateTime.now().plusHours(1);
        doctor = new Doctor(1L, "Name", "en", "nm", null, false, true, "Speciality");
        skill = new AgentSkill(1L);
        channel = Appointment.Channel.VIDEO;
        appointmentStatus = Appointment.Status.FORWARDED;
        type = Appointment.Type.STANDARDCONSULTATION;
        list.add(new Appointment(1L, 0L, profile, reason, "de", calendarEventStart, calendarEventEnd, true, false, false, true, doctor, skill, false, channel, appointmentStatus, "Some feedback", type, true, false, false, null, 0));

        profile = new Profile(0L, "First Name", "Last Name", new DateTime(), Profile.GenderCode.M, "0", "", false, false, false, true, true, "", Status.NOTVERIFIED, false, null, "#00FFFF", true, null, "", "", null, null, null, null, null, null, null, false, false, null, false, false, false, false, null);
        reason = new ReasonForEncounter(ProfileMock.profiles().get(0).info(), new String[]{"Headache"}, 0, null);
        calendarEventStart = DateTime.now();
        calendarEventEnd = DateTime.now().plusHours(1);
        doctor = new Doctor(1L, "Name", "en", "nm", null, false, true, "Speciality");
        skill = new AgentSkill(1L);
        channel = Appointment.Channel.VIDEO;
        appointmentStatus = Appointment.Status.DELAYED;
        type = Appointment.Type.STANDARDCONSULTATION;
        list.add(new Appointment(1L, 0L, profile, reason, "de", calendarEventStart, calendarEventEnd, true, false, false, true, doctor, skill, false, channel, appointmentStatus, "Some feedback", type, true, false, false, null, 0));

        profile = new Profile(0L, "First Name", "Last Name", new DateTime(), Profile.GenderCode.M, "0", "", false, false, false, true, true, "", Status.NOTVERIFIED, false, null, "#00FFFF", true, null, "", "", null, null, null, null, null, null, null, false, false, null, false, false, false, false, null);
        reason = new ReasonForEncounter(ProfileMock.profiles().get(0).info(), new String[]{"Headache"}, 0, null);
        calendarEventStart = DateTime.now();
        calendarEventEnd = DateTime.now().plusHours(1);
        doctor = new Doctor(1L, "Name", "en", "nm", null, false, true, "Speciality");
        skill = new AgentSkill(1L);
        channel = Appointment.Channel.VIDEO;
        appointmentStatus = Appointment.Status.CANCELLED;
        type = Appointment.Type.STANDARDCONSULTATION;
        list.add(new Appointment(1L, 0L, profile, reason, "de", calendarEventStart, calendarEventEnd, true, false, false, true, doctor, skill, false, channel, appointmentStatus, "Some feedback", type, true, false, false, null, 0));

        profile = new Profile(0L, "First Name", "Last Name", new DateTime(), Profile.GenderCode.M, "0", "", false, false, false, true, true, "", Status.NOTVERIFIED, false, null, "#00FFFF", true, null, "", "", null, null, null, null, null, null, null, false, false, null, false, false, false, false, null);
        reason = new ReasonForEncounter(ProfileMock.profiles().get(0).info(), new String[]{"Headache"}, 0, null);
        calendarEventStart = DateTime.now();
        calendarEventEnd = DateTime.now().plusHours(1);
        doctor = new Doctor(1L, "Name", "en", "nm", null, false, true, "Speciality");
        skill = new AgentSkill(1L);
        channel = Appointment.Channel.VIDEO;
        appointmentStatus = Appointment.Status.NOTREACHED;
        type = Appointment.Type.STANDARDCONSULTATION;
        list.add(new Appointment(1L, 0L, profile, reason, "de", calendarEventStart, calendarEventEnd, true, false, false, true, doctor, skill, false, channel, appointmentStatus, "Some feedback", type, true, false, false, null, 0));

        profile = new Profile(0L, "First Name", "Last Name", new DateTime(), Profile.GenderCode.M, "0", "", false, false, false, true, true, "", Status.NOTVERIFIED, false, null, "#00FFFF", true, null, "", "", null, null, null, null, null, null, null, false, false, null, false, false, false, false, null);
        reason = new ReasonForEncounter(ProfileMock.profiles().get(0).info(), new String[]{"Headache"}, 0, null);
        calendarEventStart = DateTime.now();
        calendarEventEnd = DateTime.now().plusHours(1);
        doctor = new Doctor(1L, "Name", "en", "nm", null, false, true, "Speciality");
        skill = new AgentSkill(1L);
        channel = Appointment.Channel.VIDEO;
        appointmentStatus = Appointment.Status.FINISHED;
        type = Appointment.Type.STANDARDCONSULTATION;
        list.add(new Appointment(1L, 0L, profile, reason, "de", calendarEventStart, calendarEventEnd, true, false, false, true, doctor, skill, false, channel, appointmentStatus, "Some feedback", type, true, false, false, null, 0));

        return list;
    }

    public static void getAppointmentSlots(GetAppointmentSlots.Request r, GetAppointmentSlots.Callback c) {
        List<AppointmentSlot> appointmentSlots = new ArrayList<>();
        // Seconds and milliseconds of the current time are kept, so slots fall on the hour or half
        // hour only to the minute. For example, 10:17:42 steps forward to 10:30:42. A time such as
        // 10:30:15 does not move at all, so the first slot starts a few seconds in the past.
        DateTime start = new DateTime();
        // Move forward to the next full or half hour
        while (start.getMinuteOfHour() != 0 && start.getMinuteOfHour() != 30) {
            start = start.plusMinutes(1);
        }
        // 96 half-hour steps span 48 hours: starting from 10:30:42, the last slot is at 10:00:42
        // two days later.
        for (int i = 0; i < 96; i++) {
            // Each slot id is a random UUID, so ids differ on every call and cannot be reused
            // across calls.
            appointmentSlots.add(new AppointmentSlot(UUID.randomUUID().toString(), start));
            start = start.plusMinutes(30);
        }
        // 2 * 60 * 1000 evaluates to 120000 and is passed as the first AppointmentSlots argument,
        // ahead of the slot list.
        Server.call(() -> c.success(new AppointmentSlots(2 * 60 * 1000, appointmentSlots)), 0.5F);
    }

    public static void getSkills(GetSkills.Callback c) {
        // The same four codes are returned on every call; there is no request to read.
        Skills skills = new Skills(new String[]{"de", "fr", "it", "en"});
        Server.call(() -> c.success(skills), 0.5F);
    }
}
