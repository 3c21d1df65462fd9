/*
 * Single-method callback interface that a listener implements to handle onCallPrivirix.
 */
package ch.privirix.threesixty.app.widgets

interface ActionListener {
    fun onCallPrivirix()
}
