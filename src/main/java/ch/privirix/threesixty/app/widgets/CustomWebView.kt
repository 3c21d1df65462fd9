/*
 * A WebView with a transparent background that shows HTML strings, built on a context made from an
 * empty Configuration. load() shows raw HTML, and its two-argument form first routes link
 * navigation to an OnLinkClicked callback. loadWithStyle() wraps plain content in a fixed font
 * style.
 */
package ch.privirix.threesixty.app.widgets

import android.content.Context
import android.content.res.Configuration
import android.graphics.Color
import android.util.AttributeSet
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

/**
 *		Widget to rendering html text.
 */
class CustomWebView @JvmOverloads constructor(contextProvided: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0): WebView(contextProvided.getConfigurationContext(), attrs, defStyleAttr) {

    init {
        setBackgroundColor(Color.TRANSPARENT)
    }

    /**
     * Turns on JavaScript and installs the link client before loading; both settings stay on the
     * view for later loads.
     */
    fun load(html: String?, onLinkClicked: OnLinkClicked){
        settings.javaScriptEnabled = true
        webViewClient = MyWebViewClient(onLinkClicked)
        load(html)
    }
    fun load(html: String?) {
        // A null html loads nothing and leaves the current page as it is.
        html?.let {
            loadDataWithBaseURL("", it, "text/html", "UTF-8", null)
        }
    }

    fun loadWithStyle(content: String) {
        val encodedHtml = "<html><head>$style</head><body>" +
              "<div id=\"font\">$content</div>" + "</body></html>"
        // The android_res base URL lets the style's font url resolve against app resources; load()
        // passes an empty base, which gives no such root.
        loadDataWithBaseURL("file:///android_res/", encodedHtml, "text/html", "UTF-8", null)
    }

    private class MyWebViewClient(val onLinkClicked: OnLinkClicked): WebViewClient() {
        override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
            // Returning true stops the WebView from navigating; false lets it load the url itself.
            return onLinkClicked.onLinkClicked(request.url.toString())
        }
    }

    companion object {
        fun Context.getConfigurationContext(): Context {
            val configuration = Configuration()
            return createConfigurationContext(configuration)
        }
        private val style = "<style>#font { " +
                "font-family: 'Roboto-Regular';" +
                "src: url('file:///android_res/font/roboto_regular.ttf');" +
                " font-size: 16px;" +
                "color: #57606E;" +
                " line-height: 24px;" +
                "}</style>"
    }

}
