/*
 * Shows the symptoms and attachments of one appointment, with buttons to add more. update() binds
 * the views, builds the attachment grid from the given thumbnails and wires the buttons through
 * the observer. It must come first, because refreshAttachments, addAttachmentCard and
 * removeAttachmentCard use the adapter it creates. An attachment count taken from the
 * appointment's reason is then moved up and down by add and remove. That count drives the
 * "attachments added" text and turns off adding at 15.
 */
package ch.privirix.threesixty.app.views.appointment;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.adapters.AttachmentFlatAdapter;
import ch.privirix.threesixty.app.app.Privirix;
import ch.privirix.threesixty.app.models.appointments.Appointment;
import ch.privirix.threesixty.app.models.appointments.ReasonForEncounter;
import ch.privirix.threesixty.app.models.attachments.AttachmentCard;
import ch.privirix.threesixty.app.preferences.NormalPreferences;

import com.calvetro.androidutils.uibinder.UiBinder;
import com.calvetro.androidutils.uibinder.annotations.BindView;

import java.io.File;
import java.util.List;

public class ViewAppointmentDetailInfo extends LinearLayout
{
    private final ViewContainer ui = new ViewContainer();
    /**
     * Counts the appointment's attachments, not the grid cards; it starts from the reason and is
     * adjusted by add and remove.
     */
    private int appointmentAttachments = 0;
    /**
     * Read once from preferences at construction; a later change in preferences is not picked up
     * by this view.
     */
    private Boolean showAttachmentsAdded = false;
    /**
     * True when fewer thumbnails than attachments were passed in, e.g. 2 thumbnails for 3
     * attachments; the count text is then shown even when files are stored on the device.
     */
    private Boolean missingThumbnails = false;

    private AttachmentFlatAdapter attachmentAdapter;

    public ViewAppointmentDetailInfo(Context context)
    {
        super(context);
        init();
    }

    public ViewAppointmentDetailInfo(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init();
    }

    public ViewAppointmentDetailInfo(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        init();
    }

    private void init()
    {
        showAttachmentsAdded = NormalPreferences.instance().storeFilesInDevice();
    }

    public void update(Appointment appointment, List<File> thumbnails, AppointmentDetailView.AppointmentDetailViewObserver observer)
    {
        ReasonForEncounter reason = appointment.getReason();

        // The views are bound here and not in the constructors, so the ui fields stay null until
        // the first update.
        new UiBinder().bind(this, ui);

        appointmentAttachments = reason.numberOfAttachments();
        missingThumbnails = thumbnails.size() < appointmentAttachments;

        setupAttachments(thumbnails, observer);
        refreshSymptoms(reason);
        refreshAttachments();

        if (appointment.getStatus().isClosed())
        {
            ui.buttonAddSymptom.setVisibility(GONE);
            ui.buttonAddAttachment.setVisibility(GONE);
        }
        else
        {
            // 1000 is the symptom length limit. The listener hands the observer the room left,
            // e.g. symptoms of 640 characters give 1000 - 640 = 360.
            if (reason.symptomsLength() >= 1000)
            { // Max symptoms
                ui.buttonAddSymptom.setVisibility(GONE);
            }
            else
            {
                ui.buttonAddSymptom.setOnClickListener(view -> observer.onAddSymptom(1000 - reason.symptomsLength()));
            }

            ui.buttonAddAttachment.setOnClickListener(view -> observer.onAddAttachment());
        }

        if (appointment.hasChat())
        {
            ui.buttonViewConversation.setOnClickListener(view -> observer.onViewConversation(appointment));
            ui.buttonViewConversation.setVisibility(VISIBLE);
        }

        // This configuration switch runs last, so it hides Add symptom even on an open appointment
        // under the limit.
        if (!Privirix.appConfiguration.canAddExistingAppointmentSymptoms())
        {
            ui.buttonAddSymptom.setVisibility(GONE);
        }
    }

    private void setupAttachments(List<File> thumbnails, AppointmentDetailView.AppointmentDetailViewObserver observer)
    {
        // Grid of four columns; the adapter is rebuilt on every update, so cards from an earlier
        // call are dropped.
        ui.grid.setLayoutManager(new GridLayoutManager(Privirix.context(), 4));
        attachmentAdapter = new AttachmentFlatAdapter(false, observer);
        ui.grid.setAdapter(attachmentAdapter);

        for (File filePath : thumbnails)
        {
            attachmentAdapter.add(new AttachmentCard(AttachmentCard.AttachmentType.PICTURE, filePath, 100));
        }
    }

    public void refreshSymptoms(ReasonForEncounter reason)
    {
        String symptoms = reason.getSymptomsWithDash();
        ui.symptoms.setText(symptoms);

        if (TextUtils.isEmpty(symptoms))
        {
            ui.symptoms.setVisibility(GONE);
            ui.symptomsSeparator.setVisibility(GONE);
        }
        else
        {
            ui.symptoms.setVisibility(VISIBLE);
            ui.symptomsSeparator.setVisibility(VISIBLE);
        }

        // At the limit the button is greyed and disabled; this method never enables it again.
        if (reason.symptomsLength() >= 1000)
        {
            ui.buttonAddSymptom.setTextColor(getResources().getColor(R.color.stroke));
            ui.buttonAddSymptom.setEnabled(false);
        }
    }

    public void refreshAttachments()
    {
        // The count text shows when files are not kept on the device or when thumbnails are
        // missing; only with both conditions clear is it hidden.
        if (!showAttachmentsAdded || missingThumbnails)
        {
            ui.attachmentsAdded.setVisibility(VISIBLE);

            ui.attachmentsAdded.setText(getContext().getString(R.string.appointmentDetail_attachmentsAdded, appointmentAttachments));
        }
        else
        {
            ui.attachmentsAdded.setVisibility(GONE);
        }

        // Adding is allowed while there are fewer than 15 attachments, so at 15 the button turns
        // off. The redraw afterwards makes the grid show cards added or deleted before this call.
        ui.buttonAddAttachment.setEnabled(appointmentAttachments < 15);
        attachmentAdapter.notifyDataSetChanged();
    }

    public void addAttachmentCard(AttachmentCard attachmentCard)
    {
        attachmentAdapter.add(attachmentCard);
        appointmentAttachments++;
        refreshAttachments();
    }

    /**
     * The count drops only when wasThumbnail is true; any other card leaves the grid without
     * changing the count, while addAttachmentCard always raises it.
     */
    public void removeAttachmentCard(AttachmentCard attachmentCard, Boolean wasThumbnail)
    {
        attachmentAdapter.delete(attachmentCard);

        if (wasThumbnail)
        {
            appointmentAttachments--;
        }

        refreshAttachments();
    }

    public static class ViewContainer
    {
        @BindView(R.id.appointment_addSymptom)
        public TextView buttonAddSymptom;

        @BindView(R.id.appointment_conversation)
        public View buttonViewConversation;

        @BindView(R.id.appointment_symptoms)
        public TextView symptoms;

        @BindView(R.id.appointment_symptoms_separator)
        public View symptomsSeparator;

        @BindView(R.id.appointment_attachmentsAdded)
        public TextView attachmentsAdded;

        @BindView(R.id.button_addAttachment)
        public View buttonAddAttachment;

        @BindView(R.id.attachments_container)
        public RecyclerView grid;
    }
}
