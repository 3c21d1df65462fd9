/*
 * Base fragment that builds its view binding through the supplied inflater function and returns
 * the binding root as the fragment view. After the view is created, it registers with the
 * universal bus, then runs setUpViews and observeData in that order. It also wires a toolbar with
 * id toolbar_generic if the layout has one. Bus registration is undone in onDestroy, and both
 * toolbar callbacks go to the activity's back-press dispatcher.
 */
package ch.privirix.threesixty.app.utils.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import ch.privirix.threesixty.app.R
import ch.privirix.threesixty.app.base.ScreenTransitionType
import ch.privirix.threesixty.app.events.UniversalBus
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

abstract class BaseFragment<VBinding : ViewBinding>(
    private val bindingInflater: (LayoutInflater) -> VBinding
) : Fragment(), BaseToolBarView.BaseToolBarViewObserver {

    /**
     * The binding is created on first access and then cached, so the same instance is returned on
     * every later access, including after the view is recreated.
     */
    val binding: VBinding by lazy { bindingInflater(layoutInflater) }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        UniversalBus.register(this)
        setUpViews()
        observeData()
        binding.root.findViewById<BaseToolBarView>(R.id.toolbar_generic)?.setupListener(this)
    }

    open fun setUpViews() {
    }

    open fun observeData() {
    }

    /**
     * Defines the screen transition type for this fragment.
     * Override this function to use a custom transition, default [ScreenTransitionType.NONE]
     */
    open fun screenTransitionType(): ScreenTransitionType {
        return ScreenTransitionType.NONE
    }

    override fun onToolbarActionLeft() {
        activity?.onBackPressedDispatcher?.onBackPressed()
    }

    override fun onToolbarCloseWithoutTransition() {
        activity?.onBackPressedDispatcher?.onBackPressed()
    }

    override fun onDestroy() {
        UniversalBus.unregister(this)
        super.onDestroy()
    }

    protected fun <T> Flow<T>.bindNotRepeat(action: (T) -> Unit) {
        // The coroutine runs in the view lifecycle scope, so collection stops when the view is
        // destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            this@bindNotRepeat.collect(action)
        }
    }

    protected fun <T> MutableLiveData<T>.bindTo(action: (T) -> Unit) {
        // The observer is tied to the view lifecycle owner rather than the fragment.
        observe(viewLifecycleOwner) { action(it) }
    }
}
