/*
 * Contract for starting a session with a token and the caller's disposables.
 */
package identification2

import io.reactivex.disposables.CompositeDisposable

interface SessionStarter {

    fun startSession(authToken: String, compositeDisposable: CompositeDisposable)
}
