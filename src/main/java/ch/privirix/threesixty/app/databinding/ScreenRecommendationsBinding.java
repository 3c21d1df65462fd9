/*
 * Declares the data-binding contract for the recommendations screen: fifteen view fields plus a
 * bindable Recommendation that a concrete subclass applies to the views. Every static inflate and
 * bind overload funnels into ViewDataBinding.inflateInternal or ViewDataBinding.bind for
 * R.layout.screen_recommendations. Each passes either an explicit component or DataBindingUtil's
 * default, and the data-binding framework supplies the concrete class for that layout. Callers
 * then set the model through setRecommendation, which the subclass turns into pending view
 * updates.
 */
package ch.privirix.threesixty.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.models.plans.Recommendation;
import ch.privirix.threesixty.app.utils.base.BaseToolBarView;
import ch.privirix.threesixty.app.widgets.CustomWebView;

import com.google.android.material.button.MaterialButton;

public abstract class ScreenRecommendationsBinding extends ViewDataBinding {
    @NonNull
    public final MaterialButton btnBookAppointment;

    @NonNull
    public final LinearLayoutCompat llFollowUp;

    @NonNull
    public final LinearLayoutCompat llRecommendationTreatment;

    @NonNull
    public final CustomWebView recommendationCertificate;

    @NonNull
    public final CustomWebView recommendationDoctor;

    @NonNull
    public final CustomWebView recommendationFollowUp;

    @NonNull
    public final CustomWebView recommendationMedication;

    @NonNull
    public final LinearLayoutCompat screenRecommendation;

    @NonNull
    public final LinearLayoutCompat sectionCertificate;

    @NonNull
    public final LinearLayout sectionDoctor;

    @NonNull
    public final LinearLayoutCompat sectionFollowUp;

    @NonNull
    public final LinearLayoutCompat sectionMedication;

    @NonNull
    public final BaseToolBarView toolbarGeneric;

    @NonNull
    public final AppCompatTextView tvLastUpdate;

    @NonNull
    public final CustomWebView wvRecommendationActions;

    @Bindable
    protected Recommendation mRecommendation;

    /**
     * _localFieldCount is the number of observable fields the subclass tracks. The view arguments
     * are stored unchanged, in parameter order.
     */
    protected ScreenRecommendationsBinding(Object _bindingComponent, View _root, int _localFieldCount,
            MaterialButton btnBookAppointment, LinearLayoutCompat llFollowUp,
            LinearLayoutCompat llRecommendationTreatment,
            CustomWebView recommendationCertificate, CustomWebView recommendationDoctor,
            CustomWebView recommendationFollowUp, CustomWebView recommendationMedication,
            LinearLayoutCompat screenRecommendation, LinearLayoutCompat sectionCertificate,
            LinearLayout sectionDoctor, LinearLayoutCompat sectionFollowUp,
            LinearLayoutCompat sectionMedication, BaseToolBarView toolbarGeneric,
            AppCompatTextView tvLastUpdate, CustomWebView wvRecommendationActions) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnBookAppointment = btnBookAppointment;
        this.llFollowUp = llFollowUp;
        this.llRecommendationTreatment = llRecommendationTreatment;
        this.recommendationCertificate = recommendationCertificate;
        this.recommendationDoctor = recommendationDoctor;
        this.recommendationFollowUp = recommendationFollowUp;
        this.recommendationMedication = recommendationMedication;
        this.screenRecommendation = screenRecommendation;
        this.sectionCertificate = sectionCertificate;
        this.sectionDoctor = sectionDoctor;
        this.sectionFollowUp = sectionFollowUp;
        this.sectionMedication = sectionMedication;
        this.toolbarGeneric = toolbarGeneric;
        this.tvLastUpdate = tvLastUpdate;
        this.wvRecommendationActions = wvRecommendationActions;
    }

    /**
     * Abstract so that the subclass both stores the value and schedules a rebind; writing the
     * field directly would leave the views showing old data.
     */
    public abstract void setRecommendation(@Nullable Recommendation recommendation);

    @Nullable
    public Recommendation getRecommendation() {
        return mRecommendation;
    }

    @NonNull
    public static ScreenRecommendationsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the component installed through DataBindingUtil.setDefaultComponent, or null if
        // none was installed.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ScreenRecommendationsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ScreenRecommendationsBinding>inflateInternal(
                inflater, R.layout.screen_recommendations, root, attachToRoot, component
        );
    }

    @NonNull
    public static ScreenRecommendationsBinding inflate(@NonNull LayoutInflater inflater) {
        // The parentless variant: the view is neither attached nor given layout params from a
        // container.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ScreenRecommendationsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return ViewDataBinding.<ScreenRecommendationsBinding>inflateInternal(
                inflater, R.layout.screen_recommendations, null, false, component
        );
    }

    /**
     * Wraps an already inflated view. The view must come from screen_recommendations, because the
     * lookup is keyed on that layout id.
     */
    public static ScreenRecommendationsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ScreenRecommendationsBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast is needed because the base bind returns a general ViewDataBinding chosen by the
        // layout id.
        return (ScreenRecommendationsBinding)bind(component, view, R.layout.screen_recommendations);
    }
}
