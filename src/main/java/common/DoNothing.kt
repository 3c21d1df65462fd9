package common

/** Turns a when statement into an expression, so the compiler checks that it covers every case. */
fun Any?.doNothing() = Unit
