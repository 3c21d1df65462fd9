/*
 * Reads the doctor-network part of a profile from JSON and wraps it in a ProfileDoctorNetwork.
 */
package ch.privirix.threesixty.app.api.profile.json;

import ch.privirix.threesixty.app.models.plans.CareProvider;
import ch.privirix.threesixty.app.models.profiles.ProfileDoctorNetwork;

import com.calvetro.javautils.Json;

import java.util.Arrays;

public class JsonProfileDoctorNetwork implements Json.JsonToObject<ProfileDoctorNetwork>
{
    public Boolean canAdd;
    public CareProvider[] careProviders;

    @Override
    public ProfileDoctorNetwork object()
    {
        // Arrays.asList gives a fixed-size list backed by the array, and a null careProviders
        // array throws NullPointerException here.
        return new ProfileDoctorNetwork(canAdd, Arrays.asList(careProviders));
    }
}
