/*
 * Holds which identification step's instructions are shown and publishes the matching list of
 * instruction pages to observers. A caller first sets the kind with setCurrentInstruction, then
 * calls loadPhotos with a Context. loadPhotos picks the catalog builder for that kind and writes
 * its list into photoList through LiveData's value setter, which must run on the main thread.
 * Kinds without a branch leave photoList as it was.
 */
package app.instruction3

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.util.exhaustive
import app.gallaza.instructions.InstructionCatalog
import app.model.PageInfo
import com.gallaza.gallazaSdk.idenfycore.presentation.models.InstructionEnum

class InstructionViewModel : ViewModel() {
    /**
     * Starts as INSTRUCTION_NOT_NEEDED, which has no branch, so calling loadPhotos before
     * setCurrentInstruction publishes nothing.
     */
    private var _currentInstruction = InstructionEnum.INSTRUCTION_NOT_NEEDED
    val currentInstruction get() = _currentInstruction
    val photoList = MutableLiveData<List<PageInfo>>()


    fun setCurrentInstruction(currentInstructionEnum: InstructionEnum) {
        _currentInstruction = currentInstructionEnum
    }

    fun loadPhotos(context: Context) {
        when (currentInstruction) {
            InstructionEnum.PASSPORT -> {
                photoList.value = InstructionCatalog.passportInstructions(context)
            }

            InstructionEnum.ID_CARD_FRONT,
            -> {
                photoList.value = InstructionCatalog.idCardFrontInstructions(context)

            }

            InstructionEnum.ID_CARD_BACK -> {
                photoList.value = InstructionCatalog.idCardBackInstructions(context)
            }

            InstructionEnum.DRIVER_LICENSE -> {
                photoList.value = InstructionCatalog.drivingLicenseFrontInstructions(context)
            }

            InstructionEnum.RESIDENCE_PERMIT_FRONT -> {
                photoList.value = InstructionCatalog.residencePermitFrontInstructions(context)
            }

            InstructionEnum.RESIDENCE_PERMIT_BACK -> {
                photoList.value = InstructionCatalog.residencePermitBackInstructions(context)
            }

            InstructionEnum.OTHER_FRONT -> {
                photoList.value = InstructionCatalog.otherDocumentsFrontInstructions(context)
            }

            InstructionEnum.OTHER_BACK -> {
                photoList.value = InstructionCatalog.otherDocumentsBackInstructions(context)
            }

            InstructionEnum.FACE_PHOTO -> {
                // Plain face photo passes false to faceInstructions; the liveness variant below
                // passes true, so both share one builder.
                photoList.value = InstructionCatalog.faceInstructions(context, false)
            }

            InstructionEnum.FACE_PHOTO_WITH_LIVENESS -> {
                photoList.value = InstructionCatalog.faceInstructions(context, true)
            }

            else -> {}
        }.exhaustive
    }
}
