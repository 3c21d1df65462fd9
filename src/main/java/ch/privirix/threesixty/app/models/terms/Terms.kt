/*
 * Pairs two optional TermsEntry values, tac and dpa, in one Serializable holder.
 */
package ch.privirix.threesixty.app.models.terms

import java.io.Serializable

class Terms(var tac: TermsEntry? = null, var dpa: TermsEntry? = null) : Serializable
