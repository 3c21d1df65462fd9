package ch.privirix.threesixty.app.utils

import androidx.activity.ComponentActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelLazy

/**
 * The screen's view model, created on first access by the default factory and kept in the screen's
 * own ViewModelStore, so it outlives configuration changes. Wrapped in OverridableLazy like the
 * screens that build their ViewModelLazy by hand.
 */
inline fun <reified VM : ViewModel> ComponentActivity.provideViewModels(): Lazy<VM> =
    OverridableLazy(
        ViewModelLazy(VM::class, { viewModelStore }, { defaultViewModelProviderFactory }, { defaultViewModelCreationExtras })
    )

/**
 * As for activities, scoped to the fragment itself (not its activity).
 */
inline fun <reified VM : ViewModel> Fragment.provideViewModels(): Lazy<VM> =
    OverridableLazy(
        ViewModelLazy(VM::class, { viewModelStore }, { defaultViewModelProviderFactory }, { defaultViewModelCreationExtras })
    )
