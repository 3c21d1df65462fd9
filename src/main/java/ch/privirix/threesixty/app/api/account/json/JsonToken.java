/*
 * Parsed authentication token response. object() keeps the token string and parses expirationTime
 * with DateFormat.timestampFull into the expiry that AuthenticationToken receives.
 */
package ch.privirix.threesixty.app.api.account.json;

import ch.privirix.threesixty.app.formatters.DateFormat;
import ch.privirix.threesixty.app.models.accounts.AuthenticationToken;

import com.calvetro.javautils.Json;

public class JsonToken implements Json.JsonToObject<AuthenticationToken>
{
    public String token;
    public String expirationTime;

    @Override
    public AuthenticationToken object()
    {
        return new AuthenticationToken(token, DateFormat.timestampFull(expirationTime));
    }
}
