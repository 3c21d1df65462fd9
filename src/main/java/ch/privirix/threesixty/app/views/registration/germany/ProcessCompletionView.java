/*
 * Shows the final screen of a registration flow. initialize fills the title, description and
 * button label, and can swap the description for an extra content group. The done button forwards
 * to the observer's onDone.
 */
package ch.privirix.threesixty.app.views.registration.germany;

import android.view.View;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.widgets.CustomTextView;

import com.google.android.material.button.MaterialButton;
import com.calvetro.androidutils.base.BaseView;
import com.calvetro.androidutils.uibinder.annotations.BindView;
import com.calvetro.androidutils.uibinder.annotations.OnClick;

public class ProcessCompletionView extends BaseView<ProcessCompletionView.ProcessCompletionViewObserver, ProcessCompletionView.ViewContainer>
{
    public ProcessCompletionView(ProcessCompletionViewObserver observer)
    {
        super(R.layout.screen_germany_registration_completed, observer, new ViewContainer());
    }

    @OnClick(R.id.button_done)
    public void onDone() {
        observer.onDone();
    }

    public void initialize(String title, String description, String buttonText, String additionalContent, boolean additionalContentVisible)
    {
        this.ui.title.setText(title);
        this.ui.description.setText(description);
        this.ui.doneButton.setText(buttonText);
        // When true, the description is hidden and the group is shown; when false, only the group
        // is hidden and the description keeps whatever visibility it already had.
        if(additionalContentVisible)
        {
            gone(this.ui.description);
            visible(this.ui.additionalContent);
        }
        else
        {
            gone(this.ui.additionalContent);
        }
        // A null text leaves the warning text as it was, which matters when the group is shown but
        // no text is passed.
        if (additionalContent != null)
        {
            this.ui.warningText.setText(additionalContent);
        }
    }

    public static class ViewContainer
    {
        @BindView(R.id.button_done)
        public MaterialButton doneButton;

        @BindView(R.id.completion_title)
        public CustomTextView title;

        @BindView(R.id.completion_description)
        public CustomTextView description;

        /**
         * Filled from additionalContent whether or not the group is visible.
         */
        @BindView(R.id.additional_content_text)
        public CustomTextView warningText;

        @BindView(R.id.completion_additional_content_group)
        public View additionalContent;
    }

    public interface ProcessCompletionViewObserver
    {
        void onDone();
    }
}
