/*
 * Creates the GP screen binding by letting mapBindings fill an 8-slot array and casting slots 2 to
 * 7 into the base-class fields, using the ids in the static table. Slot 0 is the root
 * ConstraintLayout and slot 1 is a view wrapped as a ViewLoadingBinding. Here mboundView0 names
 * the loading binding and mboundView01 names the root. The class declares no variables, so a
 * binding pass only clears the dirty flags.
 */
package ch.privirix.threesixty.app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import ch.privirix.threesixty.app.R;

public class ScreenServiceEmergencyGpBindingImpl extends ScreenServiceEmergencyGpBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Ids map to slots 2 to 7; slots 0 and 1 are filled without this table.
        sViewsWithIds.put(R.id.contact_doctor_image, 2);
        sViewsWithIds.put(R.id.title, 3);
        sViewsWithIds.put(R.id.message, 4);
        sViewsWithIds.put(R.id.toolbar_generic, 5);
        sViewsWithIds.put(R.id.llGroupButtons, 6);
        sViewsWithIds.put(R.id.btnBookTeleconsultation, 7);
    }
    // all flags start dirty until the first binding pass
    private long mDirtyFlags = 0xffffffffffffffffL;
    // views
    @Nullable
    private final ViewLoadingBinding mboundView0;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView01;

    public ScreenServiceEmergencyGpBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 is the array size, covering slots 0 through 7.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ScreenServiceEmergencyGpBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count is 0 because nothing is observed. The casts must match the base
        // constructor's order, for example bindings[7] becomes btnBookTeleconsultation.
        super(bindingComponent, root, 0
            , (com.google.android.material.button.MaterialButton) bindings[7]
            , (ch.privirix.threesixty.app.widgets.CustomImageView) bindings[2]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[6]
            , (ch.privirix.threesixty.app.widgets.CustomTextView) bindings[4]
            , (ch.privirix.threesixty.app.widgets.CustomTextView) bindings[3]
            , (ch.privirix.threesixty.app.utils.base.BaseToolBarView) bindings[5]
            );
        Object containedBinding_0 = bindings[1];
        // A null slot 1 leaves the loading binding null instead of throwing.
        this.mboundView0 = (containedBinding_0 != null) ? ViewLoadingBinding.bind((View) containedBinding_0) : null;
        this.mboundView01 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Resets the root's tag once mapBindings has used it to locate the view.
        this.mboundView01.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and requests the first pass during construction.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any nonzero value means a pass is pending; this single bit replaces the all-ones
                // start value.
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
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flags is all the pass does, so hasPendingBindings stays false until the
            // next invalidateAll.
            mDirtyFlags = 0;
        }
    }
}
