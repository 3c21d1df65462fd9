/*
 * Holds no state of its own; all behavior comes from BaseViewModel.
 */
package ch.privirix.threesixty.app.activities.onboarding.splash

import ch.privirix.threesixty.app.utils.base.BaseViewModel

class SplashViewModel : BaseViewModel()
