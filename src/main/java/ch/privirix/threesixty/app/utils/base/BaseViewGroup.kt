/*
 * Base LinearLayout that inflates a ViewBinding during construction through the supplied inflater,
 * attaching the layout to itself. It exposes the binding only while attached to a window:
 * inflatedBinding keeps the reference, so detaching clears binding and reattaching restores it.
 */
package ch.privirix.threesixty.app.utils.base

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.viewbinding.ViewBinding

abstract class BaseViewGroup<VBinding : ViewBinding>(
  private val bindingInflater: (
    LayoutInflater,
    ViewGroup,
    Boolean
  ) -> VBinding,
  context: Context,
  attrs: AttributeSet?
) : LinearLayout(context, attrs) {

  private var _binding: VBinding? = null
  private var inflatedBinding: VBinding? = null

  /**
   * Throws while detached, after onDetachedFromWindow has cleared the binding; it is restored on
   * reattach.
   */
  val binding: VBinding
    get() = _binding!!

  init {
    setupViewBinding()
  }

  private fun setupViewBinding() {
    val layoutInflater = LayoutInflater.from(context)
    _binding = bindingInflater.invoke(layoutInflater, this, true)
    inflatedBinding = _binding

    // setupView runs from the base init, before subclass property initializers, so overrides must
    // not rely on subclass fields.
    setupView()
  }

  open fun setupView() {}

  override fun onAttachedToWindow() {
    super.onAttachedToWindow()
    _binding = inflatedBinding
  }

  override fun onDetachedFromWindow() {
    super.onDetachedFromWindow()
    _binding = null
  }

}
