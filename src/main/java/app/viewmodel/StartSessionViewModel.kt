/*
 * Keeps the settings and disposable given to init, then on startSession passes the settings' auth
 * token and that disposable to the SessionStarter.
 */
package app.viewmodel

import com.gallaza.gallazaSdk.api.initialization.GallazaSettingsV2
import identification2.SessionStarter
import io.reactivex.disposables.CompositeDisposable

/**
 * Starts the identification session with the stored settings and disposable.
 */
class StartSessionViewModel {

    private lateinit var gallazaSettings: GallazaSettingsV2
    private lateinit var libraryLifecycleDisposable: CompositeDisposable
    lateinit var startIdentificationSessionToAPIUseCase: SessionStarter

    /**
     * init must run first and startIdentificationSessionToAPIUseCase must be assigned, or reading
     * these lateinit properties throws UninitializedPropertyAccessException.
     */
    fun startSession() {
        startIdentificationSessionToAPIUseCase.startSession(gallazaSettings.authToken, libraryLifecycleDisposable)
    }


    fun init(gallazaSettings: GallazaSettingsV2, libraryLifecycleDisposable: CompositeDisposable) {
        this.gallazaSettings = gallazaSettings
        this.libraryLifecycleDisposable = libraryLifecycleDisposable
    }
}
