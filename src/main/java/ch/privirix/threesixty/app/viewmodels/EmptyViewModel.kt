package ch.privirix.threesixty.app.viewmodels

import ch.privirix.threesixty.app.utils.base.BaseViewModel

/**
 * For screens that keep no state of their own.
 */
class EmptyViewModel : BaseViewModel()
