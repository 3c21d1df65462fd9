/*
 * Comment input with a submit button and a clear button. After inflation, exactly one initialize
 * overload must be called. Both bind the child views through commonInit and attach the text
 * listener that drives the buttons. They then set the submit action: either the raw text goes to
 * ViewCommentObserver, or it is wrapped in a UserAnswer keyed by the action's attribute for
 * ViewAidaCommentObserver. The bound views stay null until then.
 */
package ch.privirix.threesixty.app.views.aida;

import android.content.Context;
import android.text.InputType;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.models.aida.Action;
import ch.privirix.threesixty.app.models.aida.UserAnswer;
import ch.privirix.threesixty.app.utils.OnSingleClickListener;
import ch.privirix.threesixty.app.widgets.CustomEditText;

import com.calvetro.androidutils.uibinder.UiBinder;
import com.calvetro.androidutils.uibinder.annotations.BindView;

public class ViewAidaComment extends LinearLayout
{
    public interface ViewCommentObserver
    {
        void onSubmit(String message);
    }

    public static class ViewContainer
    {
        @BindView(R.id.comment)
        public CustomEditText input;

        @BindView(R.id.add_comment_button)
        public View buttonSubmit;

        @BindView(R.id.comment_clean)
        public View buttonClean;
    }

    public interface ViewAidaCommentObserver
    {
        void onAidaCommentSubmit(UserAnswer answer);
    }

    /**
     * Its fields are filled by UiBinder in commonInit.
     */
    private final ViewContainer ui = new ViewContainer();

    public ViewAidaComment(Context context)
    {
        super(context);
    }

    public ViewAidaComment(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public ViewAidaComment(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }

    public void initialize(Action action, ViewAidaCommentObserver observer)
    {
        commonInit();
        ui.buttonSubmit.setOnClickListener(new OnSingleClickListener(view ->
        {
            // The text is read at click time, so it reflects any edits made after initialization.
            String value = ui.input.text();
            String[] answers = { value };
            String questionId = action.attribute();

            // The one-element array holding the entered text is passed for both arrays of the
            // answer.
            UserAnswer userAnswer = new UserAnswer(questionId, answers, answers);
            observer.onAidaCommentSubmit(userAnswer);
        }));
    }

    private void commonInit()
    {
        new UiBinder().bind(this, ui);

        // Submit stays disabled until the input holds text that is not blank.
        ui.buttonSubmit.setEnabled(false);
        ui.input.onTextChanged(message ->
        {
            // Whitespace counts as empty: "  " trims to "", which hides the clear button and
            // disables submit.
            if (TextUtils.isEmpty(message.trim()))
            {
                ui.buttonClean.setVisibility(GONE);
            }
            else
            {
                ui.buttonClean.setVisibility(VISIBLE);
            }

            ui.buttonSubmit.setEnabled(!TextUtils.isEmpty(message.trim()));
        });
        // Reapplies the existing text after the listener is attached. If setText triggers that
        // listener, the buttons start in the state that matches any text already present.
        ui.input.setText(ui.input.text());

        ui.buttonClean.setOnClickListener(new OnSingleClickListener(view -> cleanInput()));
    }

    /**
     * Clearing the text also hides the clear button and disables submit through the text listener.
     * The keyboard is hidden only when a controller is available, and it is null while the view is
     * detached from a window.
     */
    public void cleanInput()
    {
        ui.input.setText("");

        WindowInsetsControllerCompat windowInsetsController = ViewCompat.getWindowInsetsController(this);

        if (windowInsetsController != null)
        {
            windowInsetsController.hide(WindowInsetsCompat.Type.ime());
        }
    }

    public void initialize(final ViewCommentObserver observer)
    {
        commonInit();
        ui.buttonSubmit.setOnClickListener(new OnSingleClickListener(view -> observer.onSubmit(ui.input.text())));
    }

    /**
     * Returns early when the view has not been bound yet. true focuses the field and allows
     * multi-line text up to four visible lines. false sets TYPE_NULL, which stops typing into the
     * field.
     */
    public void showKeyboard(boolean show)
    {
        if (ui.input == null)
        {
            return;
        }

        if (show)
        {
            ui.input.requestFocus();
            ui.input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
            ui.input.setMaxLines(4);

            return;
        }

        ui.input.setInputType(InputType.TYPE_NULL);
    }
}
