/*
 * Turns a nested help-section JSON tree into HelpSection models, converting child sections through
 * Json.array.
 */
package ch.privirix.threesixty.app.api.configtool.json;

import ch.privirix.threesixty.app.models.configtool.HelpSection;

import com.calvetro.javautils.Json;

public class JsonHelpSection implements Json.JsonToObject<HelpSection>
{
    public String title;
    public String body;
    public JsonHelpSection[] sections;

    @Override
    public HelpSection object()
    {
        // The constructor takes the children before the body, unlike the field order.
        return new HelpSection(title, sections(), body);
    }

    private HelpSection[] sections()
    {
        // A missing sections field becomes an empty array instead of null.
        if (sections != null)
        {
            return Json.array(sections, HelpSection.class);
        }
        else
        {
            return new HelpSection[0];
        }
    }
}
