/*
 * Holds a serializable chat profile: id, names, colour code, the Tarmed and coverage flags, and
 * chat availability. It derives the display name and initials, and whether chat is disabled.
 */
package ch.privirix.threesixty.app.models.chat;

import ch.privirix.threesixty.app.models.profiles.ChatAvailabilityType;
import ch.privirix.threesixty.app.models.profiles.Profile;

import java.io.Serializable;

public class ChatProfile implements Serializable
{
    private final Long id;
    private final String firstName;
    private final String lastName;

    /**
     * Kept as the given string. No parsing happens here.
     */
    private final String hexColorCode;
    private final Boolean isTarmed;
    private final Boolean hasCoverage;
    private final ChatAvailabilityType chatAvailabilityType;

    /**
     * Calling equals on the constant means a null availability yields false instead of throwing.
     */
    public boolean isChatDisabled()
    {
        return ChatAvailabilityType.DISABLED.equals(chatAvailabilityType);
    }

    /**
     * The flags are boxed, so they may be null, and the getters return them as given.
     */
    public ChatProfile(Long id, String firstName, String lastName, String hexColorCode, Boolean isTarmed, Boolean hasCoverage, ChatAvailabilityType chatAvailabilityType)
    {
        this.id = id;
        this.firstName = firstName;
        this.lastName = lastName;
        this.hexColorCode = hexColorCode;
        this.isTarmed = isTarmed;
        this.hasCoverage = hasCoverage;
        this.chatAvailabilityType = chatAvailabilityType;
    }

    public Long id()
    {
        return id;
    }

    public String firstName()
    {
        return firstName;
    }

    public String hexColorCode()
    {
        return hexColorCode;
    }

    public Boolean isTarmed()
    {
        return isTarmed;
    }

    public String initials()
    {
        // Uses the same initials rule as Profile, so chat and profile screens show matching
        // initials.
        return Profile.initials(firstName, lastName);
    }

    public String name()
    {
        // The trim keeps a missing first or last name from leaving a stray space. There is no
        // separate getter for the last name.
        return String.format("%s %s", firstName, lastName).trim();
    }

    public Boolean hasCoverage()
    {
        return hasCoverage;
    }

    public ChatAvailabilityType chatAvailabilityType()
    {
        return chatAvailabilityType;
    }
}
