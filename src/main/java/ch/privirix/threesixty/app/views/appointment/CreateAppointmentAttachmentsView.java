/*
 * Drives the older attachment step of creating an appointment, where files are shown as cards in a
 * four-column grid. The adapter, built in initialize, holds the card list and is capped at
 * ReasonForEncounter.LIMIT_ATTACHMENTS_CREATE. Each add or remove goes through the adapter and
 * then refreshes the limit banner and the caption of the next button. Clicks on next and on the
 * picture help are passed straight to the observer, which also receives the adapter's attachment
 * events.
 */
package ch.privirix.threesixty.app.views.appointment;

import android.widget.Button;
import android.widget.ScrollView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.activities.services._appointmentv1.adapter.AttachmentAppointmentAdapter;
import ch.privirix.threesixty.app.adapters.AttachmentFlatAdapter;
import ch.privirix.threesixty.app.models.appointments.ReasonForEncounter;
import ch.privirix.threesixty.app.models.attachments.AttachmentCard;
import ch.privirix.threesixty.app.widgets.CustomBannerView;

import com.calvetro.androidutils.base.BaseView;
import com.calvetro.androidutils.uibinder.annotations.BindView;
import com.calvetro.androidutils.uibinder.annotations.OnClick;

import java.util.List;

@Deprecated
public class CreateAppointmentAttachmentsView extends BaseView<CreateAppointmentAttachmentsView.CreateAppointmentAttachmentsViewObserver, CreateAppointmentAttachmentsView.ViewContainer>
{
    private AttachmentAppointmentAdapter attachmentAdapter;

    public CreateAppointmentAttachmentsView(CreateAppointmentAttachmentsViewObserver observer)
    {
        super(R.layout.screen_create_appointment_attachments, observer, new ViewContainer());
    }

    @Override
    protected void initialize()
    {
        ui.grid.setLayoutManager(new GridLayoutManager(context(), 4));

        // The adapter is created here and not in the constructor, so every method that uses
        // attachmentAdapter needs initialize to have run first.
        attachmentAdapter = new AttachmentAppointmentAdapter(ReasonForEncounter.LIMIT_ATTACHMENTS_CREATE, true, observer);
        ui.grid.setAdapter(attachmentAdapter);

        // The list starts empty, so the button reads skip until the first card is added.
        ui.buttonNext.setText(R.string.button_skip);
        ui.tvLimitFiles.setText(context().getString(R.string.addAttachments_maximum, ReasonForEncounter.LIMIT_ATTACHMENTS_CREATE));
    }

    public void scrollUp()
    {
        ui.scroll.scrollTo(0, 0);
    }

    public List<AttachmentCard> attachmentCardsList()
    {
        return attachmentAdapter.list();
    }

    public void addAttachmentCard(AttachmentCard attachment) {
        attachmentAdapter.add(attachment);
        updateAddAttachmentButton();
    }

    public void removeAttachmentCard(AttachmentCard attachment) {
        attachmentAdapter.delete(attachment);
        updateAddAttachmentButton();
    }

    /**
     * Matches cards by the absolute path of their file and replaces each match in place. With
     * cards for files a and b, passing an updated card for b updates index 1 and leaves a
     * unchanged.
     */
    public void refreshAttachments(AttachmentCard attachment) {
        attachmentAdapter.getCards().forEach(element -> {
            int index = attachmentAdapter.getCards().indexOf(element);
            if (element.file().getAbsolutePath().equals(attachment.file().getAbsolutePath()))
                attachmentAdapter.onUpdateItem(index, attachment);
        });
    }

    /**
     * Shows the banner once the card count reaches the limit, for example when the count is equal
     * to LIMIT_ATTACHMENTS_CREATE. The button caption becomes next when at least one item is
     * present and goes back to skip when none is left.
     */
    private void updateAddAttachmentButton()
    {
        boolean maxLimitReached = attachmentAdapter.getCardsSize() >= ReasonForEncounter.LIMIT_ATTACHMENTS_CREATE;

        if (maxLimitReached) {
            visible(ui.bannerWarningAttachmentEmpty);
        } else {
            gone(ui.bannerWarningAttachmentEmpty);
        }

        ui.buttonNext.setText(attachmentAdapter.getItemCount() > 0 ? R.string.button_next : R.string.button_skip);
    }

    @OnClick(R.id.button_next)
    public void onNext()
    {
        observer.onNext();
    }

    @OnClick(R.id.how_to_take_pictures)
    public void howToTakePictures()
    {
        observer.howToTakePictures();
    }

    public static class ViewContainer
    {
        @BindView(R.id.button_next) public Button buttonNext;
        @BindView(R.id.attachments_container) public RecyclerView grid;
        @BindView(R.id.scroll) public ScrollView scroll;
        @BindView(R.id.bannerWarningAttachmentEmpty) public CustomBannerView bannerWarningAttachmentEmpty;
        @BindView(R.id.tvLimitFiles) public AppCompatTextView tvLimitFiles;
    }

    public interface CreateAppointmentAttachmentsViewObserver extends AttachmentFlatAdapter.AttachmentFlatAdapterObserver
    {
        void onNext();

        void howToTakePictures();
    }
}
