/*
 * Concrete binding for the sign-in/sign-up option dialog that shows or hides the insurance sign-up
 * button according to the chosen ConnectionCountry. The constructor maps the layout's views into a
 * seven-slot array, hands them to the base class and calls invalidateAll. setConnectionCountry
 * stores the value and sets a dirty bit. Later, executeBindings reads and clears the bits under
 * the object's lock and applies the visibility. mDirtyFlags is the state shared by the setters,
 * hasPendingBindings and executeBindings.
 */
package ch.privirix.threesixty.app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.activities.onboarding.selectcountry.ConnectionCountry;

import com.google.android.material.button.MaterialButton;

public class SigninSignupOptionDialogBindingImpl extends SigninSignupOptionDialogBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view IDs to slots 2 to 6 of the bindings array. Slot 0 (the root) and slot 1
        // (btSignUpInsurance) are left out of this map, and the constructor clears their view tags
        // once they are found.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.layout_header, 2);
        sViewsWithIds.put(R.id.tv_get_start, 3);
        sViewsWithIds.put(R.id.imgClose, 4);
        sViewsWithIds.put(R.id.tvHaveAccount, 5);
        sViewsWithIds.put(R.id.btSignUp, 6);
    }
    @NonNull
    private final ConstraintLayout mboundView0;

    public SigninSignupOptionDialogBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 is the size of the bindings array: the root at slot 0 plus the six views in slots 1 to
        // 6.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private SigninSignupOptionDialogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The argument order must match the base constructor's parameters; for example, btSignUp
        // comes from slot 6 and btSignUpInsurance from slot 1. A wrong slot hands the wrong view
        // to a field or throws ClassCastException.
        super(bindingComponent, root, 0
            , (MaterialButton) bindings[6]
            , (MaterialButton) bindings[1]
            , (AppCompatImageView) bindings[4]
            , (ConstraintLayout) bindings[2]
            , (AppCompatTextView) bindings[3]
            , (AppCompatTextView) bindings[5]
            );
        this.btSignUpInsurance.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Schedules the first bind so the button's visibility is set even if no country is ever
        // supplied.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the invalidate-all bit. executeBindings tests the mask 0x3, so this bit
                // triggers the same update as a country change.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for any variable ID other than 3, so callers can detect variables this
        // layout does not declare.
        boolean variableSet = true;
        // 3 is the id of the connectionCountry variable
        if (3 == variableId) {
            setConnectionCountry((ConnectionCountry) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setConnectionCountry(@Nullable ConnectionCountry ConnectionCountry) {
        this.mConnectionCountry = ConnectionCountry;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies listeners of property 3 and then schedules the rebind; the view itself changes
        // later, in executeBindings, not here.
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and zeroing the flags in one locked step means a setter that runs during the
        // bind sets fresh bits and causes another pass, so its change is not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ConnectionCountry connectionCountry = mConnectionCountry;
        // 0 is View.VISIBLE, so any country other than SWITZERLAND, including null, keeps the
        // button shown. For example, SWITZERLAND sets the value to View.GONE, while null keeps it
        // at 0.
        int btSignUpInsuranceVisibility = 0;

        if ((dirtyFlags & 0x3L) != 0) {
            boolean isSwitzerland = connectionCountry == ConnectionCountry.SWITZERLAND;
            if ((dirtyFlags & 0x3L) != 0) {
                dirtyFlags |= isSwitzerland ? 0x8L : 0x4L;
            }
            // the insurance sign-up button is hidden for Switzerland
            if (isSwitzerland) {
                btSignUpInsuranceVisibility = View.GONE;
            }
        }
        // True after setConnectionCountry (0x1) or invalidateAll (0x2), so the visibility is
        // applied again on either path.
        if ((dirtyFlags & 0x3L) != 0) {
            this.btSignUpInsurance.setVisibility(btSignUpInsuranceVisibility);
        }
    }
    /**
     * Starts with every bit set; the constructor's call to invalidateAll then replaces it with
     * 0x2.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): connectionCountry
        flag 1 (0x2L): null
        flag 2 (0x4L): connectionCountry == ConnectionCountry.SWITZERLAND is false
        flag 3 (0x8L): connectionCountry == ConnectionCountry.SWITZERLAND is true
    flag mapping end*/
}
