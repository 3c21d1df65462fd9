/*
 * Carries an authentication result that a JSON response maps into through the Moshi @Json keys,
 * and moves it between Android components as a Parcelable. Besides status strings it holds
 * nullable Boolean flags and two nested Parcelable objects, ErrorMessage and RetakeSteps, which
 * are written into and read out of the same Parcel. writeToParcel and the Parcel constructor must
 * stay in lockstep. They visit fields in one fixed order, which follows the public constructor's
 * parameter order rather than the field declaration order. Getters and setters read and replace
 * fields directly, with no defaulting of nulls.
 */
package com.gallaza.gallazaSdk.SdkResponseModels.AutenticationResult;

import android.os.Parcel;
import android.os.Parcelable;

import com.squareup.moshi.Json;

// API Response Referance
public class AuthenticationResultResponseInternal implements Parcelable {

    /**
     * Android uses this creator to rebuild instances from a Parcel. It hands the Parcel to the
     * protected constructor, which must read fields in the exact order writeToParcel wrote them.
     */
    public static final Parcelable.Creator<AuthenticationResultResponseInternal> CREATOR = new Parcelable.Creator<AuthenticationResultResponseInternal>() {
        @Override
        public AuthenticationResultResponseInternal createFromParcel(Parcel source) {
            return new AuthenticationResultResponseInternal(source);
        }

        @Override
        public AuthenticationResultResponseInternal[] newArray(int size) {
            // Returns an array of null slots of the requested size, as Parcelable.Creator
            // requires.
            return new AuthenticationResultResponseInternal[size];
        }
    };
    @Json(name = "errorMessage")
    private ErrorMessage errorMessage;
    /**
     * Kept as a String, so a count such as "2" arrives and is returned as text; callers parse it
     * themselves.
     */
    @Json(name = "attemptsLeft")
    private String attemptsLeft;
    /**
     * Flags are boxed Boolean, so a flag stored as null stays distinct from false. The parcel code
     * keeps that three-way difference.
     */
    @Json(name = "documentSupported")
    private Boolean documentSupported;
    @Json(name = "identificationStatus")
    private String identificationStatus;
    @Json(name = "retakeSteps")
    private RetakeSteps retakeSteps;
    @Json(name = "countryMatch")
    private Boolean countryMatch;
    @Json(name = "processingStatus")
    private String processingStatus;
    @Json(name = "mrzFound")
    private Boolean mrzFound;
    @Json(name = "zoomLiveliness")
    private Boolean zoomLiveliness;
    @Json(name = "manualReviewed")
    private Boolean manualReviewed;
    @Json(name = "willBeManuallyReviewed")
    private Boolean willBeManuallyReviewed;
    @Json(name = "nfcRetry")
    private Boolean nfcRetry;
    @Json(name = "nfcFailed")
    private Boolean nfcFailed;
    @Json(name = "manualApproved")
    private Boolean manualApproved;
    @Json(name = "miraliaStatus")
    private String miraliaStatus;

    /**
     * Fills every field from its arguments with no checks, and any argument may be null. This
     * parameter order, not the field declaration order, is the order the parcel code uses for the
     * first nine fields.
     */
    public AuthenticationResultResponseInternal(
            String processingStatus,
            String attemptsLeft,
            Boolean documentSupported,
            String identificationStatus,
            Boolean countryMatch,
            ErrorMessage errorMessage,
            Boolean mrzFound,
            RetakeSteps retakeSteps,
            Boolean zoomLiveliness,
            Boolean manualReviewed,
            Boolean manualApproved,
            Boolean willBeManuallyReviewed,
            Boolean nfcRetry,
            Boolean nfcFailed,
            String miraliaStatus
    ) {
        this.processingStatus = processingStatus;
        this.attemptsLeft = attemptsLeft;
        this.documentSupported = documentSupported;
        this.identificationStatus = identificationStatus;
        this.countryMatch = countryMatch;
        this.errorMessage = errorMessage;
        this.mrzFound = mrzFound;
        this.retakeSteps = retakeSteps;
        this.zoomLiveliness = zoomLiveliness;
        this.manualReviewed = manualReviewed;
        this.manualApproved = manualApproved;
        this.willBeManuallyReviewed = willBeManuallyReviewed;
        this.nfcRetry = nfcRetry;
        this.nfcFailed = nfcFailed;
        this.miraliaStatus = miraliaStatus;
    }

