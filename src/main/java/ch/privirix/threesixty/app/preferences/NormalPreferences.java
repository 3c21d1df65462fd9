package ch.privirix.threesixty.app.preferences;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import androidx.core.os.ConfigurationCompat;

import ch.privirix.threesixty.app.analytics.Analytics;
import ch.privirix.threesixty.app.app.Privirix;
import ch.privirix.threesixty.app.app.Server;
import ch.privirix.threesixty.app.models.accounts.ContractType;
import ch.privirix.threesixty.app.models.common.Language;
import ch.privirix.threesixty.app.models.configtool.Insurance;
import ch.privirix.threesixty.app.models.unreadItems.UnreadItem;
import ch.privirix.threesixty.app.utils.DataLoader;
import ch.privirix.threesixty.app.utils.logger.Logger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.Set;

/**
 * Typed accessors over the app's default shared preferences, one key constant per value. Each
 * getter's default is what callers see before anything was saved.
 */
public class NormalPreferences extends Preferences {

    // General fields.
    private static final String FIELD_LAST_LOGIN_TENANT = "last.login.tenant";
    private static final String FIELD_LAST_LOGIN_TYPE = "last.login.type";
    private static final String FIELD_LAST_SERVER_TYPE = "last.server.type";
    private static final String FIELD_RATINGS_PENDING = "ratings.pending";
    private static final String FIELD_USER_ACCOUNT_ID = "user.account.id";
    private static final String FIELD_LAST_USER_LOGGED = "last.user.logged";
    private static final String FIELD_USER_FIRST_NAME = "user.first.name";
    private static final String FIELD_USER_INSURANCE = "user.insurance.id";
    private static final String FIELD_LOGOUT_PENDING = "logout.pending";
    private static final String FIELD_USER_EMAIL = "user.email";
    private static final String FIELD_LOCALE = "locale";
    private static final String FIELD_APP_AIRSHIP = ".setting.airship";
    private static final String FIELD_APP_FIRST_REQUEST_ANALYTICS_TRACKING = "setting.analytics_tracking.first_request";
    private static final String FIELD_APP_FIRST_REQUEST_NOTIFICATION = "setting.notification.first_request";
    private static final String FIELD_APP_RATING_DISABLED = "app.rating.disabled";
    private static final String FIELD_APP_RATING_LAST_CHECK = "app.rating.last.time.check";
    private static final String FIELD_EMERGENCY_NUMBER = "static.number.emergency";
    private static final String FIELD_FINGERPRINT_ENABLED = "fingerprint.enabled.v2";
    private static final String FIELD_LAST_TIME_REMINDER_PUSH_NOTIFICATION_CHAT = "last.time.reminder.push.notification.chat";
    private static final String FIELD_PATIENT_NUMBER = "static.number.patientNumber";
    private static final String FIELD_SELECTED_INSURANCE_TYPE = "selected.insurance.type";
    private static final String FIELD_SERVICE_DESK_NUMBER = "static.number.serviceDesk";
    private static final String FIELD_SETTING_SEND_ANALYTICS = "setting.send.analytics";
    private static final String FIELD_SETTING_STORE_FILES = "setting.store.pictures";
    private static final String FIELD_TENANT_NUMBER = "static.number.insurance";
    private static final String COVERAGE_POPUP_WINDOW = "coverage.popup.window";
    private static final String KIDS_LINE_COST = "kids.line.cost";
    private static final String KIDS_LINE_NUMBER_DEFAULT = "kids.line.number.default";
    private static final String KIDS_LINE_NUMBER_PARTNER = "kids.line.number.partner";
    private static final String KIDS_LINE_PARTNER = "kids.line.partner";
    private static final String PUSH_NOTIFICATION_ID = "push.notification.id";
    private static final String UNREAD_CHAT_ITEMS = "unread.chat.items";
    private static final String FIELD_LOGIN_TOKEN_ENCRYPTED = "login.token.encrypted";
    private static final String FIELD_LOGIN_TOKEN_IV = "login.token.iv";
    private static final String FIELD_APP_VERSION = "app.version";
    private static final String FIELD_USER_INSURANCE_COMPANY = "user.insurance.company.id";
    private static final String FIELD_SWISS_INSURANCES = "static.swiss.insurances";

