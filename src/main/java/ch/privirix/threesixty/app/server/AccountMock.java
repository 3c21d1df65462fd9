/*
 * Answers account endpoint calls locally with fixed replies. Every method ignores its request and
 * passes a success-only action to Server.call, always with the same 0.5f value. No method here
 * ever invokes an error callback.
 */
package ch.privirix.threesixty.app.server;

import ch.privirix.threesixty.app.api.account.endpoints.AcceptTac;
import ch.privirix.threesixty.app.api.account.endpoints.CreateAccount;
import ch.privirix.threesixty.app.api.account.endpoints.CreateContactForm;
import ch.privirix.threesixty.app.api.account.endpoints.DeleteAccount;
import ch.privirix.threesixty.app.api.account.endpoints.DeleteUserToken;
import ch.privirix.threesixty.app.api.account.endpoints.GetAccount;
import ch.privirix.threesixty.app.api.account.endpoints.GetToken;
import ch.privirix.threesixty.app.api.account.endpoints.ResetPassword;
import ch.privirix.threesixty.app.api.account.endpoints.SendLocation;
import ch.privirix.threesixty.app.api.account.endpoints.UpdateAccount;
import ch.privirix.threesixty.app.api.account.endpoints.UpdatePassword;
import ch.privirix.threesixty.app.api.account.endpoints.UserTokens;
import ch.privirix.threesixty.app.models.accounts.Account;
import ch.privirix.threesixty.app.models.accounts.AuthenticationToken;
import ch.privirix.threesixty.app.models.accounts.PushNotificationId;

import java.util.UUID;

import org.joda.time.DateTime;

public class AccountMock {
    public static void createAccount(final CreateAccount.Request request, final CreateAccount.Callback callback) {
        // The method reference calls success with no arguments, so nothing from the request
        // reaches the callback.
        Server.call(callback::success, 0.5f);
    }

    public static void sendLocation(SendLocation.Request request, SendLocation.Callback callback) {
        Server.call(callback::success, 0.5f);
    }

    public static void getToken(GetToken.Callback callback) {
        // The token is built inside the lambda, so each call gets a fresh random UUID and the time
        // at which the lambda runs.
        Server.call(() -> callback.success(new AuthenticationToken(UUID.randomUUID().toString(), new DateTime())), 0.5f);
    }

    public static void getAccount(GetAccount.Callback callback) {
        // The account is built once, before Server.call, and the lambda captures it, so every
        // caller receives the same fixed values.
        Account account = new Account("1", "user@email.com", true, "+41", "791234567", "de", true, "identified", "verified", null, true);

        Server.call(() -> callback.success(account), 0.5f);
    }

    public static void updateAccount(UpdateAccount.Request request, UpdateAccount.Callback callback) {
        Server.call(callback::success, 0.5f);
    }

    public static void updatePassword(UpdatePassword.Request request, UpdatePassword.Callback callback) {
        Server.call(callback::success, 0.5f);
    }

    public static void deleteAccount(DeleteAccount.Request request, DeleteAccount.Callback callback) {
        Server.call(callback::success, 0.5f);
    }

    public static void deleteUserDeviceToken(DeleteUserToken.Request request, DeleteUserToken.Callback callback) {
        Server.call(callback::success, 0.5f);
    }

    public static void createContactForm(CreateContactForm.Request request, CreateContactForm.Callback callback) {
        Server.call(callback::success, 0.5f);
    }

    public static void resetPassword(ResetPassword.Request request, ResetPassword.Callback callback) {
        Server.call(callback::success, 0.5f);
    }

    public static void userTokens(UserTokens.Request request, UserTokens.Callback callback) {
        // Every call returns the same push notification id, "12".
        Server.call(() -> callback.success(new PushNotificationId("12")), 0.5f);
    }

    public static void acceptTac(AcceptTac.Request request, AcceptTac.Callback callback) {
        Server.call(callback::success, 0.5f);
    }
}
