package ch.privirix.threesixty.app.utils;

import android.content.Context;

import ch.privirix.threesixty.app.api.base.RequestError;
import ch.privirix.threesixty.app.api.insurances.InsuranceApi;
import ch.privirix.threesixty.app.api.insurances.endpoints.GetInsurance;
import ch.privirix.threesixty.app.helpers.LocaleHelper;
import ch.privirix.threesixty.app.models.configtool.Insurance;
import ch.privirix.threesixty.app.models.profiles.Profile;
import ch.privirix.threesixty.app.models.profiles.ProfileList;

import com.bumptech.glide.Glide;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;

/**
 * Caches banner and logo URLs per insurance id, so later loadBanner calls for a cached id skip the
 * network.
 */
public class InsuranceBanner {

    public interface OnInsuranceBanner {
        void onInsuranceBannerAndLogo(String url, String logo);
    }

    private final Map<String, String> banners = new HashMap<>();
    private final Map<String, String> logos = new HashMap<>();

    private Call<?> previousCall;

    public void loadProfiles(final Context context, final ProfileList profiles) {
        InsuranceApi insuranceApi = new InsuranceApi();

        // Only the main profile's insurance is prefetched; other ids are fetched on demand.
        Profile mainProfile = profiles.main();
        if (mainProfile != null) {
            final String insuranceId = mainProfile.getInsuranceCompany();

            GetInsurance.Request request = new GetInsurance.Request(LocaleHelper.language(), insuranceId);
            insuranceApi.getInsurance(request, mainProfile.sourceSystem(), new GetInsurance.Callback() {

                @Override
                public void success(Insurance insurance) {
                    banners.put(insuranceId, insurance.getBannerUrl());
                    logos.put(insuranceId, insurance.getLogoUrl());
                    // Preloading puts both images in Glide's cache before they are shown.
                    Glide.with(context).load(insurance.getBannerUrl()).preload();
                    Glide.with(context).load(insurance.getLogoUrl()).preload();
                }

                @Override
                public void error(RequestError error) {
                    // nothing
                }
            });
        }
    }

    public void loadBanner(final String insuranceId, final String sourceSystem, final OnInsuranceBanner onInsuranceBanner) {
        // The request from the previous call is cancelled before any new answer, including cache
        // hits and a null id.
        if ((previousCall != null) && !previousCall.isCanceled()) {
            previousCall.cancel();
        }

        if (insuranceId != null) {
            if (banners.containsKey(insuranceId)) {
                onInsuranceBanner.onInsuranceBannerAndLogo(banners.get(insuranceId), logos.get(insuranceId));
            } else {
                loadFromNetwork(insuranceId, sourceSystem, onInsuranceBanner);
            }
        } else {
            // A null id clears the banner: the listener gets null for both URLs.
            onInsuranceBanner.onInsuranceBannerAndLogo(null, null);
        }
    }

    private void loadFromNetwork(final String insuranceId, final String sourceSystem, final OnInsuranceBanner onInsuranceBanner) {
        GetInsurance.Request request = new GetInsurance.Request(LocaleHelper.language(), insuranceId);

        // Network results are not cached, so each call for an uncached id fetches again.
        previousCall = new InsuranceApi().getInsurance(request, sourceSystem, new GetInsurance.Callback() {

            @Override
            public void success(Insurance insurance) {
                onInsuranceBanner.onInsuranceBannerAndLogo(insurance.getBannerUrl(), insurance.getLogoUrl());
            }

            @Override
            public void error(RequestError error) {
                // On error the listener receives nulls, the same as for no insurance.
                onInsuranceBanner.onInsuranceBannerAndLogo(null, null);
            }
        });
    }
}
