package app.document.model

import android.os.Parcelable
import app.identity.model.DocumentName
import com.gallaza.gallazaSdk.idenfycore.models.documentTypeData.DocumentTypeEnum
import kotlinx.parcelize.Parcelize

/**
 * Parcelable so instances can be put into a Bundle or Intent.
 */
@Parcelize
data class DocumentTypeData(
        val enum: DocumentTypeEnum,
        val nameUIViewModel: DocumentName
) : Parcelable {
    /** The document type, under the name most screens read it by. */
    val documentType: DocumentTypeEnum get() = enum
}

