/*
 * Wires the language picker layout to its parent's eight fields by mapping each button and label
 * id to an index, then casting the looked-up views in the parent's constructor order. With no
 * variables, invalidateAll sets bit 0x1 and requests a rebind, and executeBindings only clears the
 * flags. hasPendingBindings is therefore true from construction until that first pass runs.
 */
package ch.privirix.threesixty.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import ch.privirix.threesixty.app.R;

public class ItemBookingSlotLanguageBindingImpl extends ItemBookingSlotLanguageBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // German takes indexes 1 and 2, ahead of English, French and Italian; the constructor
        // below reorders them to fit the parent's parameters.
        sViewsWithIds.put(R.id.button_language_german, 1);
        sViewsWithIds.put(R.id.button_language_german_label, 2);
        sViewsWithIds.put(R.id.button_language_english, 3);
        sViewsWithIds.put(R.id.button_language_english_label, 4);
        sViewsWithIds.put(R.id.button_language_french, 5);
        sViewsWithIds.put(R.id.button_language_french_label, 6);
        sViewsWithIds.put(R.id.button_language_italian, 7);
        sViewsWithIds.put(R.id.button_language_italian_label, 8);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ItemBookingSlotLanguageBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 9 is the highest index, 8, plus one for the root at 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ItemBookingSlotLanguageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Indexes go in as 3, 4, 5, 6, 1, 2, 7, 8, giving the English, French, German and Italian
        // pairs. Swapping two indexes of the same type would put a view in the wrong language
        // field with no error.
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[3]
            , (ch.privirix.threesixty.app.widgets.CustomTextView) bindings[4]
            , (android.widget.RelativeLayout) bindings[5]
            , (ch.privirix.threesixty.app.widgets.CustomTextView) bindings[6]
            , (android.widget.RelativeLayout) bindings[1]
            , (ch.privirix.threesixty.app.widgets.CustomTextView) bindings[2]
            , (android.widget.RelativeLayout) bindings[7]
            , (ch.privirix.threesixty.app.widgets.CustomTextView) bindings[8]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Schedules the single flag-clearing pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the all-ones initial value with one bit, since the invalidate-all state
                // is the only one this binding has.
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
    protected void executeBindings() {
        synchronized(this) {
            // No view depends on data, so nothing is written to the layout.
            mDirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
