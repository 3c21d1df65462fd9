package sdk.support

import java.util.UUID

object RandomIdProvider {

    /**
     * Generates a new random id by using UUID
     * @return String - can never be null
     */
    fun generateUuid(): String {

        // A random (version 4) UUID in its 36-character hyphenated form.
        return UUID.randomUUID().toString()
    }
}