    // Phone numbers.
    private static String ADMINISTRATIVE_NUMBER = "";
    private static final String AIDA_EMERGENCY_NUMBER_DE = "+490000000005";
    private static final String DEFAULT_ADMINISTRATIVE_NUMBER = "+41000000001";
    private static final String DEFAULT_AIDA_EMERGENCY_NUMBER_DE = "+41000000002,281#";
    private static final String DEFAULT_AIDA_EMERGENCY_NUMBER_EN = "+41000000002,282#";
    private static final String DEFAULT_AIDA_EMERGENCY_NUMBER_FR = "+41000000002,284#";
    private static final String DEFAULT_AIDA_EMERGENCY_NUMBER_IT = "+41000000002,283#";
    private static final String DEFAULT_EMERGENCY_NUMBER_DE = "+41000000003,271#";
    private static final String DEFAULT_EMERGENCY_NUMBER_EN = "+41000000003,272#";
    private static final String DEFAULT_EMERGENCY_NUMBER_FR = "+41000000003,273#";
    private static final String DEFAULT_EMERGENCY_NUMBER_IT = "+41000000003,274#";
    private static final String DEFAULT_SERVICE_DESK_NUMBER = "+41000000004";
    private static final String KIDS_LINE_DEFAULT_NUMBER = "+41 66 44 33 22";
    private static final String KIDS_LINE_PARTNER_NUMBER = "+41 33 44 55 66";

    /**
     * Tenant and login type are stored under separate keys, so equal values such as 4 in both
     * groups do not collide.
     */
    public static final int LOGIN_TENANT_SWITZERLAND = 1;
    public static final int LOGIN_TENANT_BARMENIA_SWITZERLAND = 2;
    public static final int LOGIN_TENANT_GERMANY = 3;
    public static final int LOGIN_TENANT_BARMENIA = 4;
    public static final int LOGIN_TYPE_ROPC = 4;
    public static final int LOGIN_TYPE_SSO = 5;

    private static NormalPreferences instance;


    public NormalPreferences() {
        super(PreferenceManager.getDefaultSharedPreferences(Privirix.context()));
    }

    /**
     * Lazily created and synchronized so concurrent first calls share one instance.
     */
    public static synchronized NormalPreferences instance() {
        if (instance == null) {
            instance = new NormalPreferences();
        }
        return instance;
    }


    /**
     * Stored as Locale.toString(), e.g. Locale("de", "CH") becomes "de_CH".
     */
    public void locale(Locale value) {
        save(FIELD_LOCALE, value.toString());
    }

    /**
     * A stored check time of 0 means no check was ever recorded, which counts as due. Opting out
     * always wins over the elapsed time.
     */
    public boolean isTimeForAskingTheUserToRateTheApp() {
        long lastCheckInMilliseconds = load(FIELD_APP_RATING_LAST_CHECK, 0L);
        boolean isUserOptedOutOfRatingFlows = load(FIELD_APP_RATING_DISABLED, false);
        return !isUserOptedOutOfRatingFlows && (lastCheckInMilliseconds == 0 || isMoreThan6Months(lastCheckInMilliseconds));
    }

    public void setAppRatingDisabled(){
        save(FIELD_APP_RATING_DISABLED, true);
    }

    public void setAppRatingLastCheck(long milliseconds){
        save(FIELD_APP_RATING_LAST_CHECK, milliseconds);
    }

    private boolean isMoreThan6Months(long lastMills){
        Date lastCheck = new Date(lastMills);
        // Math.abs makes a check time in the future count by its distance too.
        long difference = Math.abs(System.currentTimeMillis() - lastCheck.getTime());
        // Check if the date is more than 6 months.
        return 60L * 60 * 24 * 30 * 6 * 1000 < difference;
    }

    public Locale locale() {
        String regionAndLanguage = load(FIELD_LOCALE, "");
        // Nothing stored: use the system locale only if its language is among the app's available
        // languages, otherwise the configured default language.
        if (TextUtils.isEmpty(regionAndLanguage)) {
            Locale systemLocale = ConfigurationCompat.getLocales(Resources.getSystem().getConfiguration()).get(0);
            boolean anyMatch = Privirix.appConfiguration.availableLanguages().stream().anyMatch(language -> language.code().equals(systemLocale.getLanguage()));
            if (anyMatch) {
                return systemLocale;
            } else {
                return Privirix.appConfiguration.defaultLanguage().locale();
            }
        } else {
            String[] split = regionAndLanguage.split("_");
            // "de_CH" gives Locale("de", "CH"). A value without an underscore, e.g. "de", skips
            // this branch and ends as Locale("de").
            if (split.length > 1) {
                String lang = split[0];
                // The region is the part after the language.
                return new Locale(lang, split[1]);
            }
        }
        return new Locale(regionAndLanguage);
    }

