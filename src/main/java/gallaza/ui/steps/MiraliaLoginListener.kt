package gallaza.ui.steps

/** Follows the provider login responses. */
interface MiraliaLoginListener {
    fun observeLogin()
}
