/*
 * Fills the appointment detail screen from an Appointment and switches it between loading, error
 * and presentation states. displayAppointment first hides every status banner and then sets the
 * date, profile badges, instruction, doctor, markers, banners, buttons and specialist section from
 * the model. When asked, it hands attachment data to the ViewAppointmentDetailInfo child, and it
 * finally calls presentationMode. Button clicks and the refresh and attachment methods pass
 * straight through to the observer or the info child.
 */
package ch.privirix.threesixty.app.views.appointment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.adapters.AttachmentFlatAdapter;
import ch.privirix.threesixty.app.app.Privirix;
import ch.privirix.threesixty.app.models.appointments.Appointment;
import ch.privirix.threesixty.app.models.appointments.ReasonForEncounter;
import ch.privirix.threesixty.app.models.attachments.AttachmentCard;
import ch.privirix.threesixty.app.models.common.Doctor;
import ch.privirix.threesixty.app.views.profile.ViewColorProfileBadge;
import ch.privirix.threesixty.app.widgets.DoctorProfileView;

import com.calvetro.androidutils.base.BaseView;
import com.calvetro.androidutils.uibinder.annotations.BindView;
import com.calvetro.androidutils.uibinder.annotations.OnClick;

import java.io.File;
import java.util.List;

public class AppointmentDetailView extends BaseView<AppointmentDetailView.AppointmentDetailViewObserver, AppointmentDetailView.ViewContainer>
{

    public AppointmentDetailView(AppointmentDetailViewObserver observer)
    {
        super(R.layout.screen_appointment_detail, observer, new ViewContainer());
    }