    public void saveChatUnreadItems(List<UnreadItem> unreadItems) {
        // Null or empty removes the key, so loadChatUnreadItems then returns a new empty list
        // instead of reading a stored empty array.
        if (unreadItems != null && !unreadItems.isEmpty()) {
            save(UNREAD_CHAT_ITEMS, unreadItems);
        } else if (contains(UNREAD_CHAT_ITEMS)) {
                remove(UNREAD_CHAT_ITEMS);
        }
    }

    public List<UnreadItem> loadChatUnreadItems() {
        if (contains(UNREAD_CHAT_ITEMS)) {
            UnreadItem[] unreadItems = load(UNREAD_CHAT_ITEMS, UnreadItem[].class, "");
            // Arrays.asList gives a fixed-size list, so callers must copy it before removing
            // items.
            return Arrays.asList(unreadItems);
        } else {
            return new ArrayList<>();
        }
    }

    public void removeChatUnreadItem(String id) {
        // Copied into a LinkedList because the loaded list is fixed-size.
        List<UnreadItem> unreadItems = new LinkedList<>(loadChatUnreadItems());
        if (!unreadItems.isEmpty()) {
            int index = 0;
            Iterator<UnreadItem> iterator = unreadItems.iterator();
            // The loop stops on the first match without counting it, so index is that item's
            // position. With [a, b, c] and id "b" index is 1, with id "z" it reaches 3, the size.
            while (iterator.hasNext() && !iterator.next().id().equals(id)) {
                index++;
            }
            // Nothing to remove when no item has the given id.
            if (index < unreadItems.size()) {
                unreadItems.remove(index);
                // Removing the last item saves an empty list, which deletes the key.
                saveChatUnreadItems(unreadItems);
            }
        }
    }

    public void pushNotificationId(String value) {
        save(PUSH_NOTIFICATION_ID, value);
    }

    public String loadPushNotificationId() {
        // Null, not empty, when no id was ever saved.
        if (contains(PUSH_NOTIFICATION_ID)) {
            return load(PUSH_NOTIFICATION_ID, String.class, "");
        }
        return null;
    }

    public void lastLoginTenant(int value) {
        save(FIELD_LAST_LOGIN_TENANT, value);
    }

    public int getLastLoginTenant() {
        return load(FIELD_LAST_LOGIN_TENANT, -1);
    }

    /**
     * Both values go back to -1, the same value their getters return when nothing is stored.
     */
    public void resetLastLoginType() {
        save(FIELD_LAST_LOGIN_TENANT, -1);
        save(FIELD_LAST_LOGIN_TYPE, -1);
    }

    public void lastLoginType(int value) {
        save(FIELD_LAST_LOGIN_TYPE, value);
    }

    public int lastLoginType() {
        return load(FIELD_LAST_LOGIN_TYPE, -1);
    }

    public void ratingsPending(boolean value) {
        save(FIELD_RATINGS_PENDING, value);
    }

    public boolean hasRatingsPending() {
        return load(FIELD_RATINGS_PENDING, false);
    }

    public void logoutPending(boolean value) {
        save(FIELD_LOGOUT_PENDING, value);
    }

    public boolean hasLogoutPending() {
        return load(FIELD_LOGOUT_PENDING, false);
    }

    public void userEmail(String value) {
        save(FIELD_USER_EMAIL, value);
    }

    public String userEmail() {
        return load(FIELD_USER_EMAIL, "");
    }

    public boolean hasUserEmail() {
        return contains(FIELD_USER_EMAIL);
    }

    public void userFirstName(String value) {
        save(FIELD_USER_FIRST_NAME, value);
    }

    public String userFirstName() {
        return load(FIELD_USER_FIRST_NAME, "Telecare");
    }

    public void selectedInsurance(Insurance value) {
        save(FIELD_USER_INSURANCE, value);
    }

    public Insurance selectedInsurance() {
        // Null when no insurance was ever selected.
        if (contains(FIELD_USER_INSURANCE)) {
            return load(FIELD_USER_INSURANCE, Insurance.class, null);
        }
        return null;
    }

    public void userAccountId(String value) {
        save(FIELD_USER_ACCOUNT_ID, value);
    }

    public String userAccountId() {
        return load(FIELD_USER_ACCOUNT_ID, "");
    }

