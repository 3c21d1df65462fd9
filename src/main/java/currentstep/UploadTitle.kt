package currentstep

/** The title of the upload screen: a string resource, or the step's own text. */
sealed class UploadTitle {
    data class TitleResource(val resId: Int) : UploadTitle()
    data class TitleText(val text: String) : UploadTitle()
}
