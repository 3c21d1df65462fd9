/*
 * Maps one service entry of an insurance model, turning the actionType string into an enum value
 * or null.
 */
package ch.privirix.threesixty.app.api.configtool.json.insurance;

import ch.privirix.threesixty.app.models.configtool.InsuranceService;

import com.calvetro.javautils.Json;

public class JsonInsuranceService implements Json.JsonToObject<InsuranceService>
{
    public String extName;
    public String content;
    public String actionType;
    public String actionValue;

    @Override
    public InsuranceService object()
    {
        return new InsuranceService(extName,
                                    content,
                                    actionType != null ? parseActionType(actionType) : null,
                                    actionValue);
    }

    private static InsuranceService.ActionType parseActionType(String value)
    {
        try
        {
            // Uppercasing makes the match ignore the JSON's letter case, so a lowercase value
            // matches an uppercase constant name.
            return InsuranceService.ActionType.valueOf(value.toUpperCase());
        }
        catch (IllegalArgumentException e)
        {
            // An unknown name yields null instead of failing the whole conversion, which is the
            // same result as a missing actionType.
            return null;
        }
    }
}
