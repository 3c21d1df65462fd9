/*
 * Groups the profile endpoints behind one facade. The constructor builds a single Retrofit
 * instance for the backend URL, creates each endpoint's Service implementation from it, and wraps
 * that implementation in its endpoint class. Each public method hands its arguments and callback
 * unchanged to that endpoint's execute and returns nothing, so outcomes are left to the endpoint
 * and the callback it receives. All ten endpoint objects are final and set once, so one ProfileApi
 * reuses the same endpoints for every call.
 */
package ch.privirix.threesixty.app.api.profile;

import ch.privirix.threesixty.app.api.base.ApiBase;
import ch.privirix.threesixty.app.api.profile.endpoints.AddProfileDoctorNetwork;
import ch.privirix.threesixty.app.api.profile.endpoints.CreateProfile;
import ch.privirix.threesixty.app.api.profile.endpoints.CreateProfileGermany;
import ch.privirix.threesixty.app.api.profile.endpoints.DeleteProfile;
import ch.privirix.threesixty.app.api.profile.endpoints.DeleteProfileDoctorNetwork;
import ch.privirix.threesixty.app.api.profile.endpoints.GetProfile;
import ch.privirix.threesixty.app.api.profile.endpoints.GetProfileDoctorNetwork;
import ch.privirix.threesixty.app.api.profile.endpoints.GetProfiles;
import ch.privirix.threesixty.app.api.profile.endpoints.UpdateProfileInsurance;
import ch.privirix.threesixty.app.api.profile.endpoints.UpdateProfileInvoiceCopies;
import ch.privirix.threesixty.app.models.profiles.SourceSystem;

import retrofit2.Retrofit;

public class ProfileApi extends ApiBase {

    /**
     * Each field holds one wrapper per endpoint, bound to a Service proxy from the same Retrofit
     * instance.
     */
    private final CreateProfile createProfile;
    private final CreateProfileGermany createProfileGermany;
    private final GetProfile getProfile;
    private final GetProfiles getProfiles;
    private final DeleteProfile deleteProfile;
    private final GetProfileDoctorNetwork getProfileDoctorNetwork;
    private final DeleteProfileDoctorNetwork deleteProfileDoctorNetwork;
    private final AddProfileDoctorNetwork addProfileDoctorNetwork;
    private final UpdateProfileInsurance updateProfileInsurance;
    private final UpdateProfileInvoiceCopies updateProfileInvoiceCopies;

    public ProfileApi() {
        // adapter and backendUrl come from ApiBase. Building the Retrofit once here lets every
        // endpoint share its base URL and configuration.
        Retrofit retrofit = adapter(backendUrl());

        // retrofit.create generates an implementation of the given Service interface. It throws if
        // the type is not an interface, so such a mistake surfaces when ProfileApi is constructed
        // rather than on the first call.
        createProfile = new CreateProfile(retrofit.create(CreateProfile.Service.class));
        createProfileGermany = new CreateProfileGermany(retrofit.create(CreateProfileGermany.Service.class));
        getProfile = new GetProfile(retrofit.create(GetProfile.Service.class));
        getProfiles = new GetProfiles(retrofit.create(GetProfiles.Service.class));
        deleteProfile = new DeleteProfile(retrofit.create(DeleteProfile.Service.class));
        getProfileDoctorNetwork = new GetProfileDoctorNetwork(retrofit.create(GetProfileDoctorNetwork.Service.class));
        deleteProfileDoctorNetwork = new DeleteProfileDoctorNetwork(retrofit.create(DeleteProfileDoctorNetwork.Service.class));
        addProfileDoctorNetwork = new AddProfileDoctorNetwork(retrofit.create(AddProfileDoctorNetwork.Service.class));
        updateProfileInsurance = new UpdateProfileInsurance(retrofit.create(UpdateProfileInsurance.Service.class));
        updateProfileInvoiceCopies = new UpdateProfileInvoiceCopies(retrofit.create(UpdateProfileInvoiceCopies.Service.class));
    }

    /**
     * Passes the request and callback unchanged to the CreateProfile endpoint. Nothing is checked
     * here, so null input is handled, or not, by the endpoint.
     */
    public void createProfile(CreateProfile.Request parameters, CreateProfile.Callback callback) {
        createProfile.execute(parameters, callback);
    }

    /**
     * Unlike createProfile, this variant also takes a SourceSystem, which is forwarded as a
     * separate argument between the request and the callback.
     */
    public void createProfileGermany(CreateProfileGermany.Request parameters, SourceSystem sourceSystem, CreateProfileGermany.Callback callback) {
        createProfileGermany.execute(parameters, sourceSystem, callback);
    }

    public void updateProfileInsurance(UpdateProfileInsurance.Request request, UpdateProfileInsurance.Callback callback) {
        updateProfileInsurance.execute(request, callback);
    }

    public void getProfile(GetProfile.Request parameters, GetProfile.Callback callback) {
        getProfile.execute(parameters, callback);
    }

    /**
     * Takes no request object; the endpoint is called with the callback alone.
     */
    public void getProfiles(GetProfiles.Callback callback) {
        getProfiles.execute(callback);
    }

    public void deleteProfile(DeleteProfile.Request parameters, DeleteProfile.Callback callback) {
        deleteProfile.execute(parameters, callback);
    }

    public void getProfileDoctorNetwork(GetProfileDoctorNetwork.Request parameters, GetProfileDoctorNetwork.Callback callback) {
        getProfileDoctorNetwork.execute(parameters, callback);
    }

    public void deleteProfileDoctorNetwork(DeleteProfileDoctorNetwork.Request parameters, DeleteProfileDoctorNetwork.Callback callback) {
        deleteProfileDoctorNetwork.execute(parameters, callback);
    }

    /**
     * The profile id is passed as its own argument next to the request, as in
     * updateProfileInvoiceCopies. The id, request and callback are forwarded in that order.
     */
    public void addProfileDoctorNetwork(Long profileId, AddProfileDoctorNetwork.Request parameters, AddProfileDoctorNetwork.Callback callback) {
        addProfileDoctorNetwork.execute(profileId, parameters, callback);
    }

    /**
     * Has the same shape as addProfileDoctorNetwork: profile id first, then the request, then the
     * callback, all forwarded unchanged.
     */
    public void updateProfileInvoiceCopies(Long profileId, UpdateProfileInvoiceCopies.Request parameters, UpdateProfileInvoiceCopies.Callback callback) {
        updateProfileInvoiceCopies.execute(profileId, parameters, callback);
    }
}
