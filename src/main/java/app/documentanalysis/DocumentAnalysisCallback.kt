/*
 * Receives each DocumentUpdateResult that DocumentAnalysisPoller produces for a requested
 * analysis.
 */
package app.documentanalysis

import state2.DocumentUpdateResult

interface DocumentAnalysisCallback {
  fun deliver(result: DocumentUpdateResult)
}
