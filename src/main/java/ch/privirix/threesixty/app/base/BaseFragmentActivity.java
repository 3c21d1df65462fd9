/*
 * Hosts BaseFragment screens in one container and tracks the back stack with a counter that names
 * each entry. Adding with back stack stacks the new fragment on top under the next number; adding
 * without it replaces the container's content, clears the stack and resets the counter.
 * removeFragment pops the entry named by the current counter and decrements it, so adds and
 * removes must pair up for the names to match.
 */
package ch.privirix.threesixty.app.base;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.utils.logger.Logger;

import com.calvetro.androidutils.base.BaseView;

public abstract class BaseFragmentActivity<V extends BaseView<?, ?>, T extends BaseToolbarView<?, ?>, P extends BaseParameters> extends BaseActivity<V, T, P>
{
    /**
     * Name of the latest back-stack entry; 0 means no entries were added since the last replace.
     */
    private int fragmentIndex = 0;

    protected abstract int fragmentContainerId();

    @SuppressWarnings("unchecked")
    protected BaseFragment<V, T, P> currentFragment()
    {
        BaseFragment fragment = (BaseFragment) getSupportFragmentManager().findFragmentById(fragmentContainerId());

        // A fragment that exists but is hidden counts as no current fragment.
        if ((fragment != null) && fragment.isVisible())
        {
            return fragment;
        } else
        {
            return null;
        }
    }

    public void addFragment(BaseFragment<?, ?, ?> fragment, boolean addToBackstack)
    {
        if (fragment != null)
        {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

            // FADE sets only enter and exit animations, so popping it back runs none.
            switch (fragment.screenTransitionType())
            {
                case LEFT_IN_RIGHT_OUT:
                    fragmentTransaction.setCustomAnimations(R.anim.slide_left_in, R.anim.slide_left_out, R.anim.slide_right_in, R.anim.slide_right_out);
                    break;
                case UP_IN_DOWN_OUT:
                    fragmentTransaction.setCustomAnimations(R.anim.slide_up_in, R.anim.slide_up_out, R.anim.slide_down_in, R.anim.slide_down_out);
                    break;
                case FADE:
                    fragmentTransaction.setCustomAnimations(R.anim.fade_in, R.anim.fade_out);
                    break;
                case NONE:
                default:
                    break;
            }

            if (addToBackstack)
            {
                fragmentTransaction.add(fragmentContainerId(), fragment);
                // Pre-increment: from 0 the first entry is named "1", the next "2".
                fragmentTransaction.addToBackStack(String.valueOf(++fragmentIndex));
            } else
            {
                fragmentIndex = 0;
                fragmentTransaction.replace(fragmentContainerId(), fragment);

                try
                {
                    if (!fragmentManager.isStateSaved())
                    {
                        // Popping the whole stack is skipped once state is saved, because the
                        // manager refuses such operations then; other failures are only logged.
                        fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                    }
                } catch (Exception e)
                {
                    Logger.error(e);
                }
            }

            // Committing with state loss allowed keeps late navigation from throwing after
            // onSaveInstanceState.
            fragmentTransaction.commitAllowingStateLoss();
        }
    }

    public void removeFragment()
    {
        // Post-decrement pops the current name inclusively: with entries "1" and "2", the counter
        // is 2, entry "2" is popped and the counter becomes 1.
        getSupportFragmentManager().popBackStack(String.valueOf(fragmentIndex--), FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    public boolean hasFragments()
    {
        return getSupportFragmentManager().getBackStackEntryCount() > 0;
    }
}
