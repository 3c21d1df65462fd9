package app.identification2

/** Told when the identification is marked as suspected. */
interface SuspectedIdentificationListener {
    fun onSuspectedIdentification()
}
