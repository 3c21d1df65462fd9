/*
 * Exposes the appointment backend as one object. The constructor builds a single Retrofit adapter
 * for the backend URL supplied by ApiBase, asks it for an implementation of each endpoint's
 * Service interface, and wraps each one in its endpoint class. Every public method forwards its
 * arguments to the matching endpoint's execute. Because these methods return nothing, results
 * reach the caller only through the callback. The endpoints are created once here and held in
 * final fields for the life of the instance.
 */
package ch.privirix.threesixty.app.api.appointment;

import ch.privirix.threesixty.app.api.appointment.endpoints.AddAttachment;
import ch.privirix.threesixty.app.api.appointment.endpoints.AddSymptom;
import ch.privirix.threesixty.app.api.appointment.endpoints.CreateAppointment;
import ch.privirix.threesixty.app.api.appointment.endpoints.DeleteAppointment;
import ch.privirix.threesixty.app.api.appointment.endpoints.GetAppointment;
import ch.privirix.threesixty.app.api.appointment.endpoints.GetAppointmentSlots;
import ch.privirix.threesixty.app.api.appointment.endpoints.GetAppointments;
import ch.privirix.threesixty.app.api.appointment.endpoints.GetSkills;
import ch.privirix.threesixty.app.api.appointment.endpoints.GetSpecialists;
import ch.privirix.threesixty.app.api.appointment.endpoints.RescheduleAppointment;
import ch.privirix.threesixty.app.api.base.ApiBase;

import retrofit2.Retrofit;

public class AppointmentApi extends ApiBase
{
    private final GetAppointments getAppointments;
    private final GetAppointment getAppointment;
    private final DeleteAppointment deleteAppointment;
    private final GetAppointmentSlots getAppointmentSlots;
    private final CreateAppointment createAppointment;
    private final GetSkills getSkills;
    private final AddSymptom addSymptom;
    private final AddAttachment addAttachment;
    private final RescheduleAppointment rescheduleAppointment;
    private final GetSpecialists getSpecialists;

    public AppointmentApi()
    {
        // One adapter is shared by all endpoints, so they use the same base URL and configuration.
        // Each new AppointmentApi builds its own adapter and endpoint objects.
        Retrofit retrofit = adapter(backendUrl());

        // retrofit.create generates a proxy implementing the given Service interface, and each
        // endpoint class receives its own proxy.
        this.getAppointments = new GetAppointments(retrofit.create(GetAppointments.Service.class));
        this.getAppointment = new GetAppointment(retrofit.create(GetAppointment.Service.class));
        this.deleteAppointment = new DeleteAppointment(retrofit.create(DeleteAppointment.Service.class));
        this.getAppointmentSlots = new GetAppointmentSlots(retrofit.create(GetAppointmentSlots.Service.class));
        this.getSkills = new GetSkills(retrofit.create(GetSkills.Service.class));
        this.createAppointment = new CreateAppointment(retrofit.create(CreateAppointment.Service.class));
        this.addSymptom = new AddSymptom(retrofit.create(AddSymptom.Service.class));
        this.addAttachment = new AddAttachment(retrofit.create(AddAttachment.Service.class));
        this.rescheduleAppointment = new RescheduleAppointment(retrofit.create(RescheduleAppointment.Service.class));
        this.getSpecialists = new GetSpecialists(retrofit.create(GetSpecialists.Service.class));
    }

    public void getAppointments(GetAppointments.Request request, GetAppointments.Callback callback)
    {
        getAppointments.execute(request, callback);
    }

    public void getAppointment(GetAppointment.Request request, GetAppointment.Callback callback)
    {
        getAppointment.execute(request, callback);
    }

    public void deleteAppointment(DeleteAppointment.Request request, DeleteAppointment.Callback callback)
    {
        deleteAppointment.execute(request, callback);
    }

    public void getAppointmentSlots(GetAppointmentSlots.Request request, GetAppointmentSlots.Callback callback)
    {
        getAppointmentSlots.execute(request, callback);
    }

    /**
     * Unlike the other calls, this endpoint takes no request object, only the callback.
     */
    public void getSkills(GetSkills.Callback callback)
    {
        getSkills.execute(callback);
    }

    public void createAppointment(CreateAppointment.Request request, CreateAppointment.Callback callback)
    {
        createAppointment.execute(request, callback);
    }

    /**
     * The id of the existing appointment travels as its own argument next to the request.
     * addAttachment and rescheduleAppointment follow the same pattern.
     */
    public void addSymptom(Long appointmentId, AddSymptom.Request request, AddSymptom.Callback callback)
    {
        addSymptom.execute(appointmentId, request, callback);
    }

    public void addAttachment(Long appointmentId, AddAttachment.Request request, AddAttachment.Callback callback)
    {
        addAttachment.execute(appointmentId, request, callback);
    }

    public void rescheduleAppointment(Long appointmentId, RescheduleAppointment.Request request, RescheduleAppointment.Callback callback)
    {
        rescheduleAppointment.execute(appointmentId, request, callback);
    }

    public void getSpecialists(GetSpecialists.Request request, GetSpecialists.Callback callback) {
        getSpecialists.execute(request, callback);
    }
}
