/*
 * Collects a drug name, a dose and photo attachments for a prescription request, enabling continue
 * only when a name or at least one attachment is present. initialize(int) must run first: it wires
 * the name watcher and creates the attachment adapter that every other method uses. Adding or
 * removing a card re-runs updateButton, which recomputes the progress value, the add-photo versus
 * limit message, and the continue button. The host gets add-photo taps and the entered texts
 * through its observer, and the same observer is handed to the adapter for its own callbacks.
 */
package ch.privirix.threesixty.app.views.prescription;

import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.adapters.AttachmentFlatAdapter;
import ch.privirix.threesixty.app.models.attachments.AttachmentCard;
import ch.privirix.threesixty.app.widgets.CustomProgressBar;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.calvetro.androidutils.Keyboard;
import com.calvetro.androidutils.base.BaseView;
import com.calvetro.androidutils.uibinder.annotations.BindView;
import com.calvetro.androidutils.uibinder.annotations.OnClick;

import java.util.List;

public class RequestPrescriptionDetailsView extends BaseView<RequestPrescriptionDetailsView.RequestPrescriptionDetailsViewObserver, RequestPrescriptionDetailsView.ViewContainer>
{
    /**
     * Created in initialize; before that it is null, so calling updateButton, the list accessor or
     * the card methods earlier throws a NullPointerException.
     */
    private AttachmentFlatAdapter attachmentAdapter;

    public RequestPrescriptionDetailsView(RequestPrescriptionDetailsViewObserver observer)
    {
        super(R.layout.screen_request_prescription_details, observer, new ViewContainer());
    }

    /**
     * The given progress is only the starting value: the first name edit or attachment change
     * makes updateButton overwrite it with 25 or 33.
     */
    public void initialize(int progress)
    {
        ui.progressBar.onSetProgress(progress);

        ui.inputName.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        ui.inputName.setRawInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
        // Only the name field is watched, so editing the dose never changes the button. Until the
        // first watched change, updateButton has not run and the button and add-photo area keep
        // their layout state.
        ui.inputName.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
                updateButton();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {
            }

            @Override
            public void afterTextChanged(Editable s)
            {
            }
        });

        ui.inputDose.setImeOptions(EditorInfo.IME_ACTION_DONE);
        ui.inputDose.setRawInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);

        ui.grid.setLayoutManager(new GridLayoutManager(context(), 4));

        // The screen's observer is passed in so that adapter callbacks reach the same host that
        // receives continue and add-photo.
        attachmentAdapter = new AttachmentFlatAdapter(true, observer);
        ui.grid.setAdapter(attachmentAdapter);
    }

    private void updateButton()
    {
        // Either source of content is enough. Example: empty name with one attachment gives enable
        // true and progress 33; empty name with no attachments gives false and 25.
        boolean enable = !ui.inputName.getText().toString().isEmpty() || !attachmentAdapter.list().isEmpty();

        if (enable)
        {
            ui.progressBar.onSetProgress(33);
        }
        else
        {
            ui.progressBar.onSetProgress(25);
        }

        // The cap is five items. After the fifth card is added the add-photo button is hidden and
        // the limit message shown; removing one card restores the button.
        boolean maximumReached = attachmentAdapter.getItemCount() >= 5;

        if (maximumReached)
        {
            gone(ui.buttonAddPhoto);
            visible(ui.maximumReached);
        }
        else
        {
            visible(ui.buttonAddPhoto);
            gone(ui.maximumReached);
        }


        // The button follows the same condition that picked the progress value, so the two always
        // agree after each update.
        ui.buttonContinue.setEnabled(enable);
    }

    public List<AttachmentCard> attachmentCardsList()
    {
        return attachmentAdapter.list();
    }

    public void addAttachmentCard(AttachmentCard attachmentCard)
    {
        attachmentAdapter.add(attachmentCard);
        updateButton();
    }

    public void removeAttachmentCard(AttachmentCard attachmentCard)
    {
        attachmentAdapter.delete(attachmentCard);
        updateButton();
    }

    /**
     * Only redraws the grid; it does not call updateButton, so the button, progress and limit
     * state are not recomputed.
     */
    public void refreshAttachments()
    {
        attachmentAdapter.notifyDataSetChanged();
    }

    @OnClick(R.id.background)
    public void onBackground()
    {
        // Tapping the background hides the keyboard, addressed through the name field.
        new Keyboard(context()).hide(ui.inputName);
    }

    @OnClick(R.id.button_addPhoto)
    public void onAddPhoto()
    {
        observer.onAddPhoto();
    }

    @OnClick(R.id.button_continue)
    public void onContinue()
    {
        // Both texts are passed as typed; the name can be empty when attachments alone enabled the
        // button, and the dose may always be empty.
        observer.onContinue(ui.inputName.getText().toString(), ui.inputDose.getText().toString());
    }

    /**
     * Extends the adapter's observer so one host handles both the attachment callbacks and this
     * screen's actions.
     */
    public interface RequestPrescriptionDetailsViewObserver extends AttachmentFlatAdapter.AttachmentFlatAdapterObserver
    {
        void onContinue(String name, String dose);

        void onAddPhoto();
    }

    public static class ViewContainer
    {
        @BindView(R.id.progress_bar)
        public CustomProgressBar progressBar;

        @BindView(R.id.input_name)
        public TextInputEditText inputName;

        @BindView(R.id.input_dose)
        public TextInputEditText inputDose;

        @BindView(R.id.attachments_container)
        public RecyclerView grid;

        @BindView(R.id.button_addPhoto)
        public View buttonAddPhoto;

        @BindView(R.id.maximumReached)
        public View maximumReached;

        @BindView(R.id.button_continue)
        public MaterialButton buttonContinue;
    }
}
