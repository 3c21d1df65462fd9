/*
 * Passes session finish and discard on to the session store; discard calls reset().
 */
package identification2

import app.identification.GallazaSessionStore

class SessionController(private val sessionStore: GallazaSessionStore) {
    fun finishSession() = sessionStore.finishSession()
    fun discardSession() = sessionStore.reset()
}
