/*
 * Groups the prescription operations behind one facade: listing prescriptions, finding pharmacies
 * and places, assigning a pharmacy or home delivery, and cancelling a pharmacy pick-up. The
 * constructor builds a single Retrofit adapter for the backend URL and creates every endpoint
 * wrapper from it. Each public method forwards its arguments unchanged to that wrapper's execute.
 * Only getPlaces hands back the underlying Call, so a caller can keep a handle on that request.
 */
package ch.privirix.threesixty.app.api.prescriptions;

import ch.privirix.threesixty.app.api.base.ApiBase;
import ch.privirix.threesixty.app.api.prescriptions.endpoints.AssignHomeDelivery;
import ch.privirix.threesixty.app.api.prescriptions.endpoints.AssignPharmacy;
import ch.privirix.threesixty.app.api.prescriptions.endpoints.CancelPharmacyPickUp;
import ch.privirix.threesixty.app.api.prescriptions.endpoints.GetPharmacies;
import ch.privirix.threesixty.app.api.prescriptions.endpoints.GetPlaces;
import ch.privirix.threesixty.app.api.prescriptions.endpoints.GetPrescriptions;
import ch.privirix.threesixty.app.models.prescriptions.Pharmacy;
import ch.privirix.threesixty.app.models.prescriptions.Prescription;

import retrofit2.Call;
import retrofit2.Retrofit;

public class PrescriptionsApi extends ApiBase
{
    /**
     * Each wrapper is final and built once in the constructor, so a facade instance always uses
     * the same six endpoint objects.
     */
    private final GetPrescriptions getPrescriptions;
    private final GetPharmacies getPharmacies;
    private final AssignPharmacy assignPharmacy;
    private final AssignHomeDelivery assignHomeDelivery;
    private final CancelPharmacyPickUp cancelPharmacyPickUp;
    private final GetPlaces getPlaces;

    public PrescriptionsApi()
    {
        // Created once per facade; all six Service proxies come from it and share its base URL and
        // settings.
        Retrofit retrofit = adapter(backendUrl());

        this.getPrescriptions = new GetPrescriptions(retrofit.create(GetPrescriptions.Service.class));
        this.getPharmacies = new GetPharmacies(retrofit.create(GetPharmacies.Service.class));
        this.assignPharmacy = new AssignPharmacy(retrofit.create(AssignPharmacy.Service.class));
        this.assignHomeDelivery = new AssignHomeDelivery(retrofit.create(AssignHomeDelivery.Service.class));
        this.cancelPharmacyPickUp = new CancelPharmacyPickUp(retrofit.create(CancelPharmacyPickUp.Service.class));
        this.getPlaces = new GetPlaces(retrofit.create(GetPlaces.Service.class));
    }

    public void getPrescriptions(GetPrescriptions.Callback callback)
    {
        getPrescriptions.execute(callback);
    }

    public void assignPharmacy(Prescription prescription, Pharmacy pharmacy, AssignPharmacy.Callback callback)
    {
        assignPharmacy.execute(prescription, pharmacy, callback);
    }

    /**
     * Unlike the other methods, this one takes the prescription and address as id strings, with a
     * separate request object, rather than as model objects.
     */
    public void assignHomeDelivery(String prescriptionId, String addressId, AssignHomeDelivery.Request request, AssignHomeDelivery.Callback callback)
    {
        assignHomeDelivery.execute(prescriptionId, addressId, request, callback);
    }

    public void cancelPharmacyPickUp(Prescription prescription, CancelPharmacyPickUp.Callback callback)
    {
        cancelPharmacyPickUp.execute(prescription, callback);
    }

    public void getPharmacies(GetPharmacies.Request request, GetPharmacies.Callback callback)
    {
        getPharmacies.execute(request, callback);
    }

    /**
     * Returns the Call produced by the wrapper, for example so a caller can cancel an outdated
     * place lookup with Call.cancel before starting a new one.
     */
    public Call<?> getPlaces(GetPlaces.Request request, GetPlaces.Callback callback)
    {
        return getPlaces.execute(request, callback);
    }
}
