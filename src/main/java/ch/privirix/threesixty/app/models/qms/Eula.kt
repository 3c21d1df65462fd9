/*
 * Serializable holder for an EULA's optional caption, description and consent text.
 */
package ch.privirix.threesixty.app.models.qms

import java.io.Serializable

class Eula(var caption : String? = null, var description : String? = null,var consent : String? = null):Serializable
