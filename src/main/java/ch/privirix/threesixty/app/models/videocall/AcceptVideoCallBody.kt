/*
 * Holds one nullable twilioAccessToken string, which defaults to null.
 */
package ch.privirix.threesixty.app.models.videocall

class AcceptVideoCallBody(var twilioAccessToken: String? = null)
