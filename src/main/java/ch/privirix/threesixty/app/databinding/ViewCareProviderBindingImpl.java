/*
 * Concrete binding for the care-provider layout that only wires views, holding no variables and
 * observing no fields. A static table maps each child view id to a slot in the array that
 * mapBindings fills from the view tree. The constructor casts each slot to its field type in
 * ViewCareProviderBinding. A dirty-flag word, guarded by the instance lock, records whether a
 * rebind is pending, and executeBindings just clears it.
 */
package ch.privirix.threesixty.app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import ch.privirix.threesixty.app.R;

public class ViewCareProviderBindingImpl extends ViewCareProviderBinding  {

    /**
     * No included layouts are described, so mapBindings handles none.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot numbers index the bindings array. Slot 0 is the root, so these start at 1, and each
        // must match the index read in the private constructor; for example, btConfirm at 14
        // becomes bindings[14] cast to MaterialButton.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.viewSimple, 1);
        sViewsWithIds.put(R.id.tvDoctorName, 2);
        sViewsWithIds.put(R.id.add_profile, 3);
        sViewsWithIds.put(R.id.viewDetails, 4);
        sViewsWithIds.put(R.id.tvDoctorNameDetails, 5);
        sViewsWithIds.put(R.id.ivDoctorPhotoDetails, 6);
        sViewsWithIds.put(R.id.llDetails, 7);
        sViewsWithIds.put(R.id.tvDoctorSpeciality, 8);
        sViewsWithIds.put(R.id.tvDoctorAddress, 9);
        sViewsWithIds.put(R.id.tvDoctorPhone, 10);
        sViewsWithIds.put(R.id.tvDoctorDate, 11);
        sViewsWithIds.put(R.id.tvDoctorRemove, 12);
        sViewsWithIds.put(R.id.ctvDoctorAdd, 13);
        sViewsWithIds.put(R.id.btConfirm, 14);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ViewCareProviderBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 15 is one more than the highest slot, 14, so the array covers the root plus every mapped
        // child.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private ViewCareProviderBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ch.privirix.threesixty.app.widgets.CustomImageView) bindings[3]
            , (com.google.android.material.button.MaterialButton) bindings[14]
            , (android.widget.TextView) bindings[13]
            , (ch.privirix.threesixty.app.widgets.CustomImageView) bindings[6]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[7]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[9]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[11]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            , (android.widget.TextView) bindings[10]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[12]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            );
        // Slot 0 holds the layout root, kept as a ConstraintLayout, and its tag is cleared after
        // mapping.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Tags the root with this binding so a later lookup on the same view can find it.
        setRootTag(root);
        // Marks the binding dirty and schedules a rebind, so hasPendingBindings reports true until
        // executeBindings runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0 is used; this overwrites the all-ones start value during
                // construction.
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
        // Keeps nothing and returns true for any variable id.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count is 0, so no observed field can trigger a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // There are no values to write to the views, so running the bindings only clears the
            // pending flag.
            mDirtyFlags = 0;
        }
    }
    /**
     * Field initialisers run after the base constructor but before the constructor body, which
     * then sets this to 1.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
