/*
 * Parsed body of the session refresh reply; object() yields only the refreshToken string, or null
 * if it was never set.
 */
package ch.privirix.threesixty.app.api.barmenia.json;

import com.calvetro.javautils.Json;

public class JsonSessionRefreshed implements Json.JsonToObject<String>
{
    public String refreshToken;

    @Override
    public String object()
    {
        return this.refreshToken;
    }
}
