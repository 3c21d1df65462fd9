/*
 * Enumerates the three source systems: PMSG, DOC_CIRRUS and PMS3.
 */
package ch.privirix.threesixty.app.models.profiles

enum class SourceSystem{
    PMSG, DOC_CIRRUS, PMS3
}
