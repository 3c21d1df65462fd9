/*
 * Contract for processing one step's photos from a coroutine.
 */
package app.photos

interface BackgroundPhotosStepProcessor {
    suspend fun processStep(step: String)
}
