/*
 * Immutable name data of a profile. fullName and initials turn missing name parts into empty
 * strings before they combine them.
 */
package ch.privirix.threesixty.app.models.profiles;

import java.io.Serializable;

/**
 * The name part of a profile, with the colour of its badge.
 */
public class ProfileName implements Serializable {

    private final Long id;
    private final String firstName;
    private final String lastName;
    private final String hexColorCode;

    public ProfileName(Long id, String firstName, String lastName, String hexColorCode) {
        this.id = id;
        this.firstName = firstName;
        this.lastName = lastName;
        this.hexColorCode = hexColorCode;
    }

    public Long id() {
        return id;
    }

    public String firstName() {
        return firstName;
    }

    public String lastName() {
        return lastName;
    }

    public String hexColorCode() {
        return hexColorCode;
    }

    public String fullName() {
        // Trimming drops the joining space when a part is missing: first "A" with last null gives
        // "A", and both null give "".
        return (nonNull(firstName) + " " + nonNull(lastName)).trim();
    }

    public String initials() {
        // Profile.initials receives empty strings, never null, for parts that are missing.
        return Profile.initials(nonNull(firstName), nonNull(lastName));
    }

    /**
     * The badge colour, as its hex code.
     */
    public String color() {
        // Returns the same value as hexColorCode(), including null.
        return hexColorCode;
    }

    private static String nonNull(String value) {
        return value == null ? "" : value;
    }
}
