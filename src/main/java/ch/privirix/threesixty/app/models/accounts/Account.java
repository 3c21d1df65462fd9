/*
 * Immutable account snapshot built from server-style strings. The constructor parses status,
 * verification status and language code into typed values. Every with or as method makes a changed
 * copy by turning those values back into strings and calling the constructor again, so all parsing
 * rules, including the development override, apply to each copy. isIdentified combines the two
 * statuses into one answer.
 */
package ch.privirix.threesixty.app.models.accounts;

import android.telephony.PhoneNumberUtils;
import android.text.TextUtils;

import ch.privirix.threesixty.app.app.Privirix;
import ch.privirix.threesixty.app.app.Server;
import ch.privirix.threesixty.app.helpers.LocaleHelper;
import ch.privirix.threesixty.app.models.common.CountryCode;
import ch.privirix.threesixty.app.models.common.Language;
import ch.privirix.threesixty.app.models.common.Phone;
import ch.privirix.threesixty.app.models.profiles.Address;

import com.calvetro.javautils.EnumValue;

import java.io.Serializable;
import java.util.Locale;

public class Account implements Serializable
{
    private final String id;
    private final String email;
    private final Boolean emailVerified;
    private final String phoneCountry;
    private final String phoneNumber;
    private final Language language;
    private final Boolean areLatestTacValidated;
    private final Status status;
    private final VerificationStatus verificationStatus;
    private final Address address;
    private final boolean chatFeatureEnabled;

    /**
     * chatFeatureEnabled is unboxed into a primitive field, so passing null throws
     * NullPointerException.
     */
    public Account(String id, String email, Boolean emailVerified, String phoneCountry, String phoneNumber, String language, Boolean areLatestTacValidated, String status, String verificationStatus, Address address, Boolean chatFeatureEnabled)
    {
        this.id = id;
        this.email = email;
        this.emailVerified = emailVerified;
        this.phoneCountry = phoneCountry;
        this.phoneNumber = phoneNumber;
        this.language = new Language(language, "");
        this.areLatestTacValidated = areLatestTacValidated;
        // REGISTERED is the fallback passed to the parser; copies hand status.toString(), the enum
        // name, back here so it parses to the same value.
        this.status = EnumValue.from(Status.class, status, Status.REGISTERED, EnumValue.Mode.UPPERCASE);

        // Needs both a dev build and the development server; either one alone keeps the server's
        // value.
        if (Privirix.isDev() && Privirix.getServer() == Server.DEVELOPMENT)
        {
            // Accounts on the development server are always treated as verified
            this.verificationStatus = VerificationStatus.VERIFIED;
        }
        else
        {
            // No fallback here, so the field can stay null, which isIdentified accepts.
            this.verificationStatus = EnumValue.from(VerificationStatus.class, verificationStatus, null, EnumValue.Mode.UPPERCASE);
        }
        this.address = address;
        this.chatFeatureEnabled = chatFeatureEnabled;
    }

    public String id()
    {
        return id;
    }

    public String email()
    {
        return email;
    }

    public Address address() {
        return address;
    }

    public boolean chatFeatureEnabled() {
        return chatFeatureEnabled;
    }

    public Account withLanguage(Language language)
    {
        // Passes verificationStatusString rather than the field because the constructor takes
        // strings; null stays null.
        return new Account(id, email, emailVerified, phoneCountry, phoneNumber, language.code(), areLatestTacValidated, status.toString(), verificationStatusString(), address, chatFeatureEnabled);
    }

    public Account withPhone(Phone phone)
    {
        return new Account(id, email, emailVerified, phone.code(), phone.number(), language.code(), areLatestTacValidated, status.toString(), verificationStatusString(), address, chatFeatureEnabled);
    }

    public Account withPhoneAndAddress(Phone phone, Address address)
    {
        // Unlike withPhone, this replaces the address with the argument.
        return new Account(id, email, emailVerified, phone.code(), phone.number(), language.code(), areLatestTacValidated, status.toString(), verificationStatusString(), address, chatFeatureEnabled);
    }

    public Account withEmail(String email)
    {
        return new Account(id, email, emailVerified, phoneCountry, phoneNumber, language.code(), areLatestTacValidated, status.toString(), verificationStatusString(), address, chatFeatureEnabled);
    }

    public Account withAcceptedTac()
    {
        return new Account(id, email, emailVerified, phoneCountry, phoneNumber, language.code(), true, status.toString(), verificationStatusString(), address, chatFeatureEnabled);
    }

    public Account asIdentified()
    {
        // Only the status changes; a verification status other than VERIFIED still keeps
        // isIdentified false.
        return new Account(id, email, emailVerified, phoneCountry, phoneNumber, language.code(), areLatestTacValidated, Status.IDENTIFIED.toString(), verificationStatusString(), address, chatFeatureEnabled);
    }

    public Account withVerificationStatus(VerificationStatus newStatus)
    {
        // newStatus must be non-null because toString is called on it; the development override
        // still replaces it.
        return new Account(id, email, emailVerified, phoneCountry, phoneNumber, language.code(), areLatestTacValidated, status.toString(), newStatus.toString(), address, chatFeatureEnabled);
    }

    public Boolean emailVerified()
    {
        return emailVerified;
    }

    public Boolean hasPhone()
    {
        // Both parts must be non-null and non-empty; a country without a number gives false.
        return !TextUtils.isEmpty(phoneCountry) && !TextUtils.isEmpty(phoneNumber);
    }

    public String phoneCountry()
    {
        return phoneCountry;
    }

    public String phoneNumber()
    {
        return phoneNumber;
    }

    public String fullPhone()
    {
        // Formats country prefix plus number for the country of the app's current locale, not the
        // phone's own country.
        return PhoneNumberUtils.formatNumber(phoneCountry + phoneNumber, LocaleHelper.locale().getCountry());
    }

    public Phone phone()
    {
        // The CountryCode carries only the stored dial code; no country name is looked up.
        CountryCode countryCode = new CountryCode("", phoneCountry);
        return new Phone(countryCode, phoneNumber);
    }

    public Language language()
    {
        return language;
    }

    public Locale locale()
    {
        return language.locale();
    }

    public Boolean areLatestTacValidated()
    {
        return areLatestTacValidated;
    }

    public Boolean isIdentified()
    {
        // IDENTIFIED with no verification status or with VERIFIED gives true; IDENTIFIED with any
        // other status, or REGISTERED, gives false.
        return status == Status.IDENTIFIED && (verificationStatus == null || verificationStatus == VerificationStatus.VERIFIED);
    }

    public VerificationStatus verificationStatus() { return verificationStatus; }

    /**
     * Keeps null as null so copies pass no status to the constructor.
     */
    public String verificationStatusString() { return verificationStatus == null ? null : verificationStatus.toString(); }

    public enum Status
    {
        REGISTERED,
        IDENTIFIED,
    }
}
