package app.document.model

import com.squareup.moshi.Json

/**
 * Moshi-mapped localized texts and boolean settings for one additional step.
 */
class StepLocalization(
  @field:Json(name = "texts") val texts: Map<String, Map<String, String>>,
  @field:Json(name = "settings") val settings: Map<String, Boolean>
)
