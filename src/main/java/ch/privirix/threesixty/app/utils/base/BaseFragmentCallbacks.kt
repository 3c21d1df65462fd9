/*
 * Declares four setup hooks that an implementing class must supply.
 */
package ch.privirix.threesixty.app.utils.base

interface BaseFragmentCallbacks {

    fun setupView()
    fun initViewModel()
    fun bindViewModel()
    fun  bindViewEvents()

}
