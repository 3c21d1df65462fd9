/*
 * Holds a fixed retry delay of 500 milliseconds as a shared constant.
 */
package delay

object RetryDelay {

    val delayMillis: Long = 500L

}