    public void lastUserLogged(String value) {
        save(FIELD_LAST_USER_LOGGED, value);
    }

    public String lastUserLogged() {
        return load(FIELD_LAST_USER_LOGGED, "");
    }

    public boolean isLastUserLogged(String user) {
        return TextUtils.equals(user, load(FIELD_LAST_USER_LOGGED, ""));
    }

    public void serviceDeskNumber(String value) {
        save(FIELD_SERVICE_DESK_NUMBER, value);
    }

    public String serviceDeskNumber() {
        return load(FIELD_SERVICE_DESK_NUMBER, DEFAULT_SERVICE_DESK_NUMBER);
    }

    public void tenantNumber(String value) {
        save(FIELD_TENANT_NUMBER, value);
    }

    public boolean hasTenantNumber() {
        return contains(FIELD_TENANT_NUMBER);
    }

    public String tenantNumber() {
        return load(FIELD_TENANT_NUMBER, "");
    }

    public void patientNumber(String value) {
        save(FIELD_PATIENT_NUMBER, value);
    }

    public String patientNumber() {
        return load(FIELD_PATIENT_NUMBER, "");
    }

    /**
     * The argument is written to KIDS_LINE_NUMBER_DEFAULT.
     */
    public void setKidsLineDefaultNumber(String number){
        save(KIDS_LINE_NUMBER_DEFAULT, number);

    }
    /**
     * The argument is written to KIDS_LINE_NUMBER_PARTNER.
     */
    public void setKidsLinePartnerNumber(String number){
        save(KIDS_LINE_NUMBER_PARTNER, number);

    }

    public String getKidsLineDefaultNumber(){
        return load(KIDS_LINE_NUMBER_DEFAULT, KIDS_LINE_DEFAULT_NUMBER);
    }

    public String kidsLineNumber(){
        // Partner mode reads the partner key with the partner default. Otherwise it reads the
        // default key.
        return this.isKidsLinePartner() ? load(KIDS_LINE_NUMBER_PARTNER, KIDS_LINE_PARTNER_NUMBER) : this.getKidsLineDefaultNumber();
    }

    public void kidsLineCost(String value) {
        save(KIDS_LINE_COST, value);
    }

    public String kidsLineCost() {
        // Always empty in partner mode, whatever cost is stored.
        return this.isKidsLinePartner() ? "" : load(KIDS_LINE_COST, "");
    }

    public void setKidsLinePartner(boolean value ){
        save(KIDS_LINE_PARTNER, value);
    }

    public boolean isKidsLinePartner(){
        return load(KIDS_LINE_PARTNER, false);
    }


    public void administrativeNumber(String value){
        ADMINISTRATIVE_NUMBER = value;
    }
    //Filtered: the part after the first comma is omitted
    public String privirixNumberFiltered(){
        // "+41000000003,271#" gives "+41000000003". A number without a comma comes back trimmed
        // but otherwise unchanged.
        String single = privirixNumber();
        try{
            String[] phones = single.split(",");
            return phones[0].trim();
        }catch(Exception e){
            Logger.error(e);
            return single;
        }
    }

    public String privirixNumber(){
        // Order: in-memory administrative number, then stored patient number, then the built-in
        // default.
        String patientNumber = this.patientNumber();

        //Administrative number takes precedence when one was given
        if(!TextUtils.isEmpty(ADMINISTRATIVE_NUMBER)) return ADMINISTRATIVE_NUMBER;
        //Then the patient number, when one is stored
        if(!TextUtils.isEmpty(patientNumber)) return patientNumber;
        //Default call center number
        return DEFAULT_ADMINISTRATIVE_NUMBER;
    }

    public void emergencyNumber(String value) {
        save(FIELD_EMERGENCY_NUMBER, value);
    }
    public String aidaEmergencyNumberDe() {
        // Reads the same key as emergencyNumber(Language), so one stored value overrides both.
        if (contains(FIELD_EMERGENCY_NUMBER)) return load(FIELD_EMERGENCY_NUMBER, AIDA_EMERGENCY_NUMBER_DE);
        return AIDA_EMERGENCY_NUMBER_DE;
    }

