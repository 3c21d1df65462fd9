/*
 * Implements the appointment info binding: it locates fourteen views once, then recomputes
 * visibilities and a button label whenever the view model, the Boolean flag or the view model's
 * check-my-symptoms LiveData changes. Each setter or observer callback ORs a bit into mDirtyFlags
 * under the object lock and requests a rebind. executeBindings later takes and clears those bits
 * and updates only the views that depend on them. The LiveData is observed through local field
 * slot 0, which executeBindings re-registers on every pass so it follows whichever view model is
 * current.
 */
package ch.privirix.threesixty.app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import ch.privirix.threesixty.app.R;

public class ScreenAppointmentInfoBindingImpl extends ScreenAppointmentInfoBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps layout ids to slots 6 to 13 of the 14-entry bindings array; slots 0 to 5 are
        // located through the layout's binding tags instead.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.contact_doctor_image, 6);
        sViewsWithIds.put(R.id.title, 7);
        sViewsWithIds.put(R.id.message, 8);
        sViewsWithIds.put(R.id.cardsPricing, 9);
        sViewsWithIds.put(R.id.bannerWarning, 10);
        sViewsWithIds.put(R.id.toolbar_generic, 11);
        sViewsWithIds.put(R.id.closeButton, 12);
        sViewsWithIds.put(R.id.llGroupButtons, 13);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Null when slot 5 was not found in the inflated hierarchy.
     */
    @Nullable
    private final ch.privirix.threesixty.app.databinding.ViewLoadingBinding mboundView01;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView1;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView2;

    public ScreenAppointmentInfoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the hierarchy from root once and returns all 14 views in the slot
        // order given by sViewsWithIds and the layout tags.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private ScreenAppointmentInfoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observable slot is declared (slot 0, the check-my-symptoms LiveData); the array
        // indices cast here must stay in step with sViewsWithIds.
        super(bindingComponent, root, 1
            , (ch.privirix.threesixty.app.widgets.CustomBannerView) bindings[10]
            , (com.google.android.material.button.MaterialButton) bindings[4]
            , (com.google.android.material.button.MaterialButton) bindings[3]
            , (ch.privirix.threesixty.app.widgets.CardsPricing) bindings[9]
            , (ch.privirix.threesixty.app.widgets.CustomImageView) bindings[12]
            , (ch.privirix.threesixty.app.widgets.CustomImageView) bindings[6]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[13]
            , (ch.privirix.threesixty.app.widgets.CustomTextView) bindings[8]
            , (ch.privirix.threesixty.app.widgets.CustomTextView) bindings[7]
            , (ch.privirix.threesixty.app.utils.base.BaseToolBarView) bindings[11]
            );
        // Clears the binding tags read during lookup from the views located by tag.
        this.btnBookTeleconsultation.setTag(null);
        this.btnCheckSymptoms.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Slot 5 gets its own binding through ViewLoadingBinding.bind; if that view is absent the
        // field is left null rather than throwing.
        this.mboundView01 = (bindings[5] != null) ? ch.privirix.threesixty.app.databinding.ViewLoadingBinding.bind((android.view.View) bindings[5]) : null;
        this.mboundView1 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[2];
        this.mboundView2.setTag(null);
        // invalidateAll sets bit 0x8, which lies inside every mask executeBindings tests, so the
        // first pass computes all views.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment rather than OR: 0x8 alone is inside both the 0xf and 0xd masks, so
                // the narrower bits still pending add nothing.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as a pending rebind.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 5: isBookFreeText, 11: viewModel
        if (5 == variableId) {
            setIsBookFreeText((Boolean) variable);
        }
        else if (11 == variableId) {
            setViewModel((ch.privirix.threesixty.app.activities.services.appointment.info.AppointmentInfoViewModel) variable);
        }
        else {
            // Any other id leaves state unchanged and returns false.
            variableSet = false;
        }
            return variableSet;
    }

    public void setIsBookFreeText(@Nullable Boolean IsBookFreeText) {
        this.mIsBookFreeText = IsBookFreeText;
        synchronized(this) {
            // Bit 0x2 lies outside the 0xd mask, so a change to this flag alone recomputes only
            // the teleconsultation button's visibility, not the symptom button text or the two
            // container visibilities.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    public void setViewModel(@Nullable ch.privirix.threesixty.app.activities.services.appointment.info.AppointmentInfoViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x4 is inside every mask, and the next pass re-reads the new view model's
            // LiveData and moves the observer onto it.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is the LiveData registered in executeBindings; it is the only slot, since
                // the constructor declares one local field.
                return onChangeViewModelCheckMySymptomsButton((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelCheckMySymptomsButton(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelCheckMySymptomsButton, int fieldId) {
        // 0: any property of the observed value changed
        if (fieldId == 0) {
            synchronized(this) {
                    // 0x1 falls in both the 0xf and 0xd masks, so the button text and all three
                    // visibilities are recomputed.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Bits are copied and cleared under the lock, so a setter running during this pass sets
        // fresh bits for the next pass instead of having them wiped.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean isBookFreeText = mIsBookFreeText;
        ch.privirix.threesixty.app.activities.services.appointment.info.AppointmentInfoViewModel viewModel = mViewModel;
        boolean checkMySymptomsButtonValue = false;
        boolean checkMySymptomsButtonHidden = false;
        boolean bookTeleconsultationShown = false;
        int mboundView1Visibility = 0;
        int mboundView2Visibility = 0;
        int btnBookTeleconsultationVisibility = 0;
        java.lang.String btnCheckSymptomsText = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelCheckMySymptomsButton = null;

        // Taken when anything is dirty; a null view model leaves the LiveData null, and the
        // symptom value then unboxes to false.
        if ((dirtyFlags & 0xfL) != 0) {
                if (viewModel != null) {
                    // read viewModel.getCheckMySymptomsButton()
                    viewModelCheckMySymptomsButton = viewModel.getCheckMySymptomsButton();
                }
                // Re-registering on every pass points slot 0 at the current view model's LiveData;
                // passing null detaches any earlier observer.
                updateLiveDataRegistration(0, viewModelCheckMySymptomsButton);

                // read viewModel.getCheckMySymptomsButton().getValue()
                checkMySymptomsButtonValue = ViewDataBinding.safeUnbox(viewModelCheckMySymptomsButton != null ? viewModelCheckMySymptomsButton.getValue() : null);
            if ((dirtyFlags & 0xdL) != 0) {
                if (checkMySymptomsButtonValue) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }
            // 0x2000 marks the case where the symptom value is true, the only case in which the
            // flag is consulted below.
            if ((dirtyFlags & 0xfL) != 0) {
                if (checkMySymptomsButtonValue) {
                        dirtyFlags |= 0x2000L;
                }
                else {
                        dirtyFlags |= 0x1000L;
                }
            }
            if ((dirtyFlags & 0xdL) != 0) {
                // The two containers are mutually exclusive: a true value shows mboundView2 and
                // hides mboundView1, and false does the reverse.
                mboundView2Visibility = checkMySymptomsButtonValue ? View.VISIBLE : View.GONE;
                checkMySymptomsButtonHidden = !checkMySymptomsButtonValue;
                if (checkMySymptomsButtonHidden) {
                        dirtyFlags |= 0x80L | 0x800L;
                }
                else {
                        dirtyFlags |= 0x40L | 0x400L;
                }
                mboundView1Visibility = checkMySymptomsButtonHidden ? View.VISIBLE : View.GONE;
                // Value false picks appointment_booking_introduction_action as the label, and
                // value true picks button_checkSymptom.
                btnCheckSymptomsText = this.btnCheckSymptoms.getResources().getString(checkMySymptomsButtonHidden ? R.string.appointment_booking_introduction_action : R.string.button_checkSymptom);
            }
        }

        // Reached only when 0x2000 was set in this pass, i.e. the symptom value is true; a null
        // flag unboxes to false, so the button counts as shown.
        if ((dirtyFlags & 0x2000L) != 0) {
                // read !safeUnbox(isBookFreeText)
                bookTeleconsultationShown = !ViewDataBinding.safeUnbox(isBookFreeText);
        }

        // Net rule: the button is shown when the symptom value is true and the flag is not true.
        // Example: value true with flag null gives VISIBLE, value true with flag true gives GONE,
        // and value false gives GONE whatever the flag.
        if ((dirtyFlags & 0xfL) != 0) {
            if (!checkMySymptomsButtonValue) {
                bookTeleconsultationShown = false;
            }
            dirtyFlags |= bookTeleconsultationShown ? 0x20L : 0x10L;
            btnBookTeleconsultationVisibility = bookTeleconsultationShown ? View.VISIBLE : View.GONE;
        }

        if ((dirtyFlags & 0xfL) != 0) {
            this.btnBookTeleconsultation.setVisibility(btnBookTeleconsultationVisibility);
        }
        // 0xd excludes 0x2, so these three views are left untouched when only the flag changed.
        if ((dirtyFlags & 0xdL) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.btnCheckSymptoms, btnCheckSymptomsText);
            this.mboundView1.setVisibility(mboundView1Visibility);
            this.mboundView2.setVisibility(mboundView2Visibility);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
