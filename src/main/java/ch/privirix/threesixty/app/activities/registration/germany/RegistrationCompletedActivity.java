/*
 * Shows the confirmation screen after a profile is created, choosing its wording from two flags:
 * whether the profile is the main one or a child's, and whether a warning must be shown. The
 * view's done action and the back key both post ProfileCreatedEvent and close the screen.
 */
package ch.privirix.threesixty.app.activities.registration.germany;

import android.content.Context;
import android.content.Intent;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.base.BaseActivity;
import ch.privirix.threesixty.app.base.BaseParameters;
import ch.privirix.threesixty.app.base.BaseToolbarView;
import ch.privirix.threesixty.app.base.ScreenTransitionType;
import ch.privirix.threesixty.app.events.ProfileCreatedEvent;
import ch.privirix.threesixty.app.views.registration.germany.ProcessCompletionView;

public class RegistrationCompletedActivity extends BaseActivity<ProcessCompletionView, BaseToolbarView<?, ?>, RegistrationCompletedActivity.Parameters> implements ProcessCompletionView.ProcessCompletionViewObserver {

    public static class Parameters extends BaseParameters {
        public static final String SHOW_WARNING = "show.warning";
        public static final String IS_MAIN = "is_main";

        @Parameter(SHOW_WARNING)
        public boolean showWarning;

        @Parameter(IS_MAIN)
        public boolean isMainProfile;
    }

    /**
     * Writes both flags under the same keys that the Parameters fields declare, so each caller
     * chooses the wording variant.
     */
    public static Intent intent(Context context, boolean showWarning, boolean isMain) {
        Intent intent = new Intent(context, RegistrationCompletedActivity.class);
        intent.putExtra(Parameters.SHOW_WARNING, showWarning);
        intent.putExtra(Parameters.IS_MAIN, isMain);
        return intent;
    }

    @Override
    public void onDone() {
        // The back key also routes here, so the event is posted on either way out of the screen.
        ProfileCreatedEvent.post(null, null);
        finish();
    }

    @Override
    protected void initialize() {
        super.initialize();

        // Warning mode replaces only the title and adds an error text, while the subtitle stays
        // the normal one. For example, a child profile with a warning gets the child error title,
        // the child description and the child error message. Without a warning, errorMessage stays
        // null.
        int titleId = parameters.isMainProfile ? R.string.createprofile_confirmation_title : R.string.createprofile_confirmation_child_title;
        int subtitleId = parameters.isMainProfile ? R.string.createprofile_confirmation_subtitle : R.string.createprofile_confirmation_child_description;
        String errorMessage = null;

        if(parameters.showWarning) {
            titleId = parameters.isMainProfile ? R.string.createprofile_confirmation_error_title : R.string.createprofile_confirmation_child_error_title;
            errorMessage = parameters.isMainProfile ? getString(R.string.createprofile_confirmation_error) : getString(R.string.createprofile_confirmation_child_error);
        }
        view.initialize(string(titleId), string(subtitleId), string(R.string.createprofile_confirmation_action), errorMessage, parameters.showWarning);
    }

    @Override
    protected ScreenTransitionType screenTransitionType() {
        return ScreenTransitionType.LEFT_IN_RIGHT_OUT;
    }

    @Override
    protected ProcessCompletionView viewInstance() {
        return new ProcessCompletionView(this);
    }

    /**
     * Does not call super, so back never just closes the screen without posting the event.
     */
    @Override
    public void onBackPressed() {
        this.onDone(); }

    @Override
    protected Parameters parametersContainer() {
        return new Parameters();
    }
}
