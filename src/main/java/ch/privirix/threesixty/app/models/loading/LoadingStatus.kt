/*
 * Records the loading flag, loading kind and message; the factories build an idle state or a
 * loading state (NORMAL by default), both with empty messages.
 */
package ch.privirix.threesixty.app.models.loading

class LoadingStatus(var isLoading: Boolean = false, var loadingType: LoadingType = LoadingType.NO_LOADING, var message: String = "") {

    companion object {

        fun finishLoading() = LoadingStatus(false, LoadingType.NO_LOADING, "")

        fun isLoading(loadingType: LoadingType = LoadingType.NORMAL) = LoadingStatus(true, loadingType, "")

    }

}
