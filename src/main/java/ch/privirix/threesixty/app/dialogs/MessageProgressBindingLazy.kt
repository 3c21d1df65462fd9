/*
 * Caches one view binding per view lifetime for a fragment property delegate: the first read while
 * a view exists binds it and registers the observer on that view's lifecycle, and a destroy event
 * clears the cache so the next view gets a fresh binding.
 */
package ch.privirix.threesixty.app.dialogs

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import ch.privirix.threesixty.app.databinding.DialogFragmentMessageProgressBinding

/**
 * Binds the fragment's view lazily and drops the cached binding when the view lifecycle is destroyed.
 */
internal class MessageProgressBindingLazy(private val fragment: Fragment) :
    Lazy<DialogFragmentMessageProgressBinding> {
    private var cached: DialogFragmentMessageProgressBinding? = null
    private val observer = LifecycleEventObserver { _, event ->
        if (event == Lifecycle.Event.ON_DESTROY)
            cached = null
    }

    override fun isInitialized(): Boolean = cached != null

    override val value: DialogFragmentMessageProgressBinding
        get() {
            val old = cached
            if (old != null)
                return old
            // Throws IllegalStateException when read before the view is created or after it is
            // gone.
            val view = fragment.requireView()
            val new = DialogFragmentMessageProgressBinding.bind(view)
            fragment.viewLifecycleOwner.lifecycle.addObserver(observer)
            cached = new
            return new
        }
}
