/*
 * Contract for opening a system picker for PDF files or images.
 */
package app.document.picker

import androidx.fragment.app.FragmentActivity

interface DocumentPicker {

    fun launchPdfPicker(activity: FragmentActivity?)

    fun launchImagePicker(activity: FragmentActivity?)
}
