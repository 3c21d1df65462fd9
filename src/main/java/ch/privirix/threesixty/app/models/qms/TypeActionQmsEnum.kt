/*
 * Enumerates three QMS actions: urgent call, standard call and booking.
 */
package ch.privirix.threesixty.app.models.qms

enum class TypeActionQmsEnum {
    CallUrgent, CallStandard, Book
}
