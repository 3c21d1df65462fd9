/*
 * Lets the user choose a new slot for an existing appointment and submits the reschedule.
 * initialize builds an AppointmentBookingState from the passed appointment. It then either loads
 * favorite doctors followed by skills, or shows the appointment's specialist, and fetches slots.
 * The view reports user actions through observer callbacks: onReloadSlots writes channel, language
 * and doctor into the shared state and fetches slots again, and onContinue stores the slot and
 * call-ASAP flag, then sends the reschedule request behind a loading dialog. Success opens the
 * confirmation screen and finishes; an expired slot offers a retry that fetches slots again.
 */
package ch.privirix.threesixty.app.activities.services._appointmentv1;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.activities.other.InfoActivity;
import ch.privirix.threesixty.app.activities.other.TermsAndConditionsActivity;
import ch.privirix.threesixty.app.analytics.Analytics;
import ch.privirix.threesixty.app.api.appointment.AppointmentApi;
import ch.privirix.threesixty.app.api.appointment.endpoints.GetAppointmentSlots;
import ch.privirix.threesixty.app.api.appointment.endpoints.GetSkills;
import ch.privirix.threesixty.app.api.appointment.endpoints.RescheduleAppointment;
import ch.privirix.threesixty.app.api.base.RequestError;
import ch.privirix.threesixty.app.api.doctors.DoctorsApi;
import ch.privirix.threesixty.app.api.doctors.endpoints.GetFavoriteDoctors;
import ch.privirix.threesixty.app.api.doctors.endpoints.GetFavoriteDoctorsForProfile;
import ch.privirix.threesixty.app.app.Privirix;
import ch.privirix.threesixty.app.base.BaseActivity;
import ch.privirix.threesixty.app.base.BaseParameters;
import ch.privirix.threesixty.app.base.ScreenTransitionType;
import ch.privirix.threesixty.app.dialogs.InformationDialog;
import ch.privirix.threesixty.app.dialogs.LoadingDialog;
import ch.privirix.threesixty.app.models.accounts.TreatmentContract;
import ch.privirix.threesixty.app.models.appointments.Appointment;
import ch.privirix.threesixty.app.models.appointments.AppointmentBookingState;
import ch.privirix.threesixty.app.models.appointments.AppointmentInfo;
import ch.privirix.threesixty.app.models.appointments.AppointmentSlot;
import ch.privirix.threesixty.app.models.appointments.AppointmentSlots;
import ch.privirix.threesixty.app.models.appointments.Skills;
import ch.privirix.threesixty.app.models.appointments.enums.ScreenType;
import ch.privirix.threesixty.app.models.common.Doctor;
import ch.privirix.threesixty.app.models.common.Language;
import ch.privirix.threesixty.app.models.profiles.Profile;
import ch.privirix.threesixty.app.sheets.InformationSheet;
import ch.privirix.threesixty.app.utils.DataLoader;
import ch.privirix.threesixty.app.views.dialog.InformationDialogView;
import ch.privirix.threesixty.app.views.prescription.AppointmentSlotsView;
import ch.privirix.threesixty.app.views.toolbar.GenericToolbar;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The activity is also the observer of its own AppointmentSlotsView, so every user action on the
 * slots screen lands in one of the overridden observer methods below.
 */
public class RescheduleAppointmentActivity extends BaseActivity<AppointmentSlotsView, GenericToolbar, RescheduleAppointmentActivity.Parameters> implements AppointmentSlotsView.CreateAppointmentSlotsViewObserver {

	/**
	 * Binds the appointment extra written by intent() back into parameters.appointment before
	 * initialize runs.
	 */
	public static class Parameters extends BaseParameters {

		/**
		 * @see Appointment
		 */
		public static final String SELECTED_APPOINTMENT = "appointment";

		@Parameter(SELECTED_APPOINTMENT)
		public Appointment appointment;

	}

	/**
	 * Current booking selection: filled in initialize, changed by onReloadSlots and onContinue,
	 * and read whenever a slots or reschedule request is built.
	 */
	private AppointmentBookingState state;

	public RescheduleAppointmentActivity() {
		super();
	}

	/**
	 * Creates an intent for this activity
	 *
	 * @param context     context used to create the activity
	 * @param appointment selected appointment to be re-scheduled
	 * @return the intent
	 */
	public static Intent intent(Context context, Appointment appointment) {
		Intent intent = new Intent(context, RescheduleAppointmentActivity.class);
		// Stores the result of withoutChat() under the key bound by Parameters; a null appointment
		// throws NullPointerException here.
		intent.putExtra(Parameters.SELECTED_APPOINTMENT, appointment.withoutChat());
		return intent;
	}

