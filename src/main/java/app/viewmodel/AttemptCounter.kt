/*
 * Keeps two independent counters of attempts; each advance method returns true while attempts
 * remain and wraps back to zero once they run out.
 */
package app.viewmodel

public class AttemptCounter {
    public var firstCounter: Int = 0
    public var secondCounter: Int = 0

    // Each counter allows five advances; the sixth resets it to zero and reports false.
    fun advanceFirstCounter () : Boolean {
        firstCounter += 1
        return when (firstCounter >= 6)  {
            true -> {
                firstCounter = 0
                false
            }
            false -> {
                true
            }
        }
    }

    /**
     * Mirrors the first counter: with secondCounter at 5, this call makes it 6, resets it to 0 and
     * returns false.
     */
    fun advanceSecondCounter () : Boolean {
        secondCounter += 1
        return when (secondCounter >= 6)  {
            true -> {
                secondCounter = 0
                false
            }
            false -> {
                true
            }
        }
    }

}
