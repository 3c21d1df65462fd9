/*
 * Concrete binding for custom_toolbar: it maps the layout's views by index and runs a dirty-flag
 * rebind cycle that binds no values. The public constructor scans the view tree once with
 * mapBindings, guided by the id-to-index table. It hands the resulting array to the private
 * constructor, which fills the parent's fields and schedules a first rebind. invalidateAll sets
 * one dirty bit, hasPendingBindings reports it and executeBindings clears it, each under a lock on
 * this instance.
 */
package ch.privirix.threesixty.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.widgets.CustomImageView;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.slider.Slider;

public class CustomToolbarBindingImpl extends CustomToolbarBinding  {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  /**
   * Gives each view id its slot in the bindings array, for example R.id.slider to 9. Slot 0 is not
   * listed; the root fills it and becomes toolbarContainer.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.oldToolbar, 1);
    sViewsWithIds.put(R.id.toolbar_close, 2);
    sViewsWithIds.put(R.id.toolbar_title, 3);
    sViewsWithIds.put(R.id.toolbar_action, 4);
    sViewsWithIds.put(R.id.newToolbar, 5);
    sViewsWithIds.put(R.id.tvTitle, 6);
    sViewsWithIds.put(R.id.btLeft, 7);
    sViewsWithIds.put(R.id.btRight, 8);
    sViewsWithIds.put(R.id.slider, 9);
  }

  public CustomToolbarBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Size 10 covers slot 0 for the root plus slots 1 to 9 from the table. No included layouts are
    // declared, so sIncludes is null.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
  }
  private CustomToolbarBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Zero observed local fields. Each slot is cast to the type the parent expects in that
    // position, for example slot 7 becomes btLeft.
    super(bindingComponent, root, 0
      , (CustomImageView) bindings[7]
      , (CustomImageView) bindings[8]
      , (ConstraintLayout) bindings[5]
      , (LinearLayoutCompat) bindings[1]
      , (Slider) bindings[9]
      , (CustomImageView) bindings[4]
      , (CustomImageView) bindings[2]
      , (MaterialToolbar) bindings[0]
      , (TextView) bindings[3]
      , (AppCompatTextView) bindings[6]
      );
    // Clears the marker tag mapBindings used to find the root; setRootTag then ties the root view
    // to this binding.
    this.toolbarContainer.setTag(null);
    setRootTag(root);
    // Marks the binding dirty and requests a rebind, so hasPendingBindings is true until
    // executeBindings runs.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Only bit 0 is used, since no variables or expressions are tracked.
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

  /**
   * Stores nothing and returns true for every id and value.
   */
  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }

  /**
   * Starts with all bits set, so a pending binding is reported even before the constructor's
   * invalidateAll narrows it to 0x1.
   */
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
