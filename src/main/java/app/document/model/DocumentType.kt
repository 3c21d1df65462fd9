/*
 * Holds a document type read by Moshi from the JSON keys type, steps and additionalSteps, and
 * compares instances by value: two are equal when their type, step list and additional step map
 * are all equal.
 */
package app.document.model

import com.squareup.moshi.Json

class DocumentType(
  @field:Json(name = "type") val type: DocumentTypeData,
  @field:Json(name = "steps") val steps: List<String>,
  @field:Json(name = "additionalSteps")
  val additionalSteps: Map<String, StepLocalization>
) {

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other?.javaClass != DocumentType::class.java) return false

    val otherDocumentType = other as DocumentType
    if (type != otherDocumentType.type) return false
    if (steps != otherDocumentType.steps) return false
    if (additionalSteps != otherDocumentType.additionalSteps) return false

    return true
  }

  /**
   * Mixes the same three fields in the same order as equals, each time multiplying by 31, so equal
   * instances get equal hashes.
   */
  override fun hashCode(): Int {
    var result = type.hashCode()
    result = 31 * result + steps.hashCode()
    result = 31 * result + additionalSteps.hashCode()
    return result
  }
}
