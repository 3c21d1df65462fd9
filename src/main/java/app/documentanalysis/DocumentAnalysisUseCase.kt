package app.documentanalysis

/** Polls the document analysis after the first request and reports it to the callback. */
interface DocumentAnalysisUseCase {
    fun requestAnalysis(callback: DocumentAnalysisCallback)
}
