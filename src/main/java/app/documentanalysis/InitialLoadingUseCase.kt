package app.documentanalysis

/** Attaches the observers of one part of the document analysis to the activity. */
interface InitialLoadingUseCase {
    fun bindObservers()
}

typealias RxJavaUtils = InitialLoadingUseCase
