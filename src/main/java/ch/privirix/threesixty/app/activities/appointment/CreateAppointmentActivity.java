/*
 * Runs a step-by-step booking flow with four fragments in one container: Aida, health concerns,
 * attachments and slots. All four are added at the start and switched by hiding and showing them,
 * so none is replaced. One AppointmentBookingState, reachable through state(), holds the profiles,
 * whether Aida is available, and flags for which steps were visited. The flow opens on the Aida
 * step after an availability request, whether that request succeeds or fails. backFrom works out
 * the previous step from the active fragment and those flags.
 */
package ch.privirix.threesixty.app.activities.appointment;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.FragmentTransaction;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.api.base.RequestError;
import ch.privirix.threesixty.app.api.configtool.ConfigToolApi;
import ch.privirix.threesixty.app.api.configtool.endpoints.GetAidaAvailability;
import ch.privirix.threesixty.app.base.BaseFragment;
import ch.privirix.threesixty.app.base.BaseFragmentActivity;
import ch.privirix.threesixty.app.base.BaseParameters;
import ch.privirix.threesixty.app.base.BaseToolbarView;
import ch.privirix.threesixty.app.base.ScreenTransitionType;
import ch.privirix.threesixty.app.fragments.appointment.CreateAppointmentAidaFragment;
import ch.privirix.threesixty.app.fragments.appointment.CreateAppointmentAttachmentsFragment;
import ch.privirix.threesixty.app.fragments.appointment.CreateAppointmentFragment;
import ch.privirix.threesixty.app.fragments.appointment.CreateAppointmentHealthConcernsFragment;
import ch.privirix.threesixty.app.fragments.appointment.CreateAppointmentSlotsFragment;
import ch.privirix.threesixty.app.helpers.LocaleHelper;
import ch.privirix.threesixty.app.models.appointments.AppointmentBookingState;
import ch.privirix.threesixty.app.models.configtool.AidaAvailability;
import ch.privirix.threesixty.app.models.profiles.ProfileList;
import ch.privirix.threesixty.app.views.appointment.CreateAppointmentView;

public class CreateAppointmentActivity extends BaseFragmentActivity<CreateAppointmentView, BaseToolbarView<?, ?>, CreateAppointmentActivity.Parameters> implements CreateAppointmentView.CreateAppointmentViewObserver {

    public static Intent intent(Context context, ProfileList profiles) {
        Intent intent = new Intent(context, CreateAppointmentActivity.class);
        intent.putExtra(Parameters.PROFILES, profiles);
        return intent;
    }

    /**
     * Stays null until the first show. Until then, back passes null to backFrom, which does
     * nothing.
     */
    private CreateAppointmentFragment<?> activeFragment;

    private final CreateAppointmentAidaFragment aidaFragment = new CreateAppointmentAidaFragment();
    private final CreateAppointmentHealthConcernsFragment healthConcernsFragment = new CreateAppointmentHealthConcernsFragment();
    private final CreateAppointmentAttachmentsFragment attachmentsFragment = new CreateAppointmentAttachmentsFragment();
    private final CreateAppointmentSlotsFragment slotsFragment = new CreateAppointmentSlotsFragment();

    private final AppointmentBookingState state = new AppointmentBookingState();

    @Override
    protected int fragmentContainerId() {
        return R.id.fragmentContainer;
    }

    @Override
    protected void initialize() {
        // The profiles go into the state before the fragments are added, so they are already there
        // when the fragments are set up.
        state.setProfiles(parameters.profiles);

        addFragments();
        checkAidaAvailability();
    }

    /**
     * The availability flag is set only on success. On error the flow still opens Aida, and the
     * flag keeps whatever the state held before.
     */
    private void checkAidaAvailability() {
        GetAidaAvailability.Request request = new GetAidaAvailability.Request(LocaleHelper.language());
        new ConfigToolApi().getAidaAvailability(request, new GetAidaAvailability.Callback() {
            @Override
            public void success(AidaAvailability result) {
                state().aidaAvailable(result.enabled());
                openAida(false);
            }

            @Override
            public void error(RequestError requestError) {
                openAida(false);
            }
        });
    }

    public AppointmentBookingState state() {
        return state;
    }

    /**
     * All four fragments are added in one transaction and three are hidden, so only Aida is
     * visible at first. commitAllowingStateLoss lets the commit go through even after the activity
     * state has been saved.
     */
    private void addFragments() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        transaction.add(fragmentContainerId(), aidaFragment);
        transaction.add(fragmentContainerId(), healthConcernsFragment);
        transaction.add(fragmentContainerId(), attachmentsFragment);
        transaction.add(fragmentContainerId(), slotsFragment);

        transaction.hide(healthConcernsFragment);
        transaction.hide(attachmentsFragment);
        transaction.hide(slotsFragment);

