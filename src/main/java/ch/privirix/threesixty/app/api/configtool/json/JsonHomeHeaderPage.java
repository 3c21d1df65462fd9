/*
 * Holds a header page's title, button label, button link, picture, redirect section and whitelist
 * in public fields, and object() passes all six, in that order, to the HomeHeaderPage constructor.
 */
package ch.privirix.threesixty.app.api.configtool.json;

import ch.privirix.threesixty.app.views.home.HomeHeaderPage;

import com.calvetro.javautils.Json;

public class JsonHomeHeaderPage implements Json.JsonToObject<HomeHeaderPage>
{
    public String title;
    public String buttonLabel;
    public String buttonLink;
    public String picture;
    public HomeHeaderPage.RedirectSection appRedirectSection;
    public String[] whitelist;

    @Override
    public HomeHeaderPage object()
    {
        return new HomeHeaderPage(title, buttonLabel, buttonLink, picture, appRedirectSection, whitelist);
    }
}
