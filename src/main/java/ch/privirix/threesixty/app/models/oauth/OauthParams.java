package ch.privirix.threesixty.app.models.oauth;

import ch.privirix.threesixty.app.activities.onboarding.selectcountry.ConnectionCountry;
import ch.privirix.threesixty.app.models.terms.TermsEntry;

import java.io.Serializable;

/**
 * Carries the chosen operation and its inputs. Only the ROPC factories set username and password;
 * the others leave them null.
 */
public class OauthParams implements Serializable {
  public static final String OAUTH_PARAMS = "oauth.params";
  public enum Operation {
    LOGIN,
    RE_LOGIN,
    REGISTRATION,
  }

  private final Operation operation;
  private final ConnectionCountry connectionCountry;
  private final Long tacId;
  private final Long disclaimerTacId;
  private final Boolean allowTracking;
  private final String username;
  private final String password;

  private OauthParams(Operation operation, ConnectionCountry connectionCountry, Long tacId, Long disclaimerTacId, Boolean allowTracking, String username, String password) {
    this.operation = operation;
    this.connectionCountry = connectionCountry;
    this.tacId = tacId;
    this.disclaimerTacId = disclaimerTacId;
    this.allowTracking = allowTracking;
    this.username = username;
    this.password = password;
  }

  /**
   * Creates and returns the registration OAuthParams.
   * @param country the country for what environment will be used for registration.
   * @param allowTracking the setting for allowing a tracking profile to be set.
   */
  public static OauthParams registration(ConnectionCountry country, Boolean allowTracking) {
    // Without a terms entry, both terms ids are 0L rather than null.
    return new OauthParams(Operation.REGISTRATION, country, 0L,0L, allowTracking, null, null);
  }

  /**
   * Creates and returns the registration OAuthParams
   * @param country the country for what environment will be used for registration.
   * @param termsEntry the terms entry that the user has agreed on.
   * @param allowTracking the setting for allowing a tracking profile to be set.
   */
  public static OauthParams registration(ConnectionCountry country, TermsEntry termsEntry, Boolean allowTracking) {
    // termsEntry must be non-null; its disclaimer version becomes disclaimerTacId.
    return new OauthParams(Operation.REGISTRATION, country, termsEntry.getId(), termsEntry.getDisclaimerVersion(), allowTracking, null, null);
  }

  /**
   * Creates and returns the login OAuthParams.
   * @param country the country for what environment will be used for login.
   */
  public static OauthParams login(ConnectionCountry country) {
    // Login and relogin always set allowTracking to false.
    return new OauthParams(Operation.LOGIN, country, 0L, 0L, false, null, null);
  }

  /**
   * Creates and returns the relogin OAuthParams.
   * @param country the country for what environment will be used for login.
   */
  public static OauthParams relogin(ConnectionCountry country) {
    return new OauthParams(Operation.RE_LOGIN, country, 0L, 0L, false, null, null);
  }

  /**
   * Creates and returns the login OAuthParams.
   * @param country the country for what environment will be used for login.
   * @param username the username of the user
   * @param password the password of the user
   */
  public static OauthParams loginWithRopc(ConnectionCountry country, String username, String password) {
    // Same LOGIN operation as login(); only the non-null credentials tell the two apart.
    return new OauthParams(Operation.LOGIN, country, 0L, 0L, false, username, password);
  }

  /**
   * Creates and returns the registration OAuthParams.
   * @param country the country in which the ROPC action should be performed
   * @param username the username to register
   * @param password the password for the registration
   * @param locationTacId the locationTacId for the registration
   * @param disclaimerTacId the consent for the registration
   */
  public static OauthParams registerWithRopc(ConnectionCountry country, String username, String password, Long locationTacId, Long disclaimerTacId) {
    // Tracking is always false here, unlike registration(), which takes it from the caller.
    return new OauthParams(Operation.REGISTRATION, country, locationTacId, disclaimerTacId, false, username, password);
  }

  /**
   * Creates and returns the relogin OAuthParams.
   * @param country the country for what environment will be used for relogin.
   * @param username the username of the user
   * @param password the password of the user
   */
  public static OauthParams reloginWithRopc(ConnectionCountry country, String username, String password) {
    return new OauthParams(Operation.RE_LOGIN, country, 0L, 0L, false, username, password);
  }

  /**
   * True only when this is the given operation; a null argument yields false.
   */
  public Boolean operation(Operation operation) {
    return this.operation == operation;
  }

  public ConnectionCountry connectionCountry() {
    return connectionCountry;
  }

  public Long tacId() {
    return tacId;
  }

  public Long disclaimerTacId() {
    return disclaimerTacId;
  }

  public Boolean allowTracking() {
    return allowTracking;
  }

  public String username() {
    return username;
  }

  public String password() { return password; }
}
