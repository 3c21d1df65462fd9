/*
 * Immutable, serializable description of a home header: a title, a button label and link, a
 * picture, an optional in-app redirect section and a whitelist array. The accessors return the
 * stored values as they were passed in. The two has-methods test different fields for null, so
 * together they tell whether the header points to an app section, to a URL, or to both.
 */
package ch.privirix.threesixty.app.views.home;

import java.io.Serializable;

public class HomeHeaderPage implements Serializable
{
    private final String title;
    private final String buttonLabel;
    private final String buttonLink;
    private final String picture;
    private final RedirectSection redirectSection;
    private final String[] whitelist;

    public HomeHeaderPage(String title, String buttonLabel, String buttonLink, String picture, RedirectSection redirectSection, String[] whitelist)
    {
        this.title = title;
        this.buttonLabel = buttonLabel;
        this.buttonLink = buttonLink;
        this.picture = picture;
        this.redirectSection = redirectSection;
        this.whitelist = whitelist;
    }

    public String title()
    {
        return title;
    }

    public String buttonLabel()
    {
        return buttonLabel;
    }

    public String buttonLink()
    {
        return buttonLink;
    }

    public String picture()
    {
        return picture;
    }

    public String[] whitelist() {
        return whitelist;
    }

    public RedirectSection redirectSection()
    {
        return redirectSection;
    }

    /**
     * True only when a redirect section was passed in, because null stands for no in-app target.
     */
    public Boolean hasRedirectSection()
    {
        return redirectSection != null;
    }

    /**
     * Tests buttonLink rather than redirectSection, so this and hasRedirectSection can both be
     * true for the same header.
     */
    public Boolean hasURLRedirectSection()
    {
        return buttonLink != null;
    }

    public enum RedirectSection
    {
        APPOINTMENT,
        TREATMENT_PLAN,
        DOCUMENT,
        PROFILE,
        BASIC_MEDICAL_INFORMATION,
        DOCTOR_NETWORK,
        MESSAGING,
        PERSONAL_INFORMATION,
        CREATE_PROFILE
    }
}
