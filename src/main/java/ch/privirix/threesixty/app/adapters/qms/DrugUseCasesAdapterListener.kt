/*
 * Callback through which DrugUseCasesAdapter reports the drug card the user tapped.
 */
package ch.privirix.threesixty.app.adapters.qms

import ch.privirix.threesixty.app.models.qms.UseCases

interface DrugUseCasesAdapterListener {
    fun onItemClick(item: UseCases)
}
