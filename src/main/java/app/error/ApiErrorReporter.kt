/*
 * Builds an error report from the auth token and the log messages grouped by tag, and sends it
 * through APIService as a Single. The start of the request is logged under the network-request tag
 * as soon as reportError is called, before anything subscribes to the returned Single.
 */
package app.error

import app.logging.InternalLoggingHandler
import app.logging.LogCollector
import com.gallaza.gallazaSdk.api.initialization.GallazaSettingsV2
import com.gallaza.gallazaSdk.api.logging.GallazaLoggingTypeEnum
import com.gallaza.gallazaSdk.errorhandling.domain.models.ErrorReportModel
import com.gallaza.gallazaSdk.networking.domain.utils.apiservies.APIService
import io.reactivex.Single
import okhttp3.ResponseBody

class ApiErrorReporter(
        private val apiService: APIService,
        private val gallazaInternalLoggingHandlerUseCase: InternalLoggingHandler,
        private val gallazaSettings: GallazaSettingsV2
) : ErrorReporter {
    override fun reportError(): Single<ResponseBody> {
        gallazaInternalLoggingHandlerUseCase.logEvent(GallazaLoggingTypeEnum.NETWORKREQEUST.tag, "started - identification/error", gallazaSettings.authToken)
        val errorReportModel = ErrorReportModel(gallazaSettings.authToken, LogCollector.getInstance().messagesByTag)
        return apiService.reportError(errorReportModel)
    }
}