    /**
     * Getters return the stored value as is, so any of them may return null when nothing was
     * stored for that key.
     */
    public String getAttemptsLeft() {
        return attemptsLeft;
    }

    public Boolean getCountryMatch() {
        return countryMatch;
    }

    public Boolean getDocumentSupported() {
        return documentSupported;
    }

    public ErrorMessage getErrorMessage() {
        return errorMessage;
    }

    public String getIdentificationStatus() {
        return identificationStatus;
    }

    public Boolean getManualApproved() {
        return manualApproved;
    }

    public Boolean getManualReviewed() {
        return manualReviewed;
    }

    public Boolean getMrzFound() {
        return mrzFound;
    }

    public Boolean getNfcFailed() {
        return nfcFailed;
    }

    public Boolean getNfcRetry() {
        return nfcRetry;
    }

    public String getProcessingStatus() {
        return processingStatus;
    }

    public RetakeSteps getRetakeSteps() {
        return retakeSteps;
    }

    public String getMiraliaStatus() {
        return miraliaStatus;
    }

    public Boolean getWillBeManuallyReviewed() {
        return willBeManuallyReviewed;
    }

    public Boolean getZoomLiveliness() {
        return zoomLiveliness;
    }

    /**
     * Setters replace one field without validation; the new value is what the next writeToParcel
     * call sends.
     */
    public void setAttemptsLeft(String attemptsLeft) {
        this.attemptsLeft = attemptsLeft;
    }

    public void setCountryMatch(Boolean countryMatch) {
        this.countryMatch = countryMatch;
    }

    public void setDocumentSupported(Boolean documentSupported) {
        this.documentSupported = documentSupported;
    }

    public void setErrorMessage(ErrorMessage errorMessage) {
        this.errorMessage = errorMessage;
    }

    public void setIdentificationStatus(String identificationStatus) {
        this.identificationStatus = identificationStatus;
    }

    public void setManualApproved(Boolean manualApproved) {
        this.manualApproved = manualApproved;
    }

    public void setManualReviewed(Boolean manualReviewed) {
        this.manualReviewed = manualReviewed;
    }

    public void setMrzFound(Boolean mrzFound) {
        this.mrzFound = mrzFound;
    }

    public void setNfcFailed(Boolean nfcFailed) {
        this.nfcFailed = nfcFailed;
    }

    public void setNfcRetry(Boolean nfcRetry) {
        this.nfcRetry = nfcRetry;
    }

    public void setProcessingStatus(String processingStatus) {
        this.processingStatus = processingStatus;
    }

    public void setRetakeSteps(RetakeSteps retakeSteps) {
        this.retakeSteps = retakeSteps;
    }

    public void setMiraliaStatus(String miraliaStatus) {
        this.miraliaStatus = miraliaStatus;
    }

    public void setWillBeManuallyReviewed(Boolean willBeManuallyReviewed) {
        this.willBeManuallyReviewed = willBeManuallyReviewed;
    }

    public void setZoomLiveliness(Boolean zoomLiveliness) {
        this.zoomLiveliness = zoomLiveliness;
    }

    @Override
    public String toString() {
        // Prints only the first nine parcel fields; the review, NFC and miraliaStatus values do
        // not appear.
        return "AuthenticationResultResponseInternal{" +
                "processingStatus='" + processingStatus + '\'' +
                ", attemptsLeft='" + attemptsLeft + '\'' +
                ", documentSupported='" + documentSupported + '\'' +
                ", identificationStatus='" + identificationStatus + '\'' +
                ", countryMatch='" + countryMatch + '\'' +
                ", errorMessage=" + errorMessage +
                ", mrzFound='" + mrzFound + '\'' +
                ", retakeSteps=" + retakeSteps +
                ", zoomLiveliness='" + zoomLiveliness + '\'' +
                '}';
    }

