package app.document.model

/**
 * Document type with its identification steps, additional steps
 * and the front side processing id
 * */
class DocumentProcessingInfo(
  val documentType: String,
  val identificationSteps: List<String>,
  val additionalSteps: Map<String, StepLocalization>,
  processingId: String,
  val frontProcessingId: String,
  backProcessingId: String
)
