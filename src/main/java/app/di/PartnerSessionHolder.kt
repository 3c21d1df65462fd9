/*
 * Holds the current identification session configuration and the upload handler. Each is null
 * until its init method runs, and each can be set only through that method, so readers must call
 * the init methods first. Calling an init method again replaces the previous instance. The upload
 * handler is a PhotoUploadRepository that gets an API service newly created from the supplied
 * provider at the moment of the call.
 */
package app.di

import app.core.SchedulerProvider
import app.files.FileStore
import app.flow.GallazaSessionConfig
import app.identification.GallazaSessionStore
import app.logging.InternalLoggingHandler
import app.session.GallazaConfigStore
import app.storage.LocalFileStore
import app.upload.PhotoUploadRepository
import com.gallaza.gallazaSdk.api.initialization.GallazaSettingsV2
import com.gallaza.gallazaSdk.idenfycore.networking.models.responseBodies.PartnerInfo

class PartnerSessionHolder {

    var identificationSession: GallazaSessionConfig? = null
        private set

    var uploadHandler: LocalFileStore? = null
        private set

    fun initIdentificationSession(gallazaSettings: GallazaSettingsV2, partnerInfo: PartnerInfo, storeUserDetailsDetails: GallazaConfigStore) {
        identificationSession = GallazaSessionConfig(partnerInfo, gallazaSettings, storeUserDetailsDetails)
    }

    fun initUploadHandler(
        storeIdentificationSessionData: GallazaSessionStore,
        backgroundUploadingDataSource: FileStore,
        gallazaInternalLoggingHandlerUseCase: InternalLoggingHandler,
        apiServiceProvider: ApiServiceProvider,
        rxJavaUtils: SchedulerProvider
    ) {
        uploadHandler = PhotoUploadRepository(
            storeIdentificationSessionData,
            backgroundUploadingDataSource,
            gallazaInternalLoggingHandlerUseCase,
            apiServiceProvider.createApiService(),
            rxJavaUtils
        )
    }
}
