/*
 * Tracks progress through one document's identification steps with an index into combinedSteps
 * that starts at -1, before any step. Callers move forward with advance() and ask for the current
 * or next step name to decide on face, NFC and MIRALIA handling. The session also keeps the
 * original step list and a list of image upload steps. All four pieces of state are written to a
 * Parcel in a fixed order, and createFromParcel must read them back in that same order. resetSteps
 * swaps in a new combined list, rebuilds the upload steps from it and rewinds the index to -1.
 */
package app.document.model

import android.os.Parcel
import android.os.Parcelable
import app.document.StepListMapper
import com.gallaza.gallazaSdk.idenfycore.models.documentTypeData.Step
import kotlinx.parcelize.parcelableCreator

/**
 * Identification session's data
 * Keeps track of the current step, all steps and the image upload steps
 * */
class IdentificationSession(
  val documentTypeData: DocumentTypeData,
  combinedStepList: List<IdentificationStep>,
  originalStepList: List<IdentificationStep>,
  imageUploadSteps: List<UploadStep>,
  index: Int = -1
) : Parcelable {

  /**
   * The list that stepping walks through; index always points into this list, never into steps.
   */
  var combinedSteps: List<IdentificationStep> = combinedStepList

  /**
   * Only replaced through its setter; resetSteps leaves it untouched.
   */
  var steps: List<IdentificationStep> = originalStepList

  /**
   * Only the reference is private to set, so callers can still add or remove entries in the list.
   */
  var imageUploadSteps: MutableList<UploadStep> = imageUploadSteps.toMutableList()
    private set

  var index: Int = index // Index of the current step, -1 before the first one
    private set

  override fun toString(): String = "$index"

  override fun describeContents(): Int = 0

  /**
   * Each list is written as its size followed by its items, and index goes last; a change here
   * needs the same change in createFromParcel.
   */
  override fun writeToParcel(out: Parcel, flags: Int) {
    documentTypeData.writeToParcel(out, flags)

    out.writeInt(combinedSteps.size)
    for (step in combinedSteps) {
      out.writeParcelable(step, flags)
    }

    out.writeInt(steps.size)
    for (step in steps) {
      out.writeParcelable(step, flags)
    }

    out.writeInt(imageUploadSteps.size)
    for (step in imageUploadSteps) {
      out.writeParcelable(step, flags)
    }

    out.writeInt(index)
  }

  companion object CREATOR : Parcelable.Creator<IdentificationSession> {
    /**
     * Reads each size before its items, so the list capacities match what was written; a null item
     * fails at the !!.
     */
    override fun createFromParcel(parcel: Parcel): IdentificationSession {
      val documentTypeData = parcelableCreator<DocumentTypeData>().createFromParcel(parcel)

      val combinedStepListSize = parcel.readInt()
      val combinedStepList = ArrayList<IdentificationStep>(combinedStepListSize)
      repeat(combinedStepListSize) {
        // writeParcelable stores each step's class, so reading needs a class loader that can load
        // the IdentificationStep and UploadStep subclasses.
        combinedStepList.add(parcel.readParcelable(IdentificationSession::class.java.classLoader)!!)
      }

      val stepListSize = parcel.readInt()
      val stepList = ArrayList<IdentificationStep>(stepListSize)
      repeat(stepListSize) {
        stepList.add(parcel.readParcelable(IdentificationSession::class.java.classLoader)!!)
      }

      val imageUploadStepSize = parcel.readInt()
      val imageUploadSteps = ArrayList<UploadStep>(imageUploadStepSize)
      repeat(imageUploadStepSize) {
        imageUploadSteps.add(parcel.readParcelable(IdentificationSession::class.java.classLoader)!!)
      }

      val index = parcel.readInt()
      return IdentificationSession(
        documentTypeData,
        combinedStepList,
        stepList,
        imageUploadSteps,
        index
      )
    }

    override fun newArray(size: Int): Array<IdentificationSession?> {
      return arrayOfNulls(size)
    }
  }

  ////////////////////////////////
  // Stepping functions //////////
  ////////////////////////////////

  fun getCurrentStep(): IdentificationStep {
    // Throws when index is -1 or past the end, so call it only after advance() has moved onto a
    // step.
    return combinedSteps[index]
  }

  fun getCurrentStepName(): String {
    return combinedSteps[index].name
  }

  fun getNextStepName(): String {
    return combinedSteps[nextIndex()].name
  }

  /**
   * Only a position; it may equal combinedSteps.size when no step follows.
   */
  private fun nextIndex(): Int {
    return index + 1
  }

  fun advance() {
    index++
  }

  /**
   * True when the current step is the final one, e.g. with 3 steps and index 2, 2 + 1 equals 3.
   */
  fun isLastStep(): Boolean {
    return index + 1 == combinedSteps.size
  }

  /**
   * Checks isFinished first so getNextStepName never reads past the end of the list; a finished
   * session answers false.
   */
  fun hasNextNonFaceStep(): Boolean {
    return if (isFinished()) {
      false
    } else {
      getNextStepName() != Step.FACE.name
    }
  }

  fun isNextStepFace(): Boolean {
    return if (isFinished()) {
      false
    } else {
      getNextStepName() == Step.FACE.name
    }
  }

  fun isNextStepNfc(): Boolean {
    return if (isFinished()) {
      false
    } else {
      getNextStepName() == Step.NFC.name
    }
  }

  /**
   * True once no step follows the current one: with 3 steps and index 2 the next index is 3, which
   * equals the size.
   */
  fun isFinished(): Boolean {
    return nextIndex() == combinedSteps.size
  }

  /**
   * The -1 check comes first, so getCurrentStepName is never called before the first step.
   */
  fun isOnSpecialStep(): Boolean {
    return index == -1 // Before the first step
      || getCurrentStepName() == Step.FACE.name // Face capture step
      || getCurrentStepName() == Step.NFC.name // NFC step
      || getCurrentStepName() == Step.MIRALIA.name // MIRALIA step
  }

  /**
   * Before the first step this counts as not face and returns true without reading the list.
   */
  fun isCurrentNotFace(): Boolean {
    return index == -1 || getCurrentStepName() != Step.FACE.name
  }

  /**
   * Leaves steps as it was, so the original list can differ from combinedSteps afterwards.
   */
  fun resetSteps(steps: List<IdentificationStep>) {
    index = -1
    combinedSteps = steps
    imageUploadSteps = StepListMapper.toStepListItems(steps).toMutableList()
  }

}