	@Override
	protected void initialize() {
		Analytics.Companion.instance().sendScreenName("/more/appointment-history/details/reschedule");

		// toolbar
		toolbar.setupClose();

		// state
		Appointment appointment = parameters.appointment;
		// Uses the appointment's own language when it has one, otherwise the configured default
		// booking language.
		Language language = appointment.getLanguage() != null
				? appointment.language(context())
				: Privirix.appConfiguration.defaultBookingLanguage();
		// The fourth argument follows the same configuration flag as the favorites choice below,
		// either the appointment's doctor or its agent skill. Null Boolean flags become false, and
		// the speciality name and value are both null when the appointment has no speciality.
		state = new AppointmentBookingState(appointment.getId(), appointment.getProfile(),
				Privirix.appConfiguration.showFavoriteDoctorsByAccount() ? appointment.getDoctor() : appointment.agentSkill(), language,
				appointment.getChannel(),
				appointment.getCreatedByPrivirix() == null ? false : appointment.getCreatedByPrivirix(),
				appointment.getDoctorPreselectedByPrivirix() == null ? false : appointment.getDoctorPreselectedByPrivirix(),
				appointment.getCallAsap() == null ? false : appointment.getCallAsap(),
				appointment.getMedicalSpeciality() != null ? appointment.getMedicalSpeciality().name : null,
				appointment.getMedicalSpeciality() != null ? appointment.getMedicalSpeciality().value : null);

		// Without a specialist code the favorite-doctors chain runs (doctors, then skills, then a
		// slot reload); with one, only the specialist name is shown and no doctors or skills are
		// loaded.
		if (state.getSpecialistCode() == null) {
			if (Privirix.appConfiguration.showFavoriteDoctorsByAccount())
				loadFavoriteDoctors();
			else
				loadFavoriteDoctorsByProfile();
		} else {
			view.setupSpecialist(state.getSpecialistName());
		}
		// Fetches slots at once from the initial state, whichever branch ran above; the favorites
		// path fetches again after skills arrive.
		refreshSlots();

		// view
		view.initialize(0, state.profile(), ScreenType.APPOINTMENT_RESCHEDULE);
		view.setupCallAsap(state.callAsap());
	}

	/**
	 * On success fills the doctor list and goes on to loadSkills; on error the request error is
	 * processed and the chain stops, so skills and the follow-up slot reload never happen.
	 */
	private void loadFavoriteDoctors() {
		DoctorsApi api = new DoctorsApi();
		api.getFavoriteDoctors(true, new GetFavoriteDoctors.Callback() {

			@Override
			public void success(List<Doctor> doctors) {
				RescheduleAppointmentActivity.this.view.setupDoctorsList(doctors, true);
				RescheduleAppointmentActivity.this.loadSkills();
			}

			@Override
			public void error(RequestError error) {
				error.process(activity());
			}

		});
	}

	/**
	 * Same chain as loadFavoriteDoctors, but the favorites are requested for the profile held in
	 * state.
	 */
	private void loadFavoriteDoctorsByProfile() {
		DoctorsApi api = new DoctorsApi();
		api.getFavoriteDoctorsForProfile(state.profile().getId(), true, new GetFavoriteDoctorsForProfile.Callback() {

			@Override
			public void success(List<Doctor> doctors) {
				RescheduleAppointmentActivity.this.view.setupDoctorsList(doctors, true);
				RescheduleAppointmentActivity.this.loadSkills();
			}

			@Override
			public void error(RequestError error) {
				error.process(activity());
			}

		});
	}

	/**
	 * Fills the language picker with the state's language preselected. It sets the channel picker
	 * to the configured default booking channel, not the appointment's channel, then reloads slots
	 * through onReloadSlots.
	 */
	private void loadSkills() {
		AppointmentApi api = new AppointmentApi();
		api.getSkills(new GetSkills.Callback() {

			@Override
			public void success(Skills skills) {
				List<Language> languages = Arrays.asList(skills.languages(context()));
				Language language = state.language();
				view.setupLanguages(languages, language);

				Appointment.Channel channel = Privirix.appConfiguration.defaultBookingChannel();
				view.setupChannels(channel, DataLoader.videoCallAvailable());

				// Passing a null doctor clears state.doctor, so this reload sends the language and
				// no doctor id.
				onReloadSlots(channel, language, null);
			}

			@Override
			public void error(RequestError error) {
				error.process(activity());
			}

		});
	}

