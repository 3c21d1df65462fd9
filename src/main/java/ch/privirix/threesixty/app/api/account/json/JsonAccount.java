/*
 * Holds the account fields as parsed from the server and builds an Account model from them,
 * converting the nested address through Json.jsonToObject.
 */
package ch.privirix.threesixty.app.api.account.json;

import ch.privirix.threesixty.app.api.profile.json.JsonAddress;
import ch.privirix.threesixty.app.models.accounts.Account;

import com.calvetro.javautils.Json;

public class JsonAccount implements Json.JsonToObject<Account>
{
    public String id;
    public String email;
    public boolean emailVerified;
    public String phoneCountry;
    public String phoneNumber;
    public String language;
    public boolean areLatestTacValidated;
    public String status;
    public String verificationStatus;
    public JsonAddress address;
    public boolean chatFeatureEnabled;

    @Override
    public Account object()
    {
        // Arguments are passed by position, and several neighbours share the type String or
        // boolean. A reordering of Account's constructor parameters would still compile and would
        // silently mix fields.
        return new Account(id, email, emailVerified, phoneCountry, phoneNumber, language, areLatestTacValidated, status, verificationStatus, Json.jsonToObject(address), chatFeatureEnabled);
    }
}
