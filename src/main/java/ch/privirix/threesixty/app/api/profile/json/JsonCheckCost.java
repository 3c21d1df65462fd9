/*
 * Reads the three cost strings of a profile from JSON and builds a CostCheck by mapping each
 * string to a CostViewType constant.
 */
package ch.privirix.threesixty.app.api.profile.json;

import ch.privirix.threesixty.app.models.profiles.CostCheck;
import ch.privirix.threesixty.app.models.profiles.CostViewType;

import com.calvetro.javautils.EnumValue;
import com.calvetro.javautils.Json;

public class JsonCheckCost implements Json.JsonToObject<CostCheck>
{
    public String dermatologyCheckCost;
    public String medicalChatCost;
    public String prescriptionCheckCost;

    @Override
    public CostCheck object()
    {
        // All three strings go through the same EnumValue call in UPPERCASE mode with null as the
        // third argument. They are passed by position in the order dermatology, medical chat,
        // prescription.
        return new CostCheck(
                EnumValue.from(CostViewType.class, dermatologyCheckCost, null, EnumValue.Mode.UPPERCASE),
                EnumValue.from(CostViewType.class, medicalChatCost, null, EnumValue.Mode.UPPERCASE),
                EnumValue.from(CostViewType.class, prescriptionCheckCost, null, EnumValue.Mode.UPPERCASE)
        );
    }

}
