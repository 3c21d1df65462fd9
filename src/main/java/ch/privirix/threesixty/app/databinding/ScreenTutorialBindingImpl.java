/*
 * Implements the tutorial binding by mapping the inflated view tree onto ScreenTutorialBinding's
 * fields and keeping the country button's image in step with the connection country.
 * setConnectionCountry marks a bit in mDirtyFlags and requests a rebind. executeBindings later
 * snapshots and clears those bits under the object lock. When the country bit or the
 * full-invalidate bit is set, it picks the Switzerland or the Germany drawable. The view model and
 * tenant flag are stored, but no view reads them here.
 */
package ch.privirix.threesixty.app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.activities.onboarding.selectcountry.ConnectionCountry;
import ch.privirix.threesixty.app.activities.onboarding.tutorial.TutorialViewModel;

public class ScreenTutorialBindingImpl extends ScreenTutorialBinding {

    /**
     * Null because this layout includes no other binding layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array that mapBindings fills. Slots 0 and
        // 1 are absent: slot 0 is the root and slot 1 the country button, both of which carry tags
        // that the constructor later clears.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.onBoarderPage, 2);
        sViewsWithIds.put(R.id.view_anchor, 3);
        sViewsWithIds.put(R.id.arc_view, 4);
        sViewsWithIds.put(R.id.dotsIndicator, 5);
        sViewsWithIds.put(R.id.tvDescription, 6);
        sViewsWithIds.put(R.id.tvDescriptionDetail, 7);
        sViewsWithIds.put(R.id.layout_bottom, 8);
        sViewsWithIds.put(R.id.btNext, 9);
        sViewsWithIds.put(R.id.btGetStarted, 10);
        sViewsWithIds.put(R.id.layout_header, 11);
        sViewsWithIds.put(R.id.ic_privirix, 12);
    }
    @NonNull
    private final ConstraintLayout mboundView0;

    public ScreenTutorialBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The count of 13 covers slots 0 through 12: the root, the country button and the eleven
        // ids listed in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private ScreenTutorialBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable fields are tracked, which matches
        // onFieldChange always returning false. Each cast index must agree with sViewsWithIds, for
        // example slot 2 is the ViewPager2 and slot 10 the MaterialButton.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[4]
            , (com.google.android.material.button.MaterialButton) bindings[10]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[9]
            , (com.tbuonomo.viewpagerdotsindicator.DotsIndicator) bindings[5]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[12]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[11]
            , (androidx.viewpager2.widget.ViewPager2) bindings[2]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
            , (android.view.View) bindings[3]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the tags left on the root and the country button once their views have been
        // captured in fields.
        this.mboundView0.setTag(null);
        this.tutorialCountryButton.setTag(null);
        setRootTag(root);
        // Forces a first pass of executeBindings, so the country icon is set even if no setter is
        // ever called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is the full-invalidate bit. It is part of the 0x9 mask in executeBindings,
                // so it alone is enough to refresh the icon.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reads the flags under the same lock the setters and executeBindings use. Any set bit
            // means a rebind is still owed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Routes a variable id to its typed setter: 3 to the connection country, 6 to the tenant
        // flag and 11 to the view model. Any other id returns false to show this layout has no
        // such variable. A value of the wrong type fails at the cast.
        if (3 == variableId) {
            setConnectionCountry((ConnectionCountry) variable);
        }
        else if (6 == variableId) {
            setIsPrivirixTenant((Boolean) variable);
        }
        else if (11 == variableId) {
            setViewModel((TutorialViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setConnectionCountry(@Nullable ConnectionCountry ConnectionCountry) {
        this.mConnectionCountry = ConnectionCountry;
        synchronized(this) {
            // Bit 0x1 marks the country as changed. After notifying observers of property 3, the
            // rebind request lets executeBindings pick the new icon.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    @Override
    public void setIsPrivirixTenant(@Nullable Boolean IsPrivirixTenant) {
        // Only stores the value. It sets no dirty bit and requests no rebind, so executeBindings
        // is not triggered by this call.
        this.mIsPrivirixTenant = IsPrivirixTenant;
    }
    @Override
    public void setViewModel(@Nullable TutorialViewModel ViewModel) {
        // Only stores the view model. Nothing in executeBindings reads it, so no view changes when
        // it is set.
        this.mViewModel = ViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copies and clears the flags in one locked step. A setter that runs during the rest
            // of this method sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean isSwitzerlandConnectionCountry = false;
        ch.privirix.threesixty.app.activities.onboarding.selectcountry.ConnectionCountry connectionCountry = mConnectionCountry;
        android.graphics.drawable.Drawable tutorialCountryButtonAndroidDrawableIcSwitzerlandTutorialCountryButtonAndroidDrawableIcGermany = null;

        // The mask 0x9 is 0x1 | 0x8, so it covers a country change or a full invalidate. Example:
        // right after construction the flags are 0x8, and 0x8 & 0x9 = 0x8, so this branch runs.
        // With no country set, isSwitzerlandConnectionCountry stays false and ic_germany is
        // chosen.
        if ((dirtyFlags & 0x9L) != 0) {



                // A null country skips the comparison and leaves the flag false, so null and every
                // country other than SWITZERLAND show the Germany icon.
                if (connectionCountry != null) {
                    // read connectionCountry == ConnectionCountry.SWITZERLAND
                    isSwitzerlandConnectionCountry = (connectionCountry) == (ch.privirix.threesixty.app.activities.onboarding.selectcountry.ConnectionCountry.SWITZERLAND);
                }
            if((dirtyFlags & 0x9L) != 0) {
                if(isSwitzerlandConnectionCountry) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }


                // flag icon for the selected country
                tutorialCountryButtonAndroidDrawableIcSwitzerlandTutorialCountryButtonAndroidDrawableIcGermany = isSwitzerlandConnectionCountry ? androidx.appcompat.content.res.AppCompatResources.getDrawable(tutorialCountryButton.getContext(), R.drawable.ic_switzerland) : androidx.appcompat.content.res.AppCompatResources.getDrawable(tutorialCountryButton.getContext(), R.drawable.ic_germany);
        }
        // The drawable is applied under the same mask. If neither bit was set, the button keeps
        // whatever image it already had.
        if ((dirtyFlags & 0x9L) != 0) {

            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.tutorialCountryButton, tutorialCountryButtonAndroidDrawableIcSwitzerlandTutorialCountryButtonAndroidDrawableIcGermany);
        }
    }
    /**
     * Starts with every bit set, so hasPendingBindings reports true until the constructor's
     * invalidateAll replaces the value with 0x8.
     */
    private   long mDirtyFlags = 0xffffffffffffffffL;
}
