/*
 * Holds one error text per two-letter language key from the response, filled through the Moshi
 * @Json keys or the constructor. It passes the texts through a Parcel in a fixed key order. The
 * getters for bg, cs, et, es and sv substitute an empty string for null. The other getters return
 * the stored value, which may be null.
 */
package com.gallaza.gallazaSdk.SdkResponseModels.AutenticationResult;

import android.os.Parcel;
import android.os.Parcelable;

import com.squareup.moshi.Json;

//  API Response
public class ErrorMessage implements Parcelable {

    /**
     * Rebuilds an ErrorMessage through the protected Parcel constructor.
     * AuthenticationResultResponseInternal reaches this creator through readParcelable.
     */
    public static final Parcelable.Creator<ErrorMessage> CREATOR = new Parcelable.Creator<ErrorMessage>() {
        @Override
        public ErrorMessage createFromParcel(Parcel source) {
            return new ErrorMessage(source);
        }

        @Override
        public ErrorMessage[] newArray(int size) {
            return new ErrorMessage[size];
        }
    };
    @Json(name = "en")
    private String en;
    @Json(name = "lt")
    private String lt;
    @Json(name = "ru")
    private String ru;
    @Json(name = "pl")
    private String pl;
    @Json(name = "ro")
    private String ro;
    @Json(name = "lv")
    private String lv;
    @Json(name = "fr")
    private String fr;
    @Json(name = "de")
    private String de;
    @Json(name = "it")
    private String it;
    @Json(name = "sv")
    private String sv;
    @Json(name = "es")
    private String es;
    @Json(name = "bg")
    private String bg;
    @Json(name = "et")
    private String et;
    @Json(name = "cs")
    private String cs;

    /**
     * Stores each argument as is; the parameter order matches the parcel order, with en first and
     * cs last.
     */
    public ErrorMessage(
            String en,
            String lt,
            String ru,
            String pl,
            String ro,
            String lv,
            String fr,
            String de,
            String it,
            String sv,
            String es,
            String bg,
            String et,
            String cs

    ) {
        this.en = en;
        this.lt = lt;
        this.ru = ru;
        this.pl = pl;
        this.ro = ro;
        this.lv = lv;
        this.fr = fr;
        this.de = de;
        this.it = it;
        this.sv = sv;
        this.es = es;
        this.bg = bg;
        this.et = et;
        this.cs = cs;
    }

    /**
     * Returns "" instead of null, so a missing bg text can be shown or concatenated without a null
     * check.
     */
    public String getBg() {
        return bg != null ? bg : "";
    }

    public String getCs() {
        return cs != null ? cs : "";
    }

    /**
     * Unlike getBg, this returns the raw field, so a missing de text gives null here.
     */
    public String getDe() {
        return de;
    }

    /**
     * Named getET with a capital T; it reads the et field and turns null into "".
     */
    public String getET() {
        return et != null ? et : "";
    }

    /**
     * Returns the raw field, which may be null, so callers that fall back to this text must check
     * it.
     */
    public String getEn() {
        return en;
    }

    public String getEs() {
        return es != null ? es : "";
    }

    public String getFr() {
        return fr;
    }

    public String getIt() {
        return it;
    }

    public String getLt() {
        return lt;
    }

    public String getLv() {
        return lv;
    }

    public String getPl() {
        return pl;
    }

    public String getRo() {
        return ro;
    }

    public String getRu() {
        return ru;
    }

    /**
     * Turns null into "", the same as getBg.
     */
    public String getSv() {
        return sv != null ? sv : "";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order from en to cs must match the reads in the Parcel constructor one for
        // one. A missing or swapped line shifts every later string into the wrong field.
        dest.writeString(this.en);
        dest.writeString(this.lt);
        dest.writeString(this.ru);
        dest.writeString(this.pl);
        dest.writeString(this.ro);
        dest.writeString(this.lv);
        dest.writeString(this.fr);
        dest.writeString(this.de);
        dest.writeString(this.it);
        dest.writeString(this.sv);
        dest.writeString(this.es);
        dest.writeString(this.bg);
        dest.writeString(this.et);
        dest.writeString(this.cs);

    }

    protected ErrorMessage(Parcel in) {
        // Reads the strings in the order writeToParcel wrote them; writeString records null, so a
        // null field comes back as null.
        this.en = in.readString();
        this.lt = in.readString();
        this.ru = in.readString();
        this.pl = in.readString();
        this.ro = in.readString();
        this.lv = in.readString();
        this.fr = in.readString();
        this.de = in.readString();
        this.it = in.readString();
        this.sv = in.readString();
        this.es = in.readString();
        this.bg = in.readString();
        this.et = in.readString();
        this.cs = in.readString();
    }
}
