package ch.privirix.threesixty.app.utils

/**
 * Forwards value and isInitialized to the wrapped Lazy, so both follow whichever implementation is
 * held.
 */
class OverridableLazy<T>(private var implementation: Lazy<T>) : Lazy<T> {

    override val value
        get() = implementation.value

    override fun isInitialized() = implementation.isInitialized()
}
