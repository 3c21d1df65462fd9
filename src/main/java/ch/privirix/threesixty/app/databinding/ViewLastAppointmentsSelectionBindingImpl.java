/*
 * Maps the four id-bearing views and the root of the last appointments selection layout into an
 * array and hands them to the parent constructor. The layout has no variables or observed fields.
 * As a result, the dirty-flag cycle of invalidateAll, requestRebind and executeBindings only sets
 * and clears a flag and never touches a view.
 */
package ch.privirix.threesixty.app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.activities.services.appointment.usecase.lastusecase.views.ViewCardExistingCases;

import com.google.android.material.button.MaterialButton;

public class ViewLastAppointmentsSelectionBindingImpl extends ViewLastAppointmentsSelectionBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each view id maps to its slot in the array that mapBindings fills. Slot 0 is the root,
        // so five slots are requested and the constructor reads slots 1 to 4 by these numbers.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.viewCardExistingCases, 1);
        sViewsWithIds.put(R.id.clSelectedContainer, 2);
        sViewsWithIds.put(R.id.tvNewConcern, 3);
        sViewsWithIds.put(R.id.tvEdit, 4);
    }
    @NonNull
    private final ConstraintLayout mboundView0;

    public ViewLastAppointmentsSelectionBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root once and returns the views indexed as sViewsWithIds describes.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ViewLastAppointmentsSelectionBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the number of observable fields. The indexes must match the table above; for
        // example, clSelectedContainer comes from slot 2.
        super(bindingComponent, root, 0
            , (ConstraintLayout) bindings[2]
            , (AppCompatTextView) bindings[4]
            , (MaterialButton) bindings[3]
            , (ViewCardExistingCases) bindings[1]
            );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        // The root's tag is cleared, and setRootTag then ties this binding to root so that later
        // lookups on the view can find it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and schedules a rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0 is used, because there are no variables to track.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Returns true from construction until executeBindings resets the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables are declared, so every id is reported as accepted and nothing is stored.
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
            // Clearing under the same lock keeps hasPendingBindings consistent; there is nothing
            // else to bind.
            mDirtyFlags = 0;
        }
    }
    /**
     * All bits start set, but the constructor's invalidateAll overwrites this with 0x1 after field
     * initialisation.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
