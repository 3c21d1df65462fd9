/*
 * Carries a category between Android components as a Parcelable. writeToParcel writes id, name,
 * image and the flag in that order, and CREATOR reads them back in the same order, so the two must
 * change together. The fields are public and final, so they can be read directly or through the
 * accessors.
 */
package ch.privirix.threesixty.app.models.qms;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A category of a service (drugs, body parts), with its image and whether its use cases are
 * chosen one by one.
 */
public class DrugCategory implements Parcelable
{
    /**
     * The service types sent when asking for categories, by name.
     */
    public enum ServiceType
    {
        DERMATOLOGY,
        DRUG_ORDER,
        TELEMEDICAL_CLASSIFIER,
        UNKNOWN
    }

    public final String id;
    public final String name;
    public final String image;
    public final boolean useCaseSelectionEnabled;

    public DrugCategory(String id, String name, String image, boolean useCaseSelectionEnabled)
    {
        this.id = id;
        this.name = name;
        this.image = image;
        this.useCaseSelectionEnabled = useCaseSelectionEnabled;
    }

    public String id()
    {
        return id;
    }

    public String name()
    {
        return name;
    }

    public String image()
    {
        return image;
    }

    @Override
    public int describeContents()
    {
        // No file descriptors are written, so no content flags are set.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags)
    {
        parcel.writeString(id);
        parcel.writeString(name);
        parcel.writeString(image);
        // The boolean travels as an int, 1 for true and 0 for false; reading treats any nonzero
        // value as true.
        parcel.writeInt(useCaseSelectionEnabled ? 1 : 0);
    }

    public static final Creator<DrugCategory> CREATOR = new Creator<DrugCategory>()
    {
        @Override
        public DrugCategory createFromParcel(Parcel parcel)
        {
            // Java evaluates arguments left to right, so the three readString calls return id,
            // name and image in the order they were written.
            return new DrugCategory(parcel.readString(), parcel.readString(), parcel.readString(), parcel.readInt() != 0);
        }

        @Override
        public DrugCategory[] newArray(int size)
        {
            return new DrugCategory[size];
        }
    };
}