	/**
	 * The caller shows the loading dialog; both callbacks close it before doing anything else.
	 */
	private void rescheduleAppointment(final LoadingDialog loadingDialog) {
		RescheduleAppointment.Request request = new RescheduleAppointment.Request(
				state.profile().getId(),
				state.slot(),
				state.channel().isVideo(),
				state.callAsap(),
				state.getSpecialistCode()
		);
		AppointmentApi api = new AppointmentApi();
		api.rescheduleAppointment(parameters.appointment.getId(), request, new RescheduleAppointment.Callback() {

			@Override
			public void success(AppointmentInfo appointmentInfo) {
				loadingDialog.close();
				openConfirmationScreen(appointmentInfo, parameters.appointment.getProfile());
			}

			@Override
			public void error(RequestError error) {
				loadingDialog.close();
				// Only a CONFLICT with SLOT_EXPIRED keeps the user here, with a dialog whose retry
				// fetches fresh slots; every other error goes to the generic handler.
				if (error.is(RequestError.Type.CONFLICT, RequestError.ErrorCode.SLOT_EXPIRED))
					InformationDialog.pastTimeSlot(displayer(), new InformationDialogView.InformationDialogViewObserver() {

						@Override
						public void onRetry() {
							refreshSlots();
						}

					});
				else
					error.process(activity());
			}

		});
	}

	/**
	 * Starts the confirmation screen first, then finishes this activity with an OK result.
	 */
	private void openConfirmationScreen(AppointmentInfo appointmentInfo, Profile profile) {
		startActivity(CreateAppointmentConfirmationActivity.intent(context(), appointmentInfo, profile, false, appointmentInfo.getMedicalSpecialityName()));
		processFinishedOk();
	}

	private void refreshSlots() {
		Language language = state.language();
		Doctor doctor = state.doctor();
		Appointment.Channel channel = state.channel();
		// If there is no doctor, or the doctor was preselected by Privirix, no doctor id is sent.
		// Language is sent only when there is no doctor. A preselected doctor therefore sends
		// neither language nor doctor id, while any other doctor sends both.
		GetAppointmentSlots.Request request = (doctor == null || doctor.isPreselectedByPrivirix())
				? new GetAppointmentSlots.Request(doctor != null ? null : language, null, channel.isVideo(), state.obcId(), state.profile().getId(), state.getSpecialistCode())
				: new GetAppointmentSlots.Request(language, doctor.getId(), channel.isVideo(), state.obcId(), state.profile().getId(), state.getSpecialistCode());

		AppointmentApi api = new AppointmentApi();
		api.getAppointmentSlots(request, new GetAppointmentSlots.Callback() {

			@Override
			public void success(AppointmentSlots appointmentSlots) {
				view.setupSlotList(appointmentSlots.slots());
			}

			@Override
			public void error(RequestError error) {
				// Clears the list on failure so slots from an earlier response cannot still be
				// picked.
				view.setupSlotList(Collections.<AppointmentSlot>emptyList());
				error.process(activity());
			}

		});
	}

	@Override
	protected ScreenTransitionType screenTransitionType() {
		return ScreenTransitionType.UP_IN_DOWN_OUT;
	}

	@Override
	protected AppointmentSlotsView viewInstance() {
		return new AppointmentSlotsView(this);
	}

	@Override
	protected Parameters parametersContainer() {
		return new Parameters();
	}

	@Override
	protected GenericToolbar toolbarView() {
		return new GenericToolbar(this);
	}

	/**
	 * Updates the state before refreshSlots, because refreshSlots builds its request only from the
	 * state.
	 */
	@Override
	public void onReloadSlots(Appointment.Channel channel, Language language, Doctor doctor) {
		state.channel(channel);
		state.language(language);
		state.doctor(doctor);
		refreshSlots();
	}

	@Override
	public void onContinue(Appointment.Channel channel, Language language, Doctor doctor, AppointmentSlot slot, boolean callAsap) {
		// The reschedule request is built from the state, so channel, language and doctor come
		// from the last onReloadSlots call.
		state.slot(slot);
		state.setCallAsap(callAsap);
		rescheduleAppointment(LoadingDialog.show(displayer()));
	}

	@Override
	public void onCancel() {
		finish();
	}

	@Override
	public void onCostDetails() {
		// Opens an info screen with an empty title and the cost text chosen by the profile's
		// sorted insurance type.
		startActivity(InfoActivity.intent(context(), "",
				Privirix.appConfiguration.getStringsConfiguration().appointmentSlotsDetailsCostText(state.profile().sortedInsuranceType())));
	}

	@Override
	public void onTerms(final TreatmentContract treatmentContract) {
		// A null contract leaves the screen unchanged.
		if (treatmentContract == null) return;
		startActivity(TermsAndConditionsActivity.intent(context(), getString(R.string.about_tac), treatmentContract.getContent()));
	}

	@Override
	public void onRedirectToSettings() {
		// Opens the system details page for this app, addressed by a package: URI built from the
		// package name.
		Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
		Uri uri = Uri.fromParts("package", activity().getPackageName(), null);
		intent.setData(uri);
		startActivity(intent);
	}

	@Override
	public void onFlexibleBookingDisclosure() {
		InformationSheet sheet = InformationSheet.instance(string(R.string.appointment_booking_flexible_info_title), string(R.string.appointment_booking_flexible_info_content));
		sheet.show(fragmentManager(), sheet.getTag());
	}

}
