/*
 * Describes one questionnaire question, with helpers that interpret its fields. minNum and maxNum
 * parse the min and max strings, and the format checks classify a date or time pattern.
 * getButtonTextNumberExtended picks a button label from the unit.
 */
package ch.privirix.threesixty.app.models.qms.questionnaire

import android.content.Context
import ch.privirix.threesixty.app.R
import ch.privirix.threesixty.app.models.qms.TypeActionQmsEnum
import java.io.Serializable

class QuestionnaireQuestion : Serializable {
    var agree: String? = null
    var caption: String? = null
    var consent: String? = null
    var description: String? = null
    var format: String? = null
    var id: String? = null
    var no: String? = null
    var optional: Boolean? = null
    var options: List<QuestionnaireQuestionOption>? = null
    var prompt: String? = null
    var skip: String? = null
    var type: QuestionnaireQuestionType? = null
    var yes: String? = null
    var min :String = ""
    var max :String = ""
    var action :TypeActionQmsEnum = TypeActionQmsEnum.CallUrgent

    /**
     * An empty or non-numeric string parses to 0.0, so an unset bound looks the same as a real
     * zero: "abc" gives 0.0 and "1.5" gives 1.5.
     */
    val minNum: Double
        get() {
            val min = min.toDoubleOrNull()
            return min ?: 0.0
        }

    val maxNum: Double
        get() {
            val max = max.toDoubleOrNull()
            return max ?: 0.0
        }

    var unit :UNIT = UNIT.unknown

    enum class UNIT(var value: String){
        cm("Cm"),
        kg("Kg"),
        unknown("")
    }


    /**
     * These are plain substring tests on the pattern. "HH:mm" has a time but no date, so
     * isTimeFormat is true, while "dd.MM.yyyy HH:mm" makes isDateAndTimeFormat true. A null format
     * gives false in every check.
     */
    fun hasTimeFormat(): Boolean {
        return format?.let { it.contains("HH") || it.contains("mm") || it.contains("ss") } ?: false
    }

    fun hasDateFormat(): Boolean {
        return format?.let { it.contains("dd") || it.contains("MM") || it.contains("yyyy") } ?: false
    }

    fun isTimeFormat(): Boolean {
        return hasTimeFormat() && !hasDateFormat()
    }

    fun isDateAndTimeFormat(): Boolean {
        return hasTimeFormat() && hasDateFormat()
    }

    /**
     * Only cm and kg get dedicated labels; unknown falls back to the generic description text.
     */
    fun getButtonTextNumberExtended(
        context: Context
    ): String =
        when (unit) {
            UNIT.cm -> context.getString(R.string.button_addHeight)
            UNIT.kg -> context.getString(R.string.button_addWeight)
            else -> context.getString(R.string.button_addDescription)
        }

}
