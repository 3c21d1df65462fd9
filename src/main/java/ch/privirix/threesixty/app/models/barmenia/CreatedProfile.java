/*
 * Holds the first and last name of a serializable profile and derives its display name and
 * initials.
 */
package ch.privirix.threesixty.app.models.barmenia;

import android.text.TextUtils;

import java.io.Serializable;

public class CreatedProfile implements Serializable
{
    private final String firstName;
    private final String lastName;

    public CreatedProfile(String firstName, String lastName)
    {
        this.firstName = firstName;
        this.lastName = lastName;
    }

    /**
     * Takes the first letter of each non-empty name and upper-cases the result, so "anna" and
     * "meier" give "AM". If both names are empty, it returns "".
     */
    public String initials()
    {
        String initials = "";

        if (!TextUtils.isEmpty(firstName))
        {
            initials += String.valueOf(firstName.charAt(0));
        }

        if (!TextUtils.isEmpty(lastName))
        {
            initials += String.valueOf(lastName.charAt(0));
        }

        return initials.toUpperCase();
    }

    public String name()
    {
        // The trim drops the separating space when one of the names is empty.
        return String.format("%s %s", firstName, lastName).trim();
    }
}