        transaction.commitAllowingStateLoss();
    }

    /**
     * The outgoing fragment's onHide runs directly, while the incoming fragment's onShow is handed
     * to post. With up true, the slide-down animations are used as for going back; with false, the
     * slide-up ones are used as for going forward. Every fragment of a different type is hidden
     * and the target is shown. activeFragment is updated only after the commit.
     */
    private void show(CreateAppointmentFragment<?> fragment, boolean up) {
        if (activeFragment != null) {
            activeFragment.onHide();
        }
        post(fragment::onShow);

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (up) {
            transaction.setCustomAnimations(R.anim.slide_down_in, R.anim.slide_down_out, R.anim.slide_up_in, R.anim.slide_up_out);
        } else {
            transaction.setCustomAnimations(R.anim.slide_up_in, R.anim.slide_up_out, R.anim.slide_down_in, R.anim.slide_down_out);
        }

        if (!(fragment instanceof CreateAppointmentAidaFragment)) {
            transaction.hide(aidaFragment);
        }
        if (!(fragment instanceof CreateAppointmentHealthConcernsFragment)) {
            transaction.hide(healthConcernsFragment);
        }
        if (!(fragment instanceof CreateAppointmentAttachmentsFragment)) {
            transaction.hide(attachmentsFragment);
        }
        if (!(fragment instanceof CreateAppointmentSlotsFragment)) {
            transaction.hide(slotsFragment);
        }
        transaction.show(fragment);

        transaction.commitAllowingStateLoss();

        activeFragment = fragment;
    }

    /**
     * Restarts the three steps after Aida when the profile changes. Aida itself is left as it is.
     */
    public void profileChanged() {
        healthConcernsFragment.onRestart();
        attachmentsFragment.onRestart();
        slotsFragment.onRestart();
    }

    /**
     * Matches exact classes, so a subclass matches no branch. Example: from attachments with Aida
     * available and hasHealthConcerns false, it goes back to Aida; with hasHealthConcerns true, it
     * goes to health concerns. From slots, Aida is used only when Aida is available and no
     * attachments step was visited. From Aida, processFinishedCancel is called.
     */
    public void backFrom(BaseFragment<?, ?, ?> fragment) {
        if (fragment != null) {
            if (fragment.getClass().equals(CreateAppointmentAidaFragment.class)) {
                processFinishedCancel();
            } else if (fragment.getClass().equals(CreateAppointmentHealthConcernsFragment.class)) {
                openAida(true);
            } else if (fragment.getClass().equals(CreateAppointmentAttachmentsFragment.class)) {
                if (state().aidaAvailable() && !state().hasHealthConcerns()) {
                    openAida(true);
                } else {
                    openHealthConcerns(true);
                }
            } else if (fragment.getClass().equals(CreateAppointmentSlotsFragment.class)) {
                if (state().aidaAvailable() && !state().hasAttachment()) {
                    openAida(true);
                } else {
                    openAttachments(true);
                }
            }
        }
    }

    /**
     * Clears both visited flags, so reaching Aida resets the path that backFrom will retrace.
     */
    public void openAida(boolean up) {
        state().setHasHealthConcerns(false);
        state().setHasAttachment(false);
        show(aidaFragment, up);
    }

    public void openHealthConcerns(boolean up) {
        state().setHasHealthConcerns(true);
        show(healthConcernsFragment, up);
    }

    /**
     * Sets the attachment flag but leaves hasHealthConcerns as it is, so back from slots and then
     * from attachments can still reach health concerns.
     */
    public void openAttachments(boolean up) {
        state().setHasAttachment(true);
        show(attachmentsFragment, up);
    }

    /**
     * Unlike openAida, this leaves both visited flags unchanged. The index is forwarded to the
     * Aida fragment after the switch is started.
     */
    public void onOpenAttachmentSelected(int index) {
        show(aidaFragment, false);
        aidaFragment.onOpenAttachmentSelected(index);
    }

    /**
     * Sets no flag, because back from slots decides its target from hasAttachment.
     */
    public void openSlots(boolean up) {
        show(slotsFragment, up);
    }

    public void showSnackbar(String message) {
        view.showSnackbar(message);
    }

    /**
     * super is never called, so back always goes through backFrom.
     */
    @Override
    public void onBackPressed() {
        backFrom(activeFragment);
    }

    @Override
    protected ScreenTransitionType screenTransitionType() {
        return ScreenTransitionType.UP_IN_DOWN_OUT;
    }

    @Override
    protected CreateAppointmentView viewInstance() {
        return new CreateAppointmentView(this);
    }

    @Override
    protected Parameters parametersContainer() {
        return new Parameters();
    }

    public static class Parameters extends BaseParameters {

        public static final String PROFILES = "profiles";

        @Parameter(PROFILES)
        public ProfileList profiles;
    }
}