    public void displayAppointment(Appointment appointment, Boolean updateInfo, List<File> attachments)
    {
        // Every banner starts hidden, so a second call for a changed appointment does not leave an
        // old status showing; the branches below switch on only the banners that apply.
        gone(ui.statusFeedback);
        gone(ui.statusCanceled);
        gone(ui.statusNotReached);
        gone(ui.statusDelayed);

        gone(ui.statusForwarded);
        gone(ui.statusCreator);

        // Empty when no account is present, so the instruction shows no number.
        String userPhone = Privirix.account() != null ? Privirix.account().fullPhone() : "";

        // Both badges get the same initials and colour, so the two always match.
        ui.date.setText(appointment.plannedDateFull());
        ui.userProfile.init(appointment.initials(), appointment.profileColor());
        ui.userProfileConversation.init(appointment.initials(), appointment.profileColor());
        // Video appointments use the video instruction text and all others use the phone one;
        // either way, the phone from above is passed to string along with the resource.
        ui.instruction.setText(string(appointment.isVideoChannel() ? R.string.createAppointment_confirmation_knowDoctor_video : R.string.createAppointment_confirmation_knowDoctor_phone, userPhone));

        if (appointment.hasDoctor())
        {
            Doctor doctor = appointment.getDoctor();
            ui.doctorProfile.setDoctor(doctor);
            ui.doctorName.setText(doctor.getFullName());

            // The favourite and video markers are shown or hidden again on every call.
            if (!doctor.isFavorite())
            {
                gone(ui.isFavorite);
            }
            else
            {
                visible(ui.isFavorite);
            }
        }
        else
        {
            // Without a doctor, the favourite marker is hidden and the name falls back to a fixed
            // string resource.
            gone(ui.isFavorite);
            ui.doctorName.setText(R.string.createAppointment_doctor_privirix);
        }

        if (!appointment.isVideoChannel())
        {
            gone(ui.isVideo);
        }
        else
        {
            visible(ui.isVideo);
        }

        // The feedback banner does not depend on the status chain below.
        // The model keeps a missing message as an empty text.
        if (!android.text.TextUtils.isEmpty(appointment.getFeedbackMessage()))
        {
            visible(ui.statusFeedback);
            ui.statusFeedbackReason.setText(string(R.string.appointmentDetail_feedback_reason, appointment.getFeedbackMessage()));
        }

        // Only the first matching status is shown, in the order cancelled, not reached, delayed,
        // forwarded. For example, an appointment that is both delayed and forwarded shows only the
        // delayed banner with its from and to dates.
        if (appointment.isCancelled())
        {
            visible(ui.statusCanceled);
        }
        else if (appointment.isNotReached())
        {
            visible(ui.statusNotReached);
        }
        else if (appointment.isDelayed())
        {
            visible(ui.statusDelayed);
            // The from date is the initial date and the to date is the current planned one, each
            // formatted into its string resource by Android's getString.
            ui.delayedFrom.setText(context().getResources().getString(R.string.appointmentDetail_status_delayed_from, appointment.initialDateFull()));
            ui.delayedTo.setText(context().getResources().getString(R.string.appointmentDetail_status_delayed_to, appointment.plannedDateFull()));
        }
        else if (appointment.isForwarded())
        {
            visible(ui.statusForwarded);
            ui.forwardedFrom.setText(context().getResources().getString(R.string.appointmentDetail_status_forwarded_from, appointment.initialDateFull()));
            ui.forwardedTo.setText(context().getResources().getString(R.string.appointmentDetail_status_forwarded_to, appointment.plannedDateFull()));
        }

        // Follow-up wins over consultation when both hold; if neither holds, the creator label
        // stays hidden from the reset at the top.
        if (appointment.isCreatorPrivirixFollowUp())
        {
            visible(ui.statusCreator);
            ui.statusCreator.setText(R.string.appointmentDetail_followUp);
        }
        else if (appointment.isCreatorPrivirixConsultation())
        {
            visible(ui.statusCreator);
            ui.statusCreator.setText(R.string.appointmentDetail_standardConsultationByPrivirix);
        }

        if (!appointment.hasChat())
        {
            gone(ui.conversationSection);
        }
        else
        {
            visible(ui.conversationSection);
        }

        // Neither delete nor reschedule is offered for a closed appointment.
        if (appointment.getStatus().isClosed())
        {
            gone(ui.buttonDelete);
            gone(ui.buttonReschedule);
        }
        else
        {
            visible(ui.buttonDelete);
            visible(ui.buttonReschedule);
        }

        // When updateInfo is false, the info child is left as it was. The Boolean is unboxed here,
        // so passing null throws a NullPointerException.
        if (updateInfo)
        {
            ui.info.update(appointment, attachments, observer);
        }

        // The specialist section is shown when a speciality is present and hidden otherwise.
        if (appointment.getMedicalSpeciality() != null)
        {
            showSpecialist(appointment.getMedicalSpeciality().name);
        }
        else
        {
            gone(ui.specialistSection);
            gone(ui.specialistZone);
        }

        // Runs last so the content appears only after all fields are filled, and it hides the
        // loading indicator that loadingMode showed.
        presentationMode();
    }

    /**
     * This method and the next three forward to the info child without touching anything else on
     * the screen.
     */
    public void refreshSymptoms(ReasonForEncounter reasonForEncounter)
    {
        ui.info.refreshSymptoms(reasonForEncounter);
    }

    public void refreshAttachments()
    {
        ui.info.refreshAttachments();
    }

    public void addAttachmentCard(AttachmentCard newAttachment)
    {
        ui.info.addAttachmentCard(newAttachment);
    }

    public void removeAttachmentCard(AttachmentCard attachment, Boolean refreshSymptoms)
    {
        ui.info.removeAttachmentCard(attachment, refreshSymptoms);
    }

    /**
     * Both button handlers only notify the observer; what deleting or rescheduling means is left
     * to it.
     */
    @OnClick(R.id.button_reschedule)
    public void onRescheduleAppointment()
    {
        observer.onRescheduleAppointment();
    }

    @OnClick(R.id.button_delete)
    public void onDeleteAppointment()
    {
        observer.onDeleteAppointment();
    }

