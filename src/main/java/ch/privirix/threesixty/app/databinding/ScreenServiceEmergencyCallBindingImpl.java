/*
 * Builds the emergency call binding from an inflated view tree. mapBindings fills a 16-slot array,
 * using a static table that maps view ids to slots, and the private constructor casts each slot
 * into the matching base-class field. Slot 0 is the root, slot 1 is layoutCall, and slot 2 is a
 * view wrapped in its own ViewLoadingBinding. No variables or observed fields exist, so
 * setVariable, onFieldChange and executeBindings update no views, and the dirty flags only record
 * whether a binding pass is still pending.
 */
package ch.privirix.threesixty.app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import ch.privirix.threesixty.app.R;

public class ScreenServiceEmergencyCallBindingImpl extends ScreenServiceEmergencyCallBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Only slots 3 to 15 are located by id through this table; mapBindings fills slots 0 to 2
        // without it.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.contact_doctor_image, 3);
        sViewsWithIds.put(R.id.result, 4);
        sViewsWithIds.put(R.id.title, 5);
        sViewsWithIds.put(R.id.message, 6);
        sViewsWithIds.put(R.id.toolbar_generic, 7);
        sViewsWithIds.put(R.id.llGroupButtons, 8);
        sViewsWithIds.put(R.id.btnEmergencyCall, 9);
        sViewsWithIds.put(R.id.layoutAccessPhone, 10);
        sViewsWithIds.put(R.id.feature_image, 11);
        sViewsWithIds.put(R.id.feature_title, 12);
        sViewsWithIds.put(R.id.feature_description, 13);
        sViewsWithIds.put(R.id.button_decline, 14);
        sViewsWithIds.put(R.id.button_allow, 15);
    }
    // all flags start dirty until the first binding pass
    private long mDirtyFlags = 0xffffffffffffffffL;
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @Nullable
    private final ViewLoadingBinding mboundView1;

    public ScreenServiceEmergencyCallBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 16 is the array size, covering slots 0 through 15, the highest index read in the
        // constructor below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private ScreenServiceEmergencyCallBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the local field count, because this binding observes nothing. The casts follow
        // the base constructor's order, for example bindings[9] becomes btnEmergencyCall and
        // bindings[1] becomes layoutCall.
        super(bindingComponent, root, 0
            , (com.google.android.material.button.MaterialButton) bindings[9]
            , (ch.privirix.threesixty.app.widgets.CustomTextView) bindings[15]
            , (ch.privirix.threesixty.app.widgets.CustomTextView) bindings[14]
            , (ch.privirix.threesixty.app.widgets.CustomImageView) bindings[3]
            , (ch.privirix.threesixty.app.widgets.CustomTextView) bindings[13]
            , (ch.privirix.threesixty.app.widgets.CustomImageView) bindings[11]
            , (ch.privirix.threesixty.app.widgets.CustomTextView) bindings[12]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[10]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[8]
            , (ch.privirix.threesixty.app.widgets.CustomTextView) bindings[6]
            , (ch.privirix.threesixty.app.widgets.CustomTextView) bindings[4]
            , (ch.privirix.threesixty.app.widgets.CustomTextView) bindings[5]
            , (ch.privirix.threesixty.app.utils.base.BaseToolBarView) bindings[7]
            );
        // Resets the tags that mapBindings used to find layoutCall and the root, once those views
        // have been mapped.
        this.layoutCall.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        Object containedBinding_0 = bindings[2];
        // If slot 2 is empty, the loading binding stays null instead of failing, which its
        // @Nullable declaration allows.
        this.mboundView1 = (containedBinding_0 != null) ? ViewLoadingBinding.bind((View) containedBinding_0) : null;
        // Stores this binding on the root view so that a later bind on the same view can find it.
        setRootTag(root);
        // Marks the binding dirty and schedules the first pass before the constructor returns.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets a single flag bit, replacing the all-ones start value; any nonzero value
                // counts as a pending pass.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reads the flags under the same lock the writers use, so a value changed on another
            // thread is seen consistently.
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
            // Clearing the flags is the whole pass here. After it, hasPendingBindings reports
            // false until invalidateAll runs again.
            mDirtyFlags = 0;
        }
    }
}
