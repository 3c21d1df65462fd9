/*
 * Contract for choosing where back navigation from the confirmation view leads.
 */
package app.confirmation

import com.gallaza.gallazaSdk.features.confirmation.domain.models.BackNavigationFromConfirmationViewEnum

fun interface BackNavigationResolver {
    fun resolveBackNavigation(): BackNavigationFromConfirmationViewEnum
}
