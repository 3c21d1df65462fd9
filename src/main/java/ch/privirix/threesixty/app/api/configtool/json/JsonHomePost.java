/*
 * Builds a HomePost view model from home-post JSON.
 */
package ch.privirix.threesixty.app.api.configtool.json;

import ch.privirix.threesixty.app.views.home.HomePost;

import com.calvetro.javautils.Json;

import java.util.Arrays;

public class JsonHomePost implements Json.JsonToObject<HomePost>
{
    public String title;
    public String description;
    public String buttonLabel;
    public String buttonLink;
    public String picture;
    public HomePost.RedirectSection appRedirectSection;
    public String[] whitelist;

    @Override
    public HomePost object()
    {
        // The three null arguments are values this JSON does not carry. A missing whitelist stays
        // null rather than becoming an empty list, and Arrays.asList wraps the array as a
        // fixed-size list backed by it.
        return new HomePost(title, description, buttonLabel, buttonLink, picture, appRedirectSection, null, whitelist == null ? null : Arrays.asList(whitelist), null, null);
    }
}
