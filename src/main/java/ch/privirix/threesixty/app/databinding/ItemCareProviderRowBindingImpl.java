/*
 * Concrete binding for the care provider row that turns the four bindable inputs into view state.
 * Each setter stores its value, sets one bit in mDirtyFlags under the object lock, notifies
 * listeners with the matching property id and requests a rebind. The framework later calls
 * executeBindings, which copies and clears the bits and refreshes only the views that depend on a
 * changed input. The care provider drives the name, address, phone, speciality and updated label,
 * the flag drives the add button, and the provider, plan and period together drive the date text.
 */
package ch.privirix.threesixty.app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.models.plans.CareProvider;
import ch.privirix.threesixty.app.models.plans.TreatmentPeriod;
import ch.privirix.threesixty.app.models.plans.TreatmentPlan;

public class ItemCareProviderRowBindingImpl extends ItemCareProviderRowBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // sViewsWithIds gives array slots 8 to 10 to the three views that have ids but no binding
        // expression; slot 0 is the root and slots 1 to 7 are the bound views, read by fixed index
        // in the private constructor.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.cl_doctor_view, 8);
        sViewsWithIds.put(R.id.careProviderProfile, 9);
        sViewsWithIds.put(R.id.careProviderNameGroup, 10);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    /**
     * Resolves all 11 slots in one pass over the view tree before delegating to the private
     * constructor.
     */
    public ItemCareProviderRowBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    /**
     * Superclass parameters come from fixed slot indices, for example 7 for the add button, 1 for
     * the name and 2 for the updated label, so these indices and the sViewsWithIds entries have to
     * agree with the layout.
     */
    private ItemCareProviderRowBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.google.android.material.button.MaterialButton) bindings[7]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            , (android.widget.LinearLayout) bindings[10]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
            , (ch.privirix.threesixty.app.widgets.DoctorProfileView) bindings[9]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
            );
        // Clears the tags that were used to locate the bound views during mapping.
        this.btnAddCareProvider.setTag(null);
        this.careProviderAddress.setTag(null);
        this.careProviderDate.setTag(null);
        this.careProviderName.setTag(null);
        this.careProviderPhone.setTag(null);
        this.careProviderSpeciality.setTag(null);
        this.careProviderUpdated.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        // setRootTag records this binding on the root view, and invalidateAll schedules the first
        // full refresh.
        setRootTag(root);
        invalidateAll();
    }
    /**
     * Holds one bit per input: 0x1 provider, 0x2 period, 0x4 plan, 0x8 add flag, plus 0x10 for a
     * full refresh. The field is set to all ones once the superclass constructor returns, and the
     * invalidateAll call in the constructor then narrows it to 0x10.
     */
    private long mDirtyFlags = -1L;
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Each mask tested in executeBindings (0x11, 0x18 and 0x17) includes 0x10, so a
                // full refresh updates every group of views on the next pass.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        // Reads the flags under the same lock that the setters and executeBindings use.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Maps numeric property ids to the typed setters; the ids match those each setter passes
        // to notifyPropertyChanged. An unknown id returns false, and a value of the wrong type
        // throws ClassCastException. For id 1, a null value throws NullPointerException when the
        // Boolean is unboxed.
        boolean variableSet = true;
        if (2 == variableId) {
            setCareProvider((ch.privirix.threesixty.app.models.plans.CareProvider) variable);
        }
        else if (9 == variableId) {
            setTreatmentPeriod((ch.privirix.threesixty.app.models.plans.TreatmentPeriod) variable);
        }
        else if (10 == variableId) {
            setTreatmentPlan((ch.privirix.threesixty.app.models.plans.TreatmentPlan) variable);
        }
        else if (1 == variableId) {
            setCanAddDoctor((Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setCareProvider(@Nullable CareProvider careProvider) {
        // Stores the value before setting its dirty bit, so the rebind that the bit triggers reads
        // the new value.
        this.mCareProvider = careProvider;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Property id 2 is the same id that setVariable maps to this setter.
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    @Override
    public void setTreatmentPeriod(@Nullable TreatmentPeriod treatmentPeriod) {
        this.mTreatmentPeriod = treatmentPeriod;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }
    @Override
    public void setTreatmentPlan(@Nullable TreatmentPlan treatmentPlan) {
        this.mTreatmentPlan = treatmentPlan;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }
    @Override
    public void setCanAddDoctor(boolean canAddDoctor) {
        this.mCanAddDoctor = canAddDoctor;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and cleared under the lock before any view is touched, so a setter
        // called during this pass sets a fresh bit and requests another pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The locals start as null, 0 or false; with a null care provider the text views receive
        // null and the updated label is hidden.
        int careProviderUpdatedVISIBLEGONE = 0;
        ch.privirix.threesixty.app.models.plans.CareProvider careProvider = mCareProvider;
        java.lang.String stringSpeciality = null;
        int canAddDoctorGONEVISIBLE = 0;
        boolean canAddDoctor = mCanAddDoctor;
        boolean newCareProvider = false;
        ch.privirix.threesixty.app.models.plans.TreatmentPeriod treatmentPeriod = mTreatmentPeriod;
        java.lang.String stringPhoneNumber = null;
        java.lang.String stringAddress = null;
        ch.privirix.threesixty.app.models.plans.TreatmentPlan treatmentPlan = mTreatmentPlan;
        java.lang.String stringFullName = null;

        // Runs when the provider bit 0x1 or the full-refresh bit 0x10 is set. Example: after only
        // setCareProvider, dirtyFlags is 0x1, and 0x1 & 0x11 is nonzero, so the five provider
        // values are read again.
        if ((dirtyFlags & 0x17L) != 0 && (dirtyFlags & 0x11L) != 0) {



                if (careProvider != null) {
                    // read careProvider.speciality
                    stringSpeciality = careProvider.speciality();
                    // read careProvider.phoneNumber
                    stringPhoneNumber = careProvider.getPhoneNumber();
                    // read careProvider.address()
                    stringAddress = careProvider.address();
                    // read careProvider.fullName
                    stringFullName = careProvider.getFullName();
                    // read careProvider.newCareProvider()
                    newCareProvider = careProvider.newCareProvider();
                }
            if((dirtyFlags & 0x11L) != 0) {
                if(newCareProvider) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }


                // read careProvider.newCareProvider() ? View.VISIBLE : View.GONE
                careProviderUpdatedVISIBLEGONE = ((newCareProvider) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // Runs when the flag bit or a full refresh is set. Example: setCanAddDoctor(true) gives
        // 0x8, and 0x8 & 0x18 is nonzero, so the add button becomes VISIBLE. Both 0x8 & 0x11 and
        // 0x8 & 0x17 are zero, so the other views keep their state.
        if ((dirtyFlags & 0x18L) != 0) {
            if((dirtyFlags & 0x18L) != 0) {
                if(canAddDoctor) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }


                // read canAddDoctor ? View.VISIBLE : View.GONE
                canAddDoctorGONEVISIBLE = ((canAddDoctor) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if ((dirtyFlags & 0x18L) != 0) {

            this.btnAddCareProvider.setVisibility(canAddDoctorGONEVISIBLE);
        }
        // The name goes through the standard TextViewBindingAdapter, while address, phone and
        // speciality go through setTextLabelValue, so those three follow that helper's rules
        // rather than being set directly.
        if ((dirtyFlags & 0x11L) != 0) {

            ch.privirix.threesixty.app.utils.binding.BindingExtKt.setTextLabelValue(this.careProviderAddress, stringAddress);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.careProviderName, stringFullName);
            ch.privirix.threesixty.app.utils.binding.BindingExtKt.setTextLabelValue(this.careProviderPhone, stringPhoneNumber);
            ch.privirix.threesixty.app.utils.binding.BindingExtKt.setTextLabelValue(this.careProviderSpeciality, stringSpeciality);
            // The updated label is VISIBLE only when newCareProvider() returned true; a null
            // provider leaves newCareProvider false and hides the label.
            this.careProviderUpdated.setVisibility(careProviderUpdatedVISIBLEGONE);
        }
        // The date depends on plan, period and provider together, so bit 0x1, 0x2 or 0x4, or a
        // full refresh, recomputes it; a change to the add flag alone (0x8) does not.
        if ((dirtyFlags & 0x17L) != 0) {

            ch.privirix.threesixty.app.activities.treatment.details.view.NewViewCareProviderRowKt.referralTreatmentAddDoctorDate(this.careProviderDate, treatmentPlan, treatmentPeriod, careProvider);
        }
    }

    /**
     * No observable fields are registered (the local field count is 0), so no field change ever
     * needs handling.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
