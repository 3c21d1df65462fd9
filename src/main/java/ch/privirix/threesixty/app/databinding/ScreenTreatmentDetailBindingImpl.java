/*
 * Concrete binding for the treatment detail layout. A static table maps view ids to numbered
 * slots, and mapBindings fills an array from that table. The constructor then casts each slot into
 * the parent's fields, keeps two extra views for itself, and starts one binding pass. A long of
 * dirty flags, always read and written under the instance lock, records whether a pass is pending,
 * and executeBindings clears it without writing to any view.
 */
package ch.privirix.threesixty.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import ch.privirix.threesixty.app.R;

public class ScreenTreatmentDetailBindingImpl extends ScreenTreatmentDetailBinding {

    /**
     * Set to null, so mapBindings gets no include table. Slot 2 is instead turned into a
     * ViewLoadingBinding by the constructor.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @NonNull
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Holds slots 3 through 29 only. Slots 0, 1 and 2 are not in this table, and the
        // constructor treats them as the root container, mboundView1 and the loading view.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.toolbar_generic, 3);
        sViewsWithIds.put(R.id.nsvParent, 4);
        sViewsWithIds.put(R.id.tvUpdated, 5);
        sViewsWithIds.put(R.id.lvMedicalRecommendationGroup, 6);
        sViewsWithIds.put(R.id.lvPhysicianGroup, 7);
        sViewsWithIds.put(R.id.ivPhysicianImage, 8);
        sViewsWithIds.put(R.id.tvPhysicianName, 9);
        sViewsWithIds.put(R.id.tvPhysicianSpeciality, 10);
        sViewsWithIds.put(R.id.medical_recommendation_updated, 11);
        sViewsWithIds.put(R.id.clMedicalAida, 12);
        sViewsWithIds.put(R.id.ic_background_treatment_recommendation, 13);
        sViewsWithIds.put(R.id.iv_recommendation_aida, 14);
        sViewsWithIds.put(R.id.tvAppointmentConversation, 15);
        sViewsWithIds.put(R.id.cvMedicalRecommendation, 16);
        sViewsWithIds.put(R.id.tvMedicalRecommendation, 17);
        sViewsWithIds.put(R.id.medical_recommendation_more, 18);
        sViewsWithIds.put(R.id.llTreatmentPeriodSection, 19);
        sViewsWithIds.put(R.id.ic_background_treatment_period, 20);
        sViewsWithIds.put(R.id.tvMedicalPeriod, 21);
        sViewsWithIds.put(R.id.btnMedicalPeriodExtend, 22);
        sViewsWithIds.put(R.id.llCareProvidersGroup, 23);
        sViewsWithIds.put(R.id.careProviders, 24);
        sViewsWithIds.put(R.id.bannerReferral, 25);
        sViewsWithIds.put(R.id.bannerPlanLateEmergencyAppointment, 26);
        sViewsWithIds.put(R.id.bannerPlanLateAppointment, 27);
        sViewsWithIds.put(R.id.llFollowUp, 28);
        sViewsWithIds.put(R.id.btnBookAppointment, 29);
    }
    /**
     * ConstraintLayout taken from slot 1. It is kept only here and has no public field in the
     * parent.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView1;
    /**
     * Null when slot 2 is empty; otherwise it is a ViewLoadingBinding bound onto that view.
     */
    @Nullable
    private final ch.privirix.threesixty.app.databinding.ViewLoadingBinding mboundView11;

    public ScreenTreatmentDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 30 is the size of the binding array, which covers slots 0 through 29, the highest index
        // in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 30, sIncludes, sViewsWithIds));
    }
    private ScreenTreatmentDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable fields are tracked, which matches
        // onFieldChange always returning false. The casts follow the parent's parameter order, so
        // slot 27 becomes bannerPlanLateAppointment, slot 26 the emergency banner, and so on.
        super(bindingComponent, root, 0
            , (ch.privirix.threesixty.app.widgets.CustomBannerView) bindings[27]
            , (ch.privirix.threesixty.app.widgets.CustomBannerView) bindings[26]
            , (ch.privirix.threesixty.app.widgets.CustomBannerView) bindings[25]
            , (com.google.android.material.button.MaterialButton) bindings[29]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[22]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[24]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[12]
            , (com.google.android.material.card.MaterialCardView) bindings[16]
            , (com.google.android.material.imageview.ShapeableImageView) bindings[20]
            , (com.google.android.material.imageview.ShapeableImageView) bindings[13]
            , (ch.privirix.threesixty.app.widgets.CustomImageView) bindings[8]
            , (ch.privirix.threesixty.app.widgets.CustomImageView) bindings[14]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[23]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[28]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[19]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[6]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[7]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[18]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[11]
            , (androidx.core.widget.NestedScrollView) bindings[4]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[0]
            , (ch.privirix.threesixty.app.utils.base.BaseToolBarView) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[15]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[21]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[17]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[9]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[10]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            );
        this.mboundView1 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        this.mboundView1.setTag(null);
        Object containedBinding_0 = bindings[2];
        // Guarded by a null check because slot 2 may be empty, in which case the nested binding
        // stays null.
        this.mboundView11 = (containedBinding_0 != null)
                ? ch.privirix.threesixty.app.databinding.ViewLoadingBinding.bind((android.view.View) containedBinding_0)
                : null;
        this.screenTreatmentDetails.setTag(null);
        // Links this binding to the root view, so looking up the binding from that view later
        // finds this instance.
        setRootTag(root);
        // Marks the binding dirty and requests a rebind, so the first binding pass runs after
        // construction.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Writes to the flags are synchronized because requestRebind and executeBindings may run
        // at different times against the same field.
        synchronized(this) {
                // Only bit 1 is set. For example, the flags are 0x2 right after construction,
                // hasPendingBindings returns true, and after executeBindings they are 0, so it
                // returns false.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero flag counts as pending. The check happens under the lock, and the result
            // is returned outside it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 4 is handled. Any other id leaves the state unchanged and returns
        // false, which tells the caller the variable does not belong to this layout.
        if (4 == variableId) {
            setConstant((ch.privirix.threesixty.app.app.Privirix) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setConstant(@Nullable ch.privirix.threesixty.app.app.Privirix Constant) {
        // Only stores the value. No dirty bit is set and no rebind is requested, so setting the
        // value does not trigger executeBindings.
        this.mConstant = Constant;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always returns false, so no field change ever marks this binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // The binding pass only resets the flags. No view is written from mConstant.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
