/*
 * Serializable record of one terms text with its id, type and disclaimer fields, all nullable.
 */
package ch.privirix.threesixty.app.models.terms

import java.io.Serializable

class TermsEntry(var id: Long? = null, var text: String? = null, var type: String? = null,
                 var disclaimerVersion: Long? = null, var disclaimerText: String? = null) : Serializable
