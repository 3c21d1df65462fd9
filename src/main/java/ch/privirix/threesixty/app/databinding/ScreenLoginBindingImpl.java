/*
 * Implements the login binding by mapping the inflated views into a 16-slot array and tracking
 * pending work in the bit field mDirtyFlags. Bit 0x1 means the country changed and bit 0x2 means
 * everything was invalidated. Setters only set bits and request a rebind. executeBindings later
 * copies and clears the bits under the lock and, if either bit was set, chooses the flag drawable
 * and the visibility of the insurance sign-in button from the current country. The country arrives
 * through setConnectionCountry or through setVariable with id 3.
 */
package ch.privirix.threesixty.app.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.activities.onboarding.selectcountry.ConnectionCountry;
import ch.privirix.threesixty.app.widgets.CustomBannerView;
import ch.privirix.threesixty.app.widgets.CustomImageView;
import ch.privirix.threesixty.app.widgets.CustomTextInputView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.switchmaterial.SwitchMaterial;

public class ScreenLoginBindingImpl extends ScreenLoginBinding {

  /**
   * Null because the layout has no included sub-layouts to map.
   */
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Maps each view id to its slot in the bindings array; slots 0 to 2 (clRoot,
    // btSignInInsurance, ivFlag) are not listed here, and the constructor clears their tags after
    // mapping.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.nsvRoot, 3);
    sViewsWithIds.put(R.id.iv_logo, 4);
    sViewsWithIds.put(R.id.tv_welcome_back, 5);
    sViewsWithIds.put(R.id.ipEmail, 6);
    sViewsWithIds.put(R.id.ipPassword, 7);
    sViewsWithIds.put(R.id.btForgotPassword, 8);
    sViewsWithIds.put(R.id.switchRememberMe, 9);
    sViewsWithIds.put(R.id.btUseBioMetric, 10);
    sViewsWithIds.put(R.id.bannerWarningInvalid, 11);
    sViewsWithIds.put(R.id.btSignIn, 12);
    sViewsWithIds.put(R.id.btSignUp, 13);
    sViewsWithIds.put(R.id.layout_header, 14);
    sViewsWithIds.put(R.id.bannerOperated, 15);
  }

  /**
   * Starts with every bit set, so hasPendingBindings reports true from construction onward; the
   * constructor's invalidateAll call then replaces this with 0x2.
   */
  private long mDirtyFlags = -1L;

  public ScreenLoginBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 16 is the slot count, covering indices 0 through 15 as used by the private constructor and
    // the id table.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
  }
  private ScreenLoginBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (ConstraintLayout) bindings[15]
        , (CustomBannerView) bindings[11]
        , (AppCompatTextView) bindings[8]
        , (MaterialButton) bindings[12]
        , (MaterialButton) bindings[1]
        , (AppCompatTextView) bindings[13]
        , (AppCompatTextView) bindings[10]
        , (ConstraintLayout) bindings[0]
        , (CustomTextInputView) bindings[6]
        , (CustomTextInputView) bindings[7]
        , (CustomImageView) bindings[2]
        , (AppCompatImageView) bindings[4]
        , (ConstraintLayout) bindings[14]
        , (NestedScrollView) bindings[3]
        , (SwitchMaterial) bindings[9]
        , (AppCompatTextView) bindings[5]
        );
    // Clears the tags on the three views in slots 0 to 2 once mapping has placed them.
    this.btSignInInsurance.setTag(null);
    this.clRoot.setTag(null);
    this.ivFlag.setTag(null);
    // Registers this binding on the root view, and invalidateAll then schedules the first pass so
    // the flag and button start out matching a null country.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assigns rather than ORs, but the 0x3 mask in executeBindings treats 0x2 the same as 0x1,
        // so a pending country change is still applied.
        mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // Any set bit, including the initial -1, counts as pending.
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // 3 is the property id of connectionCountry, the same id passed to notifyPropertyChanged; any
    // other id returns false so the caller learns the variable was not handled here.
    if (3 == variableId) {
      setConnectionCountry((ConnectionCountry) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setConnectionCountry(@Nullable ConnectionCountry ConnectionCountry) {
    // The field is written before the dirty bit is set, so a pass that sees 0x1 also reads the new
    // value.
    this.mConnectionCountry = ConnectionCountry;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(3);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Always returns false, because the binding was created with zero observed local fields and
    // none are registered.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Copying and clearing under the lock means a setter call made during this pass sets fresh
      // bits and triggers another pass, instead of being lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    ConnectionCountry connectionCountry = null;
    int connectionCountryIsSwitzerlandViewGONEViewVISIBLE = 0;
    boolean connectionCountrySwitzerland = false;
    boolean connectionCountryIsSwitzerland = false;
    Drawable connectionCountrySwitzerlandFlagDrawable = null;

    connectionCountry = mConnectionCountry;

    // Runs when 0x1, 0x2 or both are set.
    if ((dirtyFlags & 0x3L) != 0) {
        // read connectionCountry == ConnectionCountry.SWITZERLAND
        connectionCountrySwitzerland = connectionCountry == ConnectionCountry.SWITZERLAND;
        if((dirtyFlags & 0x3L) != 0) {
            if(connectionCountrySwitzerland) {
                    dirtyFlags |= 0x8L;
            }
            else {
                    dirtyFlags |= 0x4L;
            }
        }
        // With a null country, isSwitzerland stays false and the enum comparison is false, so the
        // button becomes VISIBLE and the ic_germany flag is shown.
        if (connectionCountry != null) {
            // read connectionCountry.isSwitzerland
            connectionCountryIsSwitzerland = connectionCountry.isSwitzerland();
        }
        if((dirtyFlags & 0x3L) != 0) {
            if(connectionCountryIsSwitzerland) {
                    dirtyFlags |= 0x20L;
            }
            else {
                    dirtyFlags |= 0x10L;
            }
        }

        // read connectionCountry == ConnectionCountry.SWITZERLAND ? @drawable/ic_switzerland : @drawable/ic_germany
        connectionCountrySwitzerlandFlagDrawable = AppCompatResources.getDrawable(this.ivFlag.getContext(), connectionCountrySwitzerland ? R.drawable.ic_switzerland : R.drawable.ic_germany);
        // read connectionCountry.isSwitzerland ? View.GONE : View.VISIBLE
        connectionCountryIsSwitzerlandViewGONEViewVISIBLE = (connectionCountryIsSwitzerland) ? View.GONE : View.VISIBLE;
    }
    if ((dirtyFlags & 0x3L) != 0) {
        // Both views are updated together under the same mask, so they always reflect the country
        // read in this pass.
        this.btSignInInsurance.setVisibility(connectionCountryIsSwitzerlandViewGONEViewVISIBLE);
        ImageViewBindingAdapter.setImageDrawable(this.ivFlag, connectionCountrySwitzerlandFlagDrawable);
    }
  }
}
