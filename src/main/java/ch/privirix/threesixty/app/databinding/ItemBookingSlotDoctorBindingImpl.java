/*
 * Drives the doctor entry's look from the selected flag. setSelected stores the value, sets dirty
 * bit 0x1, notifies observers of property 8 and schedules a rebind. On the next executeBindings
 * the flags are taken under the lock, and if bit 0x1 or 0x2 is set, the flag is unboxed (null
 * counts as false) to pick the container background and the name text color. invalidateAll sets
 * 0x2, so the first pass, scheduled from the constructor, applies the unselected style even before
 * any value is given.
 */
package ch.privirix.threesixty.app.databinding;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ViewBindingAdapter;

import ch.privirix.threesixty.app.R;

public class ItemBookingSlotDoctorBindingImpl extends ItemBookingSlotDoctorBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Only the avatar needs an id entry; the container and name fill indexes 1 and 2 without
        // one, and index 3 gives the array size of 4.
        sViewsWithIds.put(R.id.viewDoctorAvatar, 3);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ItemBookingSlotDoctorBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ItemBookingSlotDoctorBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[1]
            , (ch.privirix.threesixty.app.widgets.CustomTextView) bindings[2]
            , (ch.privirix.threesixty.app.widgets.DoctorProfileView) bindings[3]
            );
        this.llDoctorContainer.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvDoctorName.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 is the invalidate-all bit and bit 0x1 belongs to the selected variable,
                // so either one triggers the style update in executeBindings.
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
        boolean variableSet = true;
        // 8 is the id of the selected variable; any other id is rejected with false.
        if (8 == variableId) {
            setSelected((Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setSelected(@Nullable Boolean Selected) {
        this.mSelected = Selected;
        synchronized(this) {
            // ORed rather than assigned, so a pending invalidate-all bit survives.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(8);
        // The view update waits for executeBindings, so two calls before it runs apply only the
        // last value.
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and resetting under the lock lets a setSelected that arrives mid-pass set a
            // fresh bit for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean selected = false;
        Drawable backgroundDrawable = null;
        java.lang.Boolean selectedBoxed = mSelected;
        int textColor = 0;

        if ((dirtyFlags & 0x3L) != 0) {



                // safeUnbox turns null into false, so a null selection is styled as unselected.
                selected = androidx.databinding.ViewDataBinding.safeUnbox(selectedBoxed);
            if((dirtyFlags & 0x3L) != 0) {
                // Bits 0x4/0x8 and 0x10/0x20 record which branch each expression took; they live
                // only in the local copy and are never written back to mDirtyFlags.
                if(selected) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
                if((dirtyFlags & 0x3L) != 0) {
                    if(selected) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }


                // Example: selected true picks prescription_button_selected and color_primary;
                // false or null picks prescription_button_group and darkgrey.
                backgroundDrawable = selected ? (androidx.appcompat.content.res.AppCompatResources.getDrawable(llDoctorContainer.getContext(), R.drawable.prescription_button_selected)) : (androidx.appcompat.content.res.AppCompatResources.getDrawable(llDoctorContainer.getContext(), R.drawable.prescription_button_group));
            textColor = ((selected) ? getColorFromResource(tvDoctorName, R.color.color_primary) : getColorFromResource(tvDoctorName, R.color.darkgrey));
        }
        // Same mask as the computation above, so the views are only written when the values were
        // just computed; otherwise they would receive null and 0.
        if ((dirtyFlags & 0x3L) != 0) {

            ViewBindingAdapter.setBackground(this.llDoctorContainer, backgroundDrawable);
            this.tvDoctorName.setTextColor(textColor);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
