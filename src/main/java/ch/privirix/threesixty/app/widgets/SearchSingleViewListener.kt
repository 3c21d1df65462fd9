package ch.privirix.threesixty.app.widgets

/**
 * Receives trimmed text, sometimes the same value repeated.
 */
interface SearchSingleViewListener {
    /**
     * Called on edit text change
     */
    fun onSearchText(textSearch: String)
}
