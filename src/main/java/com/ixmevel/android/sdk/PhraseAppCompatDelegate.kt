/*
 * Puts translations into an activity in two places: attachBaseContext2 gives the activity a
 * context whose resources look strings up in the translation repository first, and createView,
 * reached through the inflater factory that installViewFactory registers, overwrites the text and
 * hint of each inflated TextView that names a string resource. Both read the repository from the
 * shared holder in Phrase at the moment they run, so an activity attached or a view inflated
 * before any translations are loaded keeps the app's own strings. PhraseResources falls back to
 * the wrapped resources entry by entry, matching by resource entry name.
 */
package com.ixmevel.android.sdk

import android.content.Context
import android.content.ContextWrapper
import android.content.res.Resources
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatDelegate
import androidx.appcompat.app.ForwardingAppCompatDelegate
import androidx.core.view.LayoutInflaterCompat

/**
 * The activity's delegate, with translations: the activity's resources answer string lookups from
 * the loaded translations, and the text and hint of the text views it inflates are replaced. With
 * no translations loaded it behaves as the delegate it wraps.
 */
internal class PhraseAppCompatDelegate(base: AppCompatDelegate) : ForwardingAppCompatDelegate(base), LayoutInflater.Factory2 {

    override fun attachBaseContext2(context: Context): Context {
        val attached = super.attachBaseContext2(context)
        // The repository is read once here and captured by the wrapper, so this context keeps that
        // repository object for its lifetime.
        val repository = Phrase.repositoryHolder.repository ?: return attached
        return object : ContextWrapper(attached) {
            /**
             * Built lazily on the first getResources call, from the attached context's resources,
             * so assets, display metrics and configuration match the activity's own.
             */
            private val resources by lazy { PhraseResources(attached.resources, repository) }
            override fun getResources(): Resources = resources
        }
    }

    override fun installViewFactory() {
        val inflater = LayoutInflater.from(contextForDelegate)
        // An inflater takes only one factory; if another is already set, the base delegate's
        // installViewFactory runs instead and this class is not installed as the factory.
        if (inflater.factory == null) {
            LayoutInflaterCompat.setFactory2(inflater, this)
        } else {
            super.installViewFactory()
        }
    }

    override fun onCreateView(parent: View?, name: String, context: Context, attrs: AttributeSet): View? =
        createView(parent, name, context, attrs)

    override fun onCreateView(name: String, context: Context, attrs: AttributeSet): View? =
        createView(null, name, context, attrs)

    override fun createView(parent: View?, name: String, context: Context, attrs: AttributeSet): View? {
        // The wrapped delegate builds the view, for example as an AppCompat widget; a null result
        // is returned as is, and the inflater then creates the view itself.
        val view = super.createView(parent, name, context, attrs)
        val repository = Phrase.repositoryHolder.repository
        if (view is TextView && repository != null) {
            translated(view, attrs, "text", repository)?.let { view.text = it }
            translated(view, attrs, "hint", repository)?.let { view.hint = it }
        }
        return view
    }

    private fun translated(view: View, attrs: AttributeSet, attribute: String, repository: TranslateRepository): CharSequence? {
        // The resource id the layout gave for android:text or android:hint; 0 means the attribute
        // is absent or a literal string, so nothing is replaced.
        val id = attrs.getAttributeResourceValue(ANDROID_NAMESPACE, attribute, 0)
        if (id == 0) return null
        return try {
            // Translations are keyed by entry name, so @string/welcome is looked up as "welcome";
            // an id whose name cannot be resolved leaves the inflated text.
            repository.getText(view.resources.getResourceEntryName(id))
        } catch (e: Resources.NotFoundException) {
            null
        }
    }

    private companion object {
        const val ANDROID_NAMESPACE = "http://schemas.android.com/apk/res/android"
    }
}

/**
 * Resources whose strings, plurals and string arrays come from the translations when they hold
 * the entry, and from the application's resources otherwise.
 */
@Suppress("DEPRECATION")
internal class PhraseResources(base: Resources, private val repository: TranslateRepository) :
    Resources(base.assets, base.displayMetrics, base.configuration) {

    /**
     * Null for ids without an entry name, which sends each lookup below to the app's resources.
     */
    private fun name(id: Int): String? = try {
        getResourceEntryName(id)
    } catch (e: NotFoundException) {
        null
    }

    /**
     * The translation is tried first; a missing key gives null and falls through to the base
     * Resources lookup.
     */
    override fun getText(id: Int): CharSequence = name(id)?.let { repository.getText(it) } ?: super.getText(id)

    override fun getQuantityText(id: Int, quantity: Int): CharSequence =
        name(id)?.let { repository.getQuantityText(it, quantity) } ?: super.getQuantityText(id, quantity)

    /**
     * The repository's list is converted to the array type this API returns.
     */
    override fun getStringArray(id: Int): Array<String> =
        name(id)?.let { repository.getStringArray(it) }?.toTypedArray() ?: super.getStringArray(id)
}