    /**
     * Hides the content, the info, both action buttons and every status banner, so nothing from an
     * earlier appointment shows behind the loading indicator.
     */
    public void loadingMode()
    {
        visible(ui.screenLoading);
        gone(ui.content);
        gone(ui.info);
        gone(ui.buttonDelete);
        gone(ui.buttonReschedule);

        gone(ui.statusFeedback);
        gone(ui.statusCanceled);
        gone(ui.statusNotReached);
        gone(ui.statusDelayed);
        gone(ui.statusForwarded);
        gone(ui.statusCreator);
    }

    /**
     * Unlike loadingMode, this leaves the status banners as they are and hides only the loader,
     * content, info and the two action buttons.
     */
    public void errorMode()
    {
        gone(ui.screenLoading);
        gone(ui.content);
        gone(ui.info);
        gone(ui.buttonDelete);
        gone(ui.buttonReschedule);
    }

    /**
     * Shows the content and info but does not touch the action buttons or banners, which
     * displayAppointment sets before calling it.
     */
    public void presentationMode()
    {
        gone(ui.screenLoading);
        visible(ui.content);
        visible(ui.info);
    }

    /**
     * The same speciality name goes into both the doctor line and the title.
     */
    public void showSpecialist(String specialist)
    {
        visible(ui.specialistSection);
        visible(ui.specialistZone);

        ui.specialistDoctor.setText(specialist);
        ui.specialistTitle.setText(specialist);
    }

    public static class ViewContainer
    {
        @BindView(R.id.screen_loading)
        public View screenLoading;

        @BindView(R.id.status_feedback)
        public View statusFeedback;

        @BindView(R.id.status_feedback_reason)
        public TextView statusFeedbackReason;

        @BindView(R.id.status_forwarded)
        public View statusForwarded;

        @BindView(R.id.status_delayed)
        public View statusDelayed;

        @BindView(R.id.status_notReached)
        public View statusNotReached;

        @BindView(R.id.status_cancelled)
        public View statusCanceled;

        @BindView(R.id.status_creator)
        public TextView statusCreator;

        @BindView(R.id.forwarded_from)
        public TextView forwardedFrom;

        @BindView(R.id.forwarded_to)
        public TextView forwardedTo;

        @BindView(R.id.delayed_from)
        public TextView delayedFrom;

        @BindView(R.id.delayed_to)
        public TextView delayedTo;

        @BindView(R.id.date)
        public TextView date;

        @BindView(R.id.mini_user_profile)
        public ViewColorProfileBadge userProfile;

        @BindView(R.id.mini_user_profile_conversation)
        public ViewColorProfileBadge userProfileConversation;

        @BindView(R.id.instruction)
        public TextView instruction;

        @BindView(R.id.isVideo)
        public View isVideo;

        @BindView(R.id.doctor_profile)
        public DoctorProfileView doctorProfile;

        @BindView(R.id.doctor_name)
        public TextView doctorName;

        @BindView(R.id.button_delete)
        public View buttonDelete;

        @BindView(R.id.button_reschedule)
        public View buttonReschedule;

        @BindView(R.id.isFavorite)
        public View isFavorite;

        @BindView(R.id.appointment_detail_info)
        public ViewAppointmentDetailInfo info;

        @BindView(R.id.content)
        public View content;

        @BindView(R.id.conversation_section)
        public View conversationSection;

        @BindView(R.id.specialist_title)
        public TextView specialistTitle;

        @BindView(R.id.specialist_doctor)
        public TextView specialistDoctor;

        @BindView(R.id.specialist_section)
        public LinearLayout specialistSection;

        @BindView(R.id.specialist_zone)
        public LinearLayout specialistZone;
    }


    /**
     * Extends the attachment adapter's observer, so the object passed here also receives
     * attachment callbacks, and displayAppointment hands it to the info child through update.
     */
    public interface AppointmentDetailViewObserver extends AttachmentFlatAdapter.AttachmentFlatAdapterObserver
    {
        void onDeleteAppointment();

        void onRescheduleAppointment();

        void onAddAttachment();

        void onViewConversation(Appointment appointment);

        void onAddSymptom(Integer symptomIndex);
    }
}
