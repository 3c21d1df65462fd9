/*
 * Builds HTML markup for a text from an immutable bold flag and color; bold() and color() return
 * new tags rather than changing this one.
 */
package ch.privirix.threesixty.app.helpers;

/**
 * HTML helper to create tags
 */
public class HtmlTag
{
    private final boolean bold;
    private final String color;

    public HtmlTag()
    {
        this.bold = false;
        this.color = null;
    }

    public HtmlTag(Boolean bold, String color)
    {
        this.bold = bold;
        this.color = color;
    }

    public HtmlTag bold()
    {
        return new HtmlTag(true, color);
    }

    public HtmlTag color(String color)
    {
        return new HtmlTag(bold, color);
    }

    public String text(String text)
    {
        String result = text;

        if (bold)
        {
            result = String.format("<b>%s</b>", result);
        }

        // Color is applied last, so the font element encloses the bold element when both are set.
        if (color != null)
        {
            result = String.format("<font color=\"%s\">%s</font>", color, result);
        }

        return result;
    }
}
