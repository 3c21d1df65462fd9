/*
 * Gives the app one object through which the account and verification calls are made. The
 * constructor builds a single Retrofit instance for the backend URL and wraps a generated service
 * proxy for each endpoint in that endpoint's class. Each public method then forwards its arguments
 * and callback to one of those wrappers. Results arrive through the callback types each endpoint
 * class declares, never as return values. The wrappers are created once per AccountApi and held in
 * final fields.
 */
package ch.privirix.threesixty.app.api.account;

import ch.privirix.threesixty.app.api.account.endpoints.AcceptTac;
import ch.privirix.threesixty.app.api.account.endpoints.CreateAccount;
import ch.privirix.threesixty.app.api.account.endpoints.CreateContactForm;
import ch.privirix.threesixty.app.api.account.endpoints.DeleteAccount;
import ch.privirix.threesixty.app.api.account.endpoints.DeleteUserToken;
import ch.privirix.threesixty.app.api.account.endpoints.GetAccount;
import ch.privirix.threesixty.app.api.account.endpoints.GetToken;
import ch.privirix.threesixty.app.api.account.endpoints.GetTreatmentContract;
import ch.privirix.threesixty.app.api.account.endpoints.ResetPassword;
import ch.privirix.threesixty.app.api.account.endpoints.SendLocation;
import ch.privirix.threesixty.app.api.account.endpoints.UpdateAccount;
import ch.privirix.threesixty.app.api.account.endpoints.UpdatePassword;
import ch.privirix.threesixty.app.api.account.endpoints.UserTokens;
import ch.privirix.threesixty.app.api.account.verification.endpoints.GetGallazaAvailability;
import ch.privirix.threesixty.app.api.account.verification.endpoints.GetVerificationToken;
import ch.privirix.threesixty.app.api.account.verification.endpoints.PostVerificationStarted;
import ch.privirix.threesixty.app.api.base.ApiBase;

import retrofit2.Retrofit;

public class AccountApi extends ApiBase {

	/**
	 * Each field holds one endpoint wrapper, assigned once in the constructor and never replaced.
	 * Adding an endpoint means a new final field, a line in the constructor and a forwarding
	 * method.
	 */
	private final CreateAccount createAccount;
	private final UpdateAccount updateAccount;
	private final DeleteAccount deleteAccount;
	private final GetAccount    getAccount;
	private final UpdatePassword     updatePassword;
	private final ResetPassword      resetPassword;
	private final CreateContactForm  createContactForm;
	private final UserTokens         userTokens;
	private final DeleteUserToken    deleteUserToken;
	private final GetToken           getToken;
	private final AcceptTac          acceptTac;
	private final SendLocation       sendLocation;
	private final GetTreatmentContract getTreatmentContract;
	private final GetGallazaAvailability getGallazaAvailability;
	private final PostVerificationStarted postVerificationStarted;
	private final GetVerificationToken    getVerificationToken;

	public AccountApi() {
		// adapter and backendUrl come from ApiBase. The one Retrofit instance is reused so every
		// endpoint proxy shares the same base URL and configuration. Retrofit generates an
		// implementation of each Service interface from its annotations.
		Retrofit retrofit = adapter(backendUrl());

		createAccount = new CreateAccount(retrofit.create(CreateAccount.Service.class));
		updateAccount = new UpdateAccount(retrofit.create(UpdateAccount.Service.class));
		deleteAccount = new DeleteAccount(retrofit.create(DeleteAccount.Service.class));
		getAccount = new GetAccount(retrofit.create(GetAccount.Service.class));
		updatePassword = new UpdatePassword(retrofit.create(UpdatePassword.Service.class));
		resetPassword = new ResetPassword(retrofit.create(ResetPassword.Service.class));
		createContactForm = new CreateContactForm(retrofit.create(CreateContactForm.Service.class));
		userTokens = new UserTokens(retrofit.create(UserTokens.Service.class));
		deleteUserToken = new DeleteUserToken(retrofit.create(DeleteUserToken.Service.class));
		getToken = new GetToken(retrofit.create(GetToken.Service.class));
		acceptTac = new AcceptTac(retrofit.create(AcceptTac.Service.class));
		sendLocation = new SendLocation(retrofit.create(SendLocation.Service.class));
		getTreatmentContract = new GetTreatmentContract(retrofit.create(GetTreatmentContract.Service.class));
		getGallazaAvailability = new GetGallazaAvailability(retrofit.create(GetGallazaAvailability.Service.class));
		postVerificationStarted = new PostVerificationStarted(retrofit.create(PostVerificationStarted.Service.class));
		getVerificationToken = new GetVerificationToken(retrofit.create(GetVerificationToken.Service.class));
	}

