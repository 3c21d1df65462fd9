/*
 * Converts one insurance company's JSON into an Insurance model. Its nested insurance models go
 * through Json.list, and two string fields are turned into enums.
 */
package ch.privirix.threesixty.app.api.configtool.json.insurance;

import ch.privirix.threesixty.app.models.configtool.Insurance;
import ch.privirix.threesixty.app.models.profiles.InsuranceType;
import ch.privirix.threesixty.app.models.profiles.SourceSystem;

import com.calvetro.javautils.EnumValue;
import com.calvetro.javautils.Json;

public class JsonInsurance implements Json.JsonToObject<Insurance>
{
    public String insuranceCompanyId;
    public String name;
    public String logoUrl;
    public Boolean active;
    public String bannerUrl;
    public String website;
    public String address;
    public String phoneNumber;
    public String privirixPhone;
    public String email;
    public JsonInsuranceModel[] insuranceModel;
    public String source;
    public String type;
    /**
     * This field is a primitive boolean, so a missing field reads as false, whereas a missing
     * active stays null.
     */
    public boolean primaryInsurance;

    @Override
    public Insurance object()
    {
        // Both enum strings are parsed by EnumValue.from in uppercase mode. SourceSystem.PMS3 is
        // given as the default for source, and null is given as the default for type.
        return new Insurance(insuranceCompanyId,
                             name,
                             logoUrl,
                             active,
                             bannerUrl,
                             website,
                             address,
                             phoneNumber,
                             privirixPhone,
                             email,
                             Json.list(insuranceModel),
                             EnumValue.from(SourceSystem.class, source, SourceSystem.PMS3, EnumValue.Mode.UPPERCASE),
                             EnumValue.from(InsuranceType.class, type, null, EnumValue.Mode.UPPERCASE),
                             primaryInsurance);
    }
}
