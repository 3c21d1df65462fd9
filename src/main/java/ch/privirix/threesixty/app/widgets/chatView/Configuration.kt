/*
 * Holds the mutable, serializable state of one chat step: prompt text, answer buttons or custom
 * views, the chosen answer, loading and edit flags, and progress.
 */
package ch.privirix.threesixty.app.widgets.chatView

import android.view.View
import java.io.Serializable

class Configuration(var paragraph: String? = null, var description: String? = null,
                    var buttons: List<Button>? = null, var customViews: List<View>? = null,
                    var avatarImage: Int = 0, var selectedButton: Button? = null,
                    var selectedText: String? = null, var selectedView: View? = null,
                    var isLoading: Boolean = false, var isLoadingMed: Boolean = false,
                    var hideEdit: Boolean = false, var editListener: EditListener? = null, var progress: Int = 0,
                    var fullWidthCustomView: Boolean? = false):Serializable {
    /**
     * Shorthand for a question with buttons, leaving the other fields null, false or 0, and
     * fullWidthCustomView at its default false.
     */
    constructor(question: String, buttons: List<Button>, avatarImage: Int, editListener: EditListener)
            : this(question,null,buttons,null,avatarImage,null,null, null,
            false,false,false,editListener,0)
}