	public void createAccount(CreateAccount.Request request, CreateAccount.Callback callback) {
		createAccount.execute(request, callback);
	}

	public void updateAccount(UpdateAccount.Request request, UpdateAccount.Callback callback) {
		updateAccount.execute(request, callback);
	}

	public void deleteAccount(String token, DeleteAccount.Request request, DeleteAccount.Callback callback) {
		deleteAccount.execute(token, request, callback);
	}

	/**
	 * Passes true, so a successful fetch of an identified account also triggers a profile reload
	 * inside GetAccount.
	 */
	public void getAccount(GetAccount.Callback callback) {
		getAccount.execute(true, callback);
	}

	/**
	 * Sends the same request as getAccount, but false skips the profile reload; the fetched
	 * account is still stored and posted.
	 */
	public void getAccountWithoutProfile(GetAccount.Callback callback) {
		getAccount.execute(false, callback);
	}

	public void updatePassword(UpdatePassword.Request request, UpdatePassword.Callback callback) {
		updatePassword.execute(request, callback);
	}

	public void resetPassword(ResetPassword.Request request, ResetPassword.Callback callback) {
		resetPassword.execute(request, callback);
	}

	public void createContactForm(CreateContactForm.Request request, CreateContactForm.Callback callback) {
		createContactForm.execute(request, callback);
	}

	/**
	 * Forwards to the UserTokens endpoint; the method name differs from the endpoint class, so
	 * search for UserTokens when tracing this call.
	 */
	public void sendPushId(UserTokens.Request request, UserTokens.Callback callback) {
		userTokens.execute(request, callback);
	}

	/**
	 * Removes one user token by id through DeleteUserToken, which sends a DELETE with the id in
	 * the path.
	 */
	public void deletePushNotificationToken(DeleteUserToken.Request request, DeleteUserToken.Callback callback) {
		deleteUserToken.execute(request, callback);
	}

	/**
	 * Takes no request object because GetToken builds its own empty body.
	 */
	public void getToken(GetToken.Callback callback) {
		getToken.execute(callback);
	}

	public void acceptTac(AcceptTac.Request request, AcceptTac.Callback callback) {
		acceptTac.execute(request, callback);
	}

	public void sendLocation(SendLocation.Request request, SendLocation.Callback callback) {
		sendLocation.execute(request, callback);
	}

	public void getTreatmentContract(GetTreatmentContract.Request request, GetTreatmentContract.Callback callback) {
		getTreatmentContract.execute(request, callback);
	}

	public void getGallazaAvailability(GetGallazaAvailability.Callback callback) {
		getGallazaAvailability.execute(callback);
	}

	/**
	 * The request type here is VerificationAccountRequest rather than a nested Request class like
	 * the other endpoints.
	 */
	public void getVerificationToken(GetVerificationToken.VerificationAccountRequest request, GetVerificationToken.Callback callback) {
		getVerificationToken.execute(request, callback);
	}

	/**
	 * No callback is passed, so the caller learns nothing about success or failure from this
	 * method.
	 */
	public void postVerificationStarted() {
		postVerificationStarted.execute();
	}
}
