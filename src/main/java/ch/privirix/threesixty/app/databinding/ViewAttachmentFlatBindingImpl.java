/*
 * Concrete binding for view_attachment_flat. mapBindings fills a ten-slot array once, holding the
 * root and nine children with ids. The children go to the parent constructor in its parameter
 * order, and the root is kept as mboundView0. No variable is bound, so setVariable, onFieldChange
 * and executeBindings change no views. The only state is mDirtyFlags: invalidateAll sets it to 1,
 * executeBindings clears it, and every access is guarded by synchronized(this).
 */
package ch.privirix.threesixty.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.views.appointment.ViewAttachmentFlat;

public class ViewAttachmentFlatBindingImpl extends ViewAttachmentFlatBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Each value is a slot in the array that mapBindings returns. Slot 0 is the root and slots
        // 1 to 9 are these children, which is why the array size passed is 10.
        sViewsWithIds.put(R.id.attachment_image, 1);
        sViewsWithIds.put(R.id.icAttachmentType, 2);
        sViewsWithIds.put(R.id.layer_retry, 3);
        sViewsWithIds.put(R.id.button_retry, 4);
        sViewsWithIds.put(R.id.ic_reload, 5);
        sViewsWithIds.put(R.id.tv_reload, 6);
        sViewsWithIds.put(R.id.attachment_delete, 7);
        sViewsWithIds.put(R.id.progress, 8);
        sViewsWithIds.put(R.id.attachment_placeholder_name, 9);
    }
    // views
    @NonNull
    private final ViewAttachmentFlat mboundView0;

    public ViewAttachmentFlatBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the tree under root and places each view with an id listed in
        // sViewsWithIds into its slot. sIncludes is null because no layout is included.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ViewAttachmentFlatBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are reordered to fit the superclass constructor; for example, slot 7
        // (attachment_delete) is passed first. Any change to sViewsWithIds must be mirrored in
        // these indices.
        super(bindingComponent, root, 0
            , (ch.privirix.threesixty.app.widgets.CustomImageView) bindings[7]
            , (ch.privirix.threesixty.app.widgets.CustomImageView) bindings[1]
            , (ch.privirix.threesixty.app.widgets.CustomTextView) bindings[9]
            , (android.widget.LinearLayout) bindings[4]
            , (ch.privirix.threesixty.app.widgets.CustomImageView) bindings[2]
            , (ch.privirix.threesixty.app.widgets.CustomImageView) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (ch.privirix.threesixty.app.widgets.CustomProgressBar) bindings[8]
            , (ch.privirix.threesixty.app.widgets.CustomTextView) bindings[6]
            );
        this.mboundView0 = (ch.privirix.threesixty.app.views.appointment.ViewAttachmentFlat) bindings[0];
        // Clears the root's existing tag before setRootTag stores this binding on root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and schedules one rebind right after construction.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // One bit is enough because nothing else is tracked. It replaces the all-ones
                // initial value of the field.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reads the flags under the same lock used for writing them. The result stays true
            // until executeBindings has run.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Accepts any variableId without storing the value, because there are no bound variables.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With a local field count of 0, no observable fields are registered, so there is never a
        // change to react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flags is the entire binding pass; afterwards hasPendingBindings returns
            // false.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
