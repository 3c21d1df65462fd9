package ch.privirix.threesixty.app.models.loading

/**
 * LoadingStatus.finishLoading uses NO_LOADING; LoadingStatus.isLoading defaults to NORMAL.
 */
enum class LoadingType {
    NORMAL,           // Default type
    REFRESH,
    LOAD_MORE,
    NO_LOADING,       // Not loading anything at the moment
    SPECIAL_LOADING,
    UNKNOWN
}
