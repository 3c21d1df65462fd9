/*
 * Concrete binding for screen_opening: it maps the inflated tree into an 18-slot array, with slot
 * 0 the ConstraintLayout root and slots 1 to 17 the views with ids. It then passes each slot to
 * the superclass constructor as the matching typed field. The layout declares no variables and
 * observes no fields, so binding work only clears a dirty flag. invalidateAll marks the binding
 * dirty and requests a rebind, and executeBindings resets the flag to zero, which is what
 * hasPendingBindings reports.
 */
package ch.privirix.threesixty.app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import ch.privirix.threesixty.app.R;

public class ScreenOpeningBindingImpl extends ScreenOpeningBinding  {

  /**
   * Null because this layout includes no other binding layouts.
   */
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  /**
   * Maps each view id to its slot in the array built by mapBindings; slot 0 is not listed because
   * it is the root.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Example: the view with id tvHeader lands in bindings[1], which the constructor below passes
    // as the tvHeader argument.
    sViewsWithIds.put(R.id.tvHeader, 1);
    sViewsWithIds.put(R.id.tvSubHeader, 2);
    sViewsWithIds.put(R.id.cvInsuranceSwitzerland, 3);
    sViewsWithIds.put(R.id.opening_button_ch, 4);
    sViewsWithIds.put(R.id.tvCountrySwitzerland, 5);
    sViewsWithIds.put(R.id.cvInsuranceGermany, 6);
    sViewsWithIds.put(R.id.opening_button_de, 7);
    sViewsWithIds.put(R.id.tvCountryGermany, 8);
    sViewsWithIds.put(R.id.mcvLanguageGermany, 9);
    sViewsWithIds.put(R.id.tvLanguageGermany, 10);
    sViewsWithIds.put(R.id.mcvLanguageFrench, 11);
    sViewsWithIds.put(R.id.tvLanguageFrench, 12);
    sViewsWithIds.put(R.id.mcvLanguageItalian, 13);
    sViewsWithIds.put(R.id.tvLanguageItalian, 14);
    sViewsWithIds.put(R.id.mcvLanguageEnglish, 15);
    sViewsWithIds.put(R.id.tvLanguageEnglish, 16);
    sViewsWithIds.put(R.id.opening_button, 17);
  }
  /**
   * The layout's root, taken from slot 0; it has no public field of its own.
   */
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

  public ScreenOpeningBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // 18 is one root slot plus the 17 id entries put into sViewsWithIds, so every index from 0 to
    // 17 is filled by mapBindings.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
  }
  private ScreenOpeningBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Arguments follow the superclass parameter order, not slot order. For example,
    // cvInsuranceGermany is first and comes from bindings[6], and tvSubHeader is last and comes
    // from bindings[2]. Reordering either side without the other hands the wrong view to a field
    // or fails a cast.
    super(bindingComponent, root, 0
      , (com.google.android.material.card.MaterialCardView) bindings[6]
      , (com.google.android.material.card.MaterialCardView) bindings[3]
      , (com.google.android.material.card.MaterialCardView) bindings[15]
      , (com.google.android.material.card.MaterialCardView) bindings[11]
      , (com.google.android.material.card.MaterialCardView) bindings[9]
      , (com.google.android.material.card.MaterialCardView) bindings[13]
      , (com.google.android.material.button.MaterialButton) bindings[17]
      , (androidx.appcompat.widget.LinearLayoutCompat) bindings[4]
      , (androidx.appcompat.widget.LinearLayoutCompat) bindings[7]
      , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
      , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
      , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
      , (androidx.appcompat.widget.AppCompatTextView) bindings[16]
      , (androidx.appcompat.widget.AppCompatTextView) bindings[12]
      , (androidx.appcompat.widget.AppCompatTextView) bindings[10]
      , (androidx.appcompat.widget.AppCompatTextView) bindings[14]
      , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
      );
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    // Clears the root's tag once mapBindings has used it to locate the views.
    this.mboundView0.setTag(null);
    // Records this binding on the root view, so a later lookup from the view can return the same
    // object.
    setRootTag(root);
    // Runs after the field initializer has set every bit, so the flag ends at 1 and one rebind is
    // requested.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Lock on this because the flag is read and cleared from executeBindings and
        // hasPendingBindings as well.
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // Any non-zero bit counts as pending; here only bit 0 is ever set, by invalidateAll.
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
    // No observable fields are bound, so no change ever asks for a rebind.
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // There are no bound expressions to apply, so executing only marks the binding clean.
      mDirtyFlags = 0;
    }
  }
  // all bits set: every binding starts out dirty
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
