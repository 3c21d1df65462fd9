package ch.privirix.threesixty.app.widgets

/**
 * Only consulted after CustomWebView.load is called with a handler.
 */
interface OnLinkClicked {
    /**
     * Handle web view link behavior.
     *
     * @param url clicked link url
     * @return True if event consume else the web view loads the link
     */
    fun onLinkClicked(url: String): Boolean
}
