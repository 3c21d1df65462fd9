/*
 * Empty carries no value, while Success wraps exactly one value of type T.
 */
package app.result

sealed class Result<out T> {
    class Empty<T> : Result<T>()
    data class Success<T>(val data: T) : Result<T>()
}
