/*
 * Concrete binding for the insurance sign-up confirmation dialog. Its work is to locate the
 * layout's views once: the constructor maps them into an eighteen-slot array and hands each slot
 * to the base class. The layout has no variables and no observed fields, so setVariable,
 * onFieldChange and executeBindings change no views. mDirtyFlags only records whether the single
 * pass that invalidateAll scheduled is still pending.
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
import ch.privirix.threesixty.app.widgets.CustomProgressBar;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.switchmaterial.SwitchMaterial;

public class SignupInsuranceConfirmDialogBindingImpl extends SignupInsuranceConfirmDialogBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps the seventeen child views to slots 1 to 17. Slot 0 is the root view and is not in
        // this map.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.layout_header, 1);
        sViewsWithIds.put(R.id.tv_get_start, 2);
        sViewsWithIds.put(R.id.imgClose, 3);
        sViewsWithIds.put(R.id.clBanner, 4);
        sViewsWithIds.put(R.id.iv_logo, 5);
        sViewsWithIds.put(R.id.tv_sign_in_barmenia, 6);
        sViewsWithIds.put(R.id.tv_sign_in_travel, 7);
        sViewsWithIds.put(R.id.cl_confirm_term, 8);
        sViewsWithIds.put(R.id.tvTermPolicy, 9);
        sViewsWithIds.put(R.id.switchTermPolicy, 10);
        sViewsWithIds.put(R.id.clWarningInvalid, 11);
        sViewsWithIds.put(R.id.iv_error, 12);
        sViewsWithIds.put(R.id.etWarningInvalid, 13);
        sViewsWithIds.put(R.id.btSignUp, 14);
        sViewsWithIds.put(R.id.bg_loading_bar, 15);
        sViewsWithIds.put(R.id.progress_message, 16);
        sViewsWithIds.put(R.id.progress, 17);
    }

    public SignupInsuranceConfirmDialogBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 18 slots: the root at slot 0 plus the seventeen mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private SignupInsuranceConfirmDialogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot numbers follow the map above; for example, btSignUp is slot 14 and clRoot is slot
        // 0. Changing the map without updating these casts hands the wrong view to a field or
        // throws ClassCastException.
        super(bindingComponent, root, 0
            , (ConstraintLayout) bindings[15]
            , (MaterialButton) bindings[14]
            , (ConstraintLayout) bindings[4]
            , (ConstraintLayout) bindings[8]
            , (ConstraintLayout) bindings[0]
            , (ConstraintLayout) bindings[11]
            , (AppCompatTextView) bindings[13]
            , (AppCompatImageView) bindings[3]
            , (AppCompatImageView) bindings[12]
            , (AppCompatImageView) bindings[5]
            , (ConstraintLayout) bindings[1]
            , (CustomProgressBar) bindings[17]
            , (AppCompatTextView) bindings[16]
            , (SwitchMaterial) bindings[10]
            , (AppCompatTextView) bindings[2]
            , (AppCompatTextView) bindings[6]
            , (AppCompatTextView) bindings[7]
            , (AppCompatTextView) bindings[9]
            );
        // Clears the root view's tag once it has been located; no other view's tag is changed.
        this.clRoot.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag used. It keeps hasPendingBindings true until
                // executeBindings runs.
                mDirtyFlags = 0x1L;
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
        // Reports success for any variable ID without storing anything, since the layout declares
        // no variables.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (the local field count is 0), so there is never a
        // change to react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Only consumes the pending flag; with no binding expressions there are no view properties
        // to set.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    /**
     * Every bit is set until the constructor's call to invalidateAll narrows the value to 0x1.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
