package ch.privirix.threesixty.app.utils.base

/**
 * Setup steps an activity implements. Nothing here enforces the order they run in.
 */
interface BaseActivityCallbacks {

    /**
     * Set up the views
     */
    fun setupView()

    /**
     * Initialisation of the viewModel
     */
    fun initViewModel()

    /**
     * Bind the view model
     */
    fun bindViewModel()

    /**
     * Bind the view events (onClick listener...)
     */
    fun bindViewEvents()
}
