/*
 * Implements the recommendations binding: it maps the inflated views into fields and copies text
 * from a Recommendation into five web views. A two-bit dirty mask ties the calls together.
 * setRecommendation and invalidateAll set bits and request a rebind, and executeBindings later
 * takes and clears the mask under the same lock, reads the model and passes its values through
 * BindingExtKt.setRecommendationData. hasPendingBindings reports whether any bit is still set.
 */
package ch.privirix.threesixty.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.models.common.Doctor;
import ch.privirix.threesixty.app.models.plans.Recommendation;
import ch.privirix.threesixty.app.utils.base.BaseToolBarView;
import ch.privirix.threesixty.app.utils.binding.BindingExtKt;
import ch.privirix.threesixty.app.widgets.CustomWebView;

import com.google.android.material.button.MaterialButton;

public class ScreenRecommendationsBindingImpl extends ScreenRecommendationsBinding {
    /**
     * This screen has no included layouts, so mapBindings receives null here.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    /**
     * Maps view ids to slots in the bindings array. Slots 0 to 5 have no entry here; they hold the
     * root and the five web views that the constructor untags.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar_generic, 6);
        sViewsWithIds.put(R.id.tvLastUpdate, 7);
        sViewsWithIds.put(R.id.llRecommendationTreatment, 8);
        sViewsWithIds.put(R.id.section_medication, 9);
        sViewsWithIds.put(R.id.section_followUp, 10);
        sViewsWithIds.put(R.id.section_certificate, 11);
        sViewsWithIds.put(R.id.section_doctor, 12);
        sViewsWithIds.put(R.id.llFollowUp, 13);
        sViewsWithIds.put(R.id.btnBookAppointment, 14);
    }

    /**
     * Bit value 1 means the recommendation changed and bit value 2 means everything must be
     * rebound; executeBindings acts when either is set (mask 3). Every access is guarded by
     * synchronized (this).
     */
    private long mDirtyFlags;

    public ScreenRecommendationsBindingImpl(@Nullable DataBindingComponent bindingComponent,
            @NonNull View root) {
        // mapBindings fills a 15-slot array, one slot per view field, before the private
        // constructor casts each slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }

    private ScreenRecommendationsBindingImpl(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        // Slot order differs from argument order, so each index must match the layout mapping. For
        // example, slot 14 is btnBookAppointment and slot 1 is the actions web view. Zero
        // observable fields are declared.
        super(bindingComponent, root, 0, (MaterialButton) bindings[14], (LinearLayoutCompat) bindings[13], (LinearLayoutCompat) bindings[8], (CustomWebView) bindings[4], (CustomWebView) bindings[5], (CustomWebView) bindings[3], (CustomWebView) bindings[2], (LinearLayoutCompat) bindings[0], (LinearLayoutCompat) bindings[11], (LinearLayout) bindings[12], (LinearLayoutCompat) bindings[10], (LinearLayoutCompat) bindings[9], (BaseToolBarView) bindings[6], (AppCompatTextView) bindings[7], (CustomWebView) bindings[1]);
        // Every bit is set first; invalidateAll below replaces this value with 2.
        this.mDirtyFlags = -1L;

        // Clears the tags that the layout used to mark the bound views.
        this.recommendationCertificate.setTag(null);
        this.recommendationDoctor.setTag(null);
        this.recommendationFollowUp.setTag(null);
        this.recommendationMedication.setTag(null);
        this.screenRecommendation.setTag(null);
        this.wvRecommendationActions.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs. The value 2 alone still passes the 3 test in
            // executeBindings, so a full rebind runs even before any recommendation is set.
            mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction until the first executeBindings, and again after each setter
            // call until the next pass.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 7 is the binding id of the "recommendation" variable
        if (7 == variableId) {
            setRecommendation((Recommendation) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setRecommendation(
            @Nullable Recommendation Recommendation) {
        // The value is stored before the flag is set, so any rebind that sees the flag also sees
        // the new value. For example, a mask of 0 ORed with 1 gives 1, and 1 & 3 is non-zero, so
        // the next pass rebinds.
        this.mRecommendation = Recommendation;
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        // Property id 7 tells this binding's observers that the recommendation changed.
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (local field count 0), so there is no field change
        // to handle.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The mask is read and cleared under the lock. A setter that runs after this point sets
        // its bit again and schedules a new pass, so its change is not lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String recommendationDoctorFullName = null;
        String recommendationMedications = null;
        String recommendationWorkIncapacity = null;
        String recommendationFollowUp = null;
        String recommendationActions = null;
        Recommendation recommendation = mRecommendation;
        Doctor recommendationDoctor = null;

        if ((dirtyFlags & 3L) != 0) {
            // A null recommendation leaves every string null, so each web view is given null
            // instead of keeping its old text.
            if (recommendation != null) {
                // read recommendation.medications
                recommendationMedications = recommendation.getMedications();
                // read recommendation.workIncapacity
                recommendationWorkIncapacity = recommendation.getWorkIncapacity();
                // read recommendation.followUp
                recommendationFollowUp = recommendation.getFollowUp();
                // read recommendation.actions
                recommendationActions = recommendation.getActions();
                // read recommendation.doctor
                recommendationDoctor = recommendation.getDoctor();
            }

            // Checked separately because a recommendation may have no doctor, in which case the
            // doctor view gets null.
            if (recommendationDoctor != null) {
                // read recommendation.doctor.fullName
                recommendationDoctorFullName = recommendationDoctor.getFullName();
            }
        }
        // Uses the same mask test as the reads above, so the views receive exactly the values read
        // in this pass.
        if ((dirtyFlags & 3L) != 0) {
            BindingExtKt.setRecommendationData(this.recommendationCertificate, recommendationWorkIncapacity);
            BindingExtKt.setRecommendationData(this.recommendationDoctor, recommendationDoctorFullName);
            BindingExtKt.setRecommendationData(this.recommendationFollowUp, recommendationFollowUp);
            BindingExtKt.setRecommendationData(this.recommendationMedication, recommendationMedications);
            BindingExtKt.setRecommendationData(this.wvRecommendationActions, recommendationActions);
        }
    }
}