    public String emergencyNumber(Language language) {
        // A stored number overrides every language. Without one, the language picks the built-in
        // number, and unknown codes fall back to German.
        if (contains(FIELD_EMERGENCY_NUMBER)) return load(FIELD_EMERGENCY_NUMBER, DEFAULT_EMERGENCY_NUMBER_DE);

        switch(language.code()){
            case "en": return DEFAULT_EMERGENCY_NUMBER_EN;
            case "de": return DEFAULT_EMERGENCY_NUMBER_DE;
            case "fr": return DEFAULT_EMERGENCY_NUMBER_FR;
            case "it": return DEFAULT_EMERGENCY_NUMBER_IT;
        }
        return DEFAULT_EMERGENCY_NUMBER_DE;
    }

    public String aidaAndChatEmergencyNumber(Language language) {
        // When the configuration asks for the Germany phone, the language is ignored.
        if (Privirix.appConfiguration.shouldUseAidaGermanyPhone()) return aidaEmergencyNumberDe();

        switch(language.code()){
            case "en": return DEFAULT_AIDA_EMERGENCY_NUMBER_EN;
            case "de": return DEFAULT_AIDA_EMERGENCY_NUMBER_DE;
            case "fr": return DEFAULT_AIDA_EMERGENCY_NUMBER_FR;
            case "it": return DEFAULT_AIDA_EMERGENCY_NUMBER_IT;
        }
        return DEFAULT_AIDA_EMERGENCY_NUMBER_DE;
    }

    public void storeFilesInDevice(boolean store) {
        save(FIELD_SETTING_STORE_FILES, store);
    }

    public boolean storeFilesInDevice() {
        return load(FIELD_SETTING_STORE_FILES, true);
    }

    public void sendAnalytics(boolean send, String email) {
        // A null email stores nothing and leaves analytics collection unchanged.
        if (email != null) {
            save(FIELD_SETTING_SEND_ANALYTICS + email, send);
            Analytics.Companion.instance().collectAnalytics(send);
        }
    }

    public boolean sendAnalytics(String email) {
        // Returns false while analytics is globally disabled, whatever the user chose.
        if (email != null && DataLoader.getGoogleAnalyticsEnabled()) {
            return load(FIELD_SETTING_SEND_ANALYTICS + email, false);
        }
        return false;
    }

    public boolean containsAnalyticsKey(String email) {
        return contains(FIELD_SETTING_SEND_ANALYTICS + email);
    }

    public Server getServer() {
        String type = load(FIELD_LAST_SERVER_TYPE, "");
        // Null when no server was ever saved. Otherwise the stored getValue() string is mapped
        // back through fromValue.
        if (type.isEmpty())
            return null;

        return Server.Companion.fromValue(type);
    }

    public void setServer(Server server) {
        save(FIELD_LAST_SERVER_TYPE, server.getValue());
    }

    public boolean getUpdateInsurancePopupPresented() {
        return load(COVERAGE_POPUP_WINDOW, false);
    }

    public void setUpdateInsurancePopupPresented(boolean p) {
        save(COVERAGE_POPUP_WINDOW, p);
    }

    public void fingerprintStatus(String value) {
        save(FIELD_FINGERPRINT_ENABLED, value);
    }

    /**
     * "1" accepted, "0" refused, "" never answered.
     */
    public String fingerprintStatus() {
        return load(FIELD_FINGERPRINT_ENABLED, "");
    }

    public void acceptFingerprint() {
        save(FIELD_FINGERPRINT_ENABLED, "1");
    }

    public void refuseFingerprint() {
        save(FIELD_FINGERPRINT_ENABLED, "0");
    }

    /**
     * Returns whether the fingerprint was accepted.
     */
    public Boolean fingerprintAccepted() {
        // Both "0" and "" give false.
        return TextUtils.equals(fingerprintStatus(), "1");
    }

    public void setFirstRequestNotification(boolean firstRequest) {
        save(FIELD_APP_FIRST_REQUEST_NOTIFICATION, firstRequest);
    }

    public boolean isFirstRequestNotification() {
        return load(FIELD_APP_FIRST_REQUEST_NOTIFICATION, true);
    }

    public void setFirstRequestAnalyticsTracking(String email, boolean firstRequest) {
        // The set lists emails already asked. Not asking for the first time adds the email, asking
        // again removes it.
        Set<String> items = load(FIELD_APP_FIRST_REQUEST_ANALYTICS_TRACKING, new HashSet<>());

        if (!firstRequest) {
            items.add(email);
        } else {
            items.remove(email);
        }

        save(FIELD_APP_FIRST_REQUEST_ANALYTICS_TRACKING, items);
    }

