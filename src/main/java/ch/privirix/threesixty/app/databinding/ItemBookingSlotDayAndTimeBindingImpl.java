/*
 * Connects the day-and-time booking slot layout to its view fields. At construction it looks up
 * the six id-registered views and the root ConstraintLayout in one pass, then hands them to the
 * abstract parent in that parent's constructor order. It binds no variables, so its dirty-flag
 * cycle is trivial: invalidateAll sets a single bit and requests a rebind, executeBindings only
 * clears the flags, and hasPendingBindings reports whether that clear is still pending.
 */
package ch.privirix.threesixty.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import ch.privirix.threesixty.app.R;

public class ItemBookingSlotDayAndTimeBindingImpl extends ItemBookingSlotDayAndTimeBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Each value is a slot index in the array that mapBindings fills. Index 0 is kept for the
        // root, so ids start at 1, and the highest, 6, fixes the array size of 7 passed in the
        // constructor.
        sViewsWithIds.put(R.id.slot_day_list, 1);
        sViewsWithIds.put(R.id.slot_time_scroll, 2);
        sViewsWithIds.put(R.id.slot_time_list, 3);
        sViewsWithIds.put(R.id.slot_hour_scroll, 4);
        sViewsWithIds.put(R.id.slot_hour_list, 5);
        sViewsWithIds.put(R.id.warning, 6);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ItemBookingSlotDayAndTimeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 7 must be one more than the largest index registered in sViewsWithIds; a smaller
        // count would leave the warning view without a slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ItemBookingSlotDayAndTimeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Indexes are passed as 1, 5, 4, 3, 2, 6, so reordering or adding ids above means
        // reordering these casts to keep each view in its matching parent field.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[1]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[5]
            , (android.widget.HorizontalScrollView) bindings[4]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[3]
            , (android.widget.HorizontalScrollView) bindings[2]
            , (ch.privirix.threesixty.app.widgets.CustomTextView) bindings[6]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty at once so a first pass of executeBindings is scheduled.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0x1 exists because no variables are declared, and it replaces the
                // all-ones initial value of the field.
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
            // Nothing depends on data, so clearing the flags is the whole pass, and
            // hasPendingBindings turns false afterwards.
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
