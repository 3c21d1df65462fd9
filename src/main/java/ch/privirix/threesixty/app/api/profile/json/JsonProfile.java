/*
 * Reads a profile from JSON and builds the Profile model, normalising several fields on the way.
 * Before building, object() moves a lone supplementary insurer into the main slot. When the JSON
 * has no verification state, it takes one from the globally held account. Strings for chat status,
 * insurance types, source system and gender become enum constants, the birthdate becomes a
 * timestamp, and nested location and cost objects are converted too. These changes are written
 * back into the instance's fields, so a second call starts from the adjusted values.
 */
package ch.privirix.threesixty.app.api.profile.json;

import ch.privirix.threesixty.app.api.prescriptions.json.JsonLocation;
import ch.privirix.threesixty.app.app.Privirix;
import ch.privirix.threesixty.app.formatters.DateFormat;
import ch.privirix.threesixty.app.models.accounts.Account;
import ch.privirix.threesixty.app.models.profiles.ChatAvailabilityType;
import ch.privirix.threesixty.app.models.profiles.InsuranceType;
import ch.privirix.threesixty.app.models.profiles.Profile;
import ch.privirix.threesixty.app.models.profiles.SourceSystem;
import ch.privirix.threesixty.app.models.profiles.Status;

import com.calvetro.javautils.EnumValue;
import com.calvetro.javautils.Json;

import java.util.Optional;

public class JsonProfile implements Json.JsonToObject<Profile>
{
    public long id;
    public String firstName;
    public String lastName;
    public Boolean aidaAvailable;
    public Boolean aidaUrgent;
    public Boolean aidaGpRecommendations;
    public String birthdate;
    public String gender;
    public String insuranceCompanyId;
    public Boolean main;
    public Boolean bookingPermitted;
    public String verificationDetails;
    public String verificationState;
    public boolean tarmed;
    public boolean sendInvoiceCopy;
    public String insuranceNumber;
    boolean hasCoverage;
    public String insuranceType;
    public String insuranceModel;
    public String supplementaryInsuranceCompanyId;
    public String supplementaryInsuranceNumber;
    boolean supplementaryInsuranceHasCoverage;
    public String supplementaryInsuranceType;
    public String source;
    public JsonLocation location;
    public String hexColorCode;
    boolean prescriptionAsyncFeatureEnabled;
    public boolean referralFeatureEnabled;
    public boolean sickLeaveFeatureEnabled;
    public boolean prescriptionFeatureEnabled;
    public boolean dermaCheckFeatureEnabled;
    public boolean kidsLineFeatureEnabled;
    public boolean telemedicineClassifierFeatureEnabled;
    public String chatFeatureStatus;
    boolean privirixPartnerNetwork;
    public JsonCheckCost cost;

    @Override
    public Profile object()
    {
        // a lone supplementary insurance company is treated as the main one
        if (supplementaryInsuranceCompanyId != null && insuranceCompanyId == null)
        {
            // Example: with insuranceCompanyId null and supplementaryInsuranceCompanyId "A", the
            // main id becomes "A" and the supplementary id becomes null. Only the company id
            // moves; the supplementary number, coverage flag and type stay as read.
            insuranceCompanyId = supplementaryInsuranceCompanyId;
            supplementaryInsuranceCompanyId = null;
        }

        if (verificationState == null)
        {
            // Privirix.account() may return null, and the account's status may be null. In either
            // case verificationState stays null and the profile gets a null Status.
            Account account = Privirix.account();

            if (account != null && account.verificationStatus() !=null)
            {
                // The account status is mapped to its profile equivalent and stored as a string,
                // which Status.valueOf below parses back.
                verificationState = account.verificationStatus().mapToProfileStatus().toString();
            }
        }

        // NO_COVERAGE is given where the other enum mappings here give null, so the chat status is
        // the only one with a non-null third argument.
        ChatAvailabilityType chatAvailabilityType = EnumValue.from(ChatAvailabilityType.class, chatFeatureStatus, ChatAvailabilityType.NO_COVERAGE, EnumValue.Mode.UPPERCASE);
        // The local insuranceType shadows the field, so this. is needed to read the raw JSON
        // string; the supplementary type does the same.
        InsuranceType insuranceType = EnumValue.from(InsuranceType.class, this.insuranceType, null, EnumValue.Mode.UPPERCASE);
        InsuranceType supplementaryInsuranceType = EnumValue.from(InsuranceType.class, this.supplementaryInsuranceType, null, EnumValue.Mode.UPPERCASE);
        // Status.valueOf throws IllegalArgumentException when the upper-cased text matches no
        // Status constant, so an unexpected state makes object() fail instead of yielding null.
        Status verificationStatus = verificationState == null? null : Status.valueOf(verificationState.toUpperCase());

        // Arguments are positional and do not follow field order: aidaGpRecommendations comes
        // before aidaUrgent, and prescriptionFeatureEnabled before sickLeaveFeatureEnabled. Check
        // the Profile constructor when adding or moving a field. Null names become empty strings,
        // and cost is converted only when present.
        return new Profile(
                id,
                Optional.ofNullable(firstName).orElse(""),
                Optional.ofNullable(lastName).orElse(""),
                DateFormat.timestampSimple(birthdate),
                EnumValue.from(Profile.GenderCode.class, gender, EnumValue.Mode.UPPERCASE),
                insuranceCompanyId,
                insuranceModel,
                main,
                bookingPermitted,
                aidaAvailable,
                aidaGpRecommendations,
                aidaUrgent,
                verificationDetails,
                verificationStatus,
                tarmed,
                sendInvoiceCopy,
                insuranceNumber,
                hasCoverage,
                insuranceType,
                supplementaryInsuranceCompanyId,
                supplementaryInsuranceNumber,
                supplementaryInsuranceHasCoverage,
                supplementaryInsuranceType,
                EnumValue.from(SourceSystem.class, source, null, EnumValue.Mode.UPPERCASE),
                Json.jsonToObject(location),
                hexColorCode,
                referralFeatureEnabled,
                prescriptionFeatureEnabled,
                sickLeaveFeatureEnabled,
                kidsLineFeatureEnabled,
                chatAvailabilityType,
                privirixPartnerNetwork,
                prescriptionAsyncFeatureEnabled,
                dermaCheckFeatureEnabled,
                telemedicineClassifierFeatureEnabled,
                cost == null? null : cost.object()
        );

    }
}