    // Parcelable Implmentation
    @Override
    public int describeContents() {
        // Zero tells Android the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is the parcel layout: processingStatus, attemptsLeft, documentSupported
        // and so on down to miraliaStatus. Adding, removing or reordering a line without the same
        // change in the Parcel constructor makes every later read pick up the wrong value.
        dest.writeString(this.processingStatus);
        dest.writeString(this.attemptsLeft);
        // Each Boolean takes one byte: null becomes 0, true becomes 1 and false becomes 2. For
        // example, countryMatch == false writes 2, which the reader maps back to false because 2
        // != 1. A null writes 0 and reads back as null rather than false.
        dest.writeByte(this.documentSupported == null ? (byte) 0 : this.documentSupported ? (byte) 1 : (byte) 2);
        dest.writeString(this.identificationStatus);
        dest.writeByte(this.countryMatch == null ? (byte) 0 : this.countryMatch ? (byte) 1 : (byte) 2);
        // writeParcelable records the nested object's class with its data, so the reader can find
        // the matching CREATOR. A null errorMessage is written as a null marker and reads back as
        // null.
        dest.writeParcelable(this.errorMessage, flags);
        dest.writeByte(this.mrzFound == null ? (byte) 0 : this.mrzFound ? (byte) 1 : (byte) 2);
        dest.writeParcelable(this.retakeSteps, flags);
        dest.writeByte(this.zoomLiveliness == null ? (byte) 0 : this.zoomLiveliness ? (byte) 1 : (byte) 2);
        dest.writeByte(this.manualReviewed == null ? (byte) 0 : this.manualReviewed ? (byte) 1 : (byte) 2);
        dest.writeByte(this.manualApproved == null ? (byte) 0 : this.manualApproved ? (byte) 1 : (byte) 2);
        dest.writeByte(this.willBeManuallyReviewed == null ? (byte) 0 : this.willBeManuallyReviewed ? (byte) 1 : (byte) 2);
        dest.writeByte(this.nfcRetry == null ? (byte) 0 : this.nfcRetry ? (byte) 1 : (byte) 2);
        dest.writeByte(this.nfcFailed == null ? (byte) 0 : this.nfcFailed ? (byte) 1 : (byte) 2);
        // miraliaStatus is written last, so any field appended after it must also be read last in
        // the constructor.
        dest.writeString(this.miraliaStatus);

    }

    /**
     * Reads fields back in exactly the order writeToParcel wrote them, using the same read method
     * for each value's written type.
     */
    protected AuthenticationResultResponseInternal(Parcel in) {
        this.processingStatus = " ";
        this.processingStatus = in.readString();
        this.attemptsLeft = in.readString();
        byte tmpDocumentSupported = in.readByte();
        // Byte 0 restores null. Any other byte yields true only when it equals 1, so the 2 written
        // for false reads back as false.
        this.documentSupported = tmpDocumentSupported == 0 ? null : tmpDocumentSupported == 1;
        this.identificationStatus = in.readString();
        byte tmpCountryMatch = in.readByte();
        this.countryMatch = tmpCountryMatch == 0 ? null : tmpCountryMatch == 1;
        // Passing ErrorMessage's class loader lets readParcelable resolve the class name that
        // writeParcelable recorded and reach its CREATOR.
        this.errorMessage = in.readParcelable(ErrorMessage.class.getClassLoader());
        byte tmpMrzFound = in.readByte();
        this.mrzFound = tmpMrzFound == 0 ? null : tmpMrzFound == 1;
        this.retakeSteps = in.readParcelable(RetakeSteps.class.getClassLoader());
        byte tmpZoomLiveliness = in.readByte();
        this.zoomLiveliness = tmpZoomLiveliness == 0 ? null : tmpZoomLiveliness == 1;
        byte tmpManualReviewed = in.readByte();
        this.manualReviewed = tmpManualReviewed == 0 ? null : tmpManualReviewed == 1;
        byte tmpManualApproved = in.readByte();
        this.manualApproved = tmpManualApproved == 0 ? null : tmpManualApproved == 1;
        byte tmpWillBeManuallyReviewed = in.readByte();
        this.willBeManuallyReviewed = tmpWillBeManuallyReviewed == 0 ? null : tmpWillBeManuallyReviewed == 1;
        byte tmpNfcRetry = in.readByte();
        this.nfcRetry = tmpNfcRetry == 0 ? null : tmpNfcRetry == 1;
        byte tmpNfcFailed = in.readByte();
        this.nfcFailed = tmpNfcFailed == 0 ? null : tmpNfcFailed == 1;
        // This read must stay the final one to match the last writeString in writeToParcel.
        this.miraliaStatus = in.readString();
    }

}
