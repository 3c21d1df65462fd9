package navigation

/** Navigation the activity performs on request of a screen. */
sealed class NavigationAction {
    object RestartLiveness : NavigationAction()
}
