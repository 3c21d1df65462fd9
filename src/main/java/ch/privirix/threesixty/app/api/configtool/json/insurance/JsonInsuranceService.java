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
                                    actionType != null ? InsuranceService.ActionType.valueOf(actionType.toUpperCase()) : null,
                                    actionValue);
    }
}