    public boolean isFirstRequestAnalyticsTracking(String email) {
        Set<String> items = load(FIELD_APP_FIRST_REQUEST_ANALYTICS_TRACKING, new HashSet<>());
        // True only when the email is not in the set. Objects.equals also handles a null email.
        return items.stream().filter(item -> Objects.equals(item, email)).findFirst().orElse(null) == null;
    }

    public Set<String> getFirstRequestAnalyticsTracking() {
        return load(FIELD_APP_FIRST_REQUEST_ANALYTICS_TRACKING, new HashSet<>());
    }

    public void saveFirstRequestAnalyticsTracking(Set<String> items) {
        save(FIELD_APP_FIRST_REQUEST_ANALYTICS_TRACKING, items);
    }

    public ContractType loadInsuranceType() {
        // Null when no type was saved.
        return load(FIELD_SELECTED_INSURANCE_TYPE, ContractType.class, null);
    }

    public void saveInsuranceType(ContractType type) {
        save(FIELD_SELECTED_INSURANCE_TYPE, type);
    }
    public void lastTimeReminderPushNotification(long millis){
        save(FIELD_LAST_TIME_REMINDER_PUSH_NOTIFICATION_CHAT, millis);
    }
    public long getLastTimeReminderPushNotification(){
        // -1 when no reminder time was ever saved.
        return load(FIELD_LAST_TIME_REMINDER_PUSH_NOTIFICATION_CHAT, -1L);
    }

    /**
     * The fingerprint-encrypted login token and its IV, stored together; null ones clear both.
     */
    public void loginToken(byte[] encrypted, byte[] iv) {
        if (encrypted == null || iv == null) {
            remove(FIELD_LOGIN_TOKEN_ENCRYPTED);
            remove(FIELD_LOGIN_TOKEN_IV);
        } else {
            save(FIELD_LOGIN_TOKEN_ENCRYPTED, encrypted);
            save(FIELD_LOGIN_TOKEN_IV, iv);
        }
    }

    public byte[] loginTokenEncrypted() {
        return loadBytes(FIELD_LOGIN_TOKEN_ENCRYPTED);
    }

    public byte[] loginTokenIv() {
        return loadBytes(FIELD_LOGIN_TOKEN_IV);
    }

    private byte[] loadBytes(String key) {
        try {
            return load(key, (byte[]) null);
        } catch (Exception e) {
            Logger.error(e);
            return null;
        }
    }

    public boolean hasLoginToken() {
        return contains(FIELD_LOGIN_TOKEN_ENCRYPTED) && contains(FIELD_LOGIN_TOKEN_IV);
    }

    // The tenant and login type of the last login, as the older screens ask for them.
    public boolean hasProfilePrivirix() {
        return getLastLoginTenant() == LOGIN_TENANT_SWITZERLAND;
    }

    public boolean hasProfileBarmenia() {
        return getLastLoginTenant() == LOGIN_TENANT_BARMENIA_SWITZERLAND;
    }

    public boolean hasProfileGermany() {
        return getLastLoginTenant() == LOGIN_TENANT_GERMANY;
    }

    public boolean hasProfileBarmeniaGermany() {
        return getLastLoginTenant() == LOGIN_TENANT_BARMENIA;
    }

    public boolean hasLoginTypeROPC() {
        return lastLoginType() == LOGIN_TYPE_ROPC;
    }

    public boolean hasLoginTypeSSO() {
        return lastLoginType() == LOGIN_TYPE_SSO;
    }

    /**
     * Records the installed app version, which a wipe of the preferences has removed.
     */
    public void updateVersions() {
        try {
            Context context = Privirix.context();
            save(FIELD_APP_VERSION, context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            Logger.error(e);
        }
    }

    /**
     * The id of the insurance company chosen at registration (kept apart from selectedInsurance).
     */
    public void userInsuranceId(String value) {
        save(FIELD_USER_INSURANCE_COMPANY, value);
    }

    public String userInsuranceId() {
        return load(FIELD_USER_INSURANCE_COMPANY, "");
    }

    /**
     * The Swiss insurances of the static data; null stores nothing.
     */
    public void swissInsurances(String[] values) {
        if (values != null) {
            save(FIELD_SWISS_INSURANCES, new HashSet<>(Arrays.asList(values)));
        }
    }

    /**
     * Null while the static data has not named any.
     */
    public List<String> loadSwissInsurances() {
        if (!contains(FIELD_SWISS_INSURANCES)) {
            return null;
        }
        return new ArrayList<>(load(FIELD_SWISS_INSURANCES, new HashSet<>()));
    }
}
