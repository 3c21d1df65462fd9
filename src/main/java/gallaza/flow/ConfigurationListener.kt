/*
 * Contract for components that take a new Android Configuration and apply it.
 */
package gallaza.flow

import android.content.res.Configuration

internal interface ConfigurationListener {
    fun applyConfiguration(newConfig: Configuration)
}
