/*
 * Wires the tutorial item layout into the data-binding runtime, tracking nothing but one
 * pending-rebind flag. The constructor maps the inflated hierarchy into a two-slot array using the
 * static id table, hands the image view to the superclass and marks the binding dirty.
 * invalidateAll sets the flag and requests a rebind, executeBindings clears it, and
 * hasPendingBindings reads it, each under the instance lock.
 */
package ch.privirix.threesixty.app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import ch.privirix.threesixty.app.R;

/**
 * The type Item tutorial binding impl.
 */
public class ItemTutorialBindingImpl extends ItemTutorialBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // introImage is put in slot 1 of the array built at construction; slot 0 holds the root
    // ConstraintLayout, as the casts in the private constructor expect.
    sViewsWithIds.put(R.id.introImage, 1);
  }

  @NonNull
  private final ConstraintLayout mboundView0;

  /**
   * All bits set, so the binding counts as dirty from the start until the constructor's
   * invalidateAll narrows it to 1.
   */
  private long mDirtyFlags = -1L;

  /**
   * Instantiates a new Item tutorial binding impl.
   *
   * @param bindingComponent the binding component
   * @param root             the root
   */
  public ItemTutorialBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {

    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }

  private ItemTutorialBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {

    super(bindingComponent, root, 0, (AppCompatImageView) bindings[1]);
    this.mboundView0 = (ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {

    synchronized (this) {
      mDirtyFlags = 1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {

    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {

    // The layout declares no variables, so every id is accepted and reported as set while nothing
    // is stored.
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  protected void executeBindings() {

    synchronized (this) {
      mDirtyFlags = 0;
    }
  }
  @Override
  protected boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
    // No observable fields are registered, since the superclass got a local field count of 0, so
    // no change can trigger a rebind.
    return false;
  }
}
