/*
 * Lets the user answer one questionnaire question with a date, a time, or a date followed by a
 * time, and returns the chosen text to the caller. A caller builds the Intent with dateTimeIntent,
 * which carries the question and an optional supplement line; setupView reads them, titles the
 * screen and closes it for question kinds it cannot handle. Tapping the card opens Material
 * pickers, whose formatted output is kept in dateSelected or timeSelected, and for date-and-time
 * questions the date picker chains into the time picker. The save button hands the stored text
 * back under RESULT_DESCRIPTION with RESULT_OK, or marks the card as in error when nothing was
 * picked.
 */
package ch.privirix.threesixty.app.activities.services.common.questionnarie.datetimeinput

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import ch.privirix.threesixty.app.databinding.ScreenDateTimeInputBinding
import ch.privirix.threesixty.app.formatters.DateFormat
import ch.privirix.threesixty.app.helpers.LocaleHelper
import ch.privirix.threesixty.app.models.qms.questionnaire.QuestionnaireQuestion
import ch.privirix.threesixty.app.models.qms.questionnaire.QuestionnaireQuestionType
import ch.privirix.threesixty.app.utils.provideViewModels
import ch.privirix.threesixty.app.utils.base.BaseActivity
import ch.privirix.threesixty.app.utils.extension.setOnSafeClickListener
import ch.privirix.threesixty.app.utils.extension.visibleOrGone
import ch.privirix.threesixty.app.viewmodels.EmptyViewModel
import com.google.android.material.datepicker.CalendarConstraints
import com.google.android.material.datepicker.CompositeDateValidator
import com.google.android.material.datepicker.DateValidatorPointBackward
import com.google.android.material.datepicker.DateValidatorPointForward
import com.google.android.material.datepicker.MaterialDatePicker
import com.google.android.material.timepicker.MaterialTimePicker
import com.google.android.material.timepicker.TimeFormat
import org.joda.time.DateTime
import java.io.Serializable
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.TimeZone

class DateTimeInputActivity : BaseActivity<EmptyViewModel, ScreenDateTimeInputBinding>(ScreenDateTimeInputBinding::inflate) {

    companion object {
        private const val SUPPLEMENT_DESCRIPTION = "supplement_description"
        private const val QUESTION_TYPE_ENTRY = "question_type_entry"

        /**
         * Extra key of the result Intent; its value is the formatted answer chosen in
         * onDoneAction.
         */
        const val RESULT_DESCRIPTION = "RESULT_DESCRIPTION"

        /**
         * The question travels as a Serializable extra and is read back by questionType; s becomes
         * the optional line shown above the title.
         */
        fun Context.dateTimeIntent(question: QuestionnaireQuestion?, s: String? = null): Intent {
            val intent = Intent(this, DateTimeInputActivity::class.java)
            intent.putExtra(QUESTION_TYPE_ENTRY, question as Serializable?)
            intent.putExtra(SUPPLEMENT_DESCRIPTION, s)
            return intent
        }
    }

    override val viewModel: EmptyViewModel by provideViewModels()

    private val supplementDescription by lazy { intent.getStringExtra(SUPPLEMENT_DESCRIPTION) }

    private val questionType: QuestionnaireQuestion? by lazy {
        // The typed getSerializableExtra overload only exists from API 33 on
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getSerializableExtra(QUESTION_TYPE_ENTRY, QuestionnaireQuestion::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent.getSerializableExtra(QUESTION_TYPE_ENTRY) as? QuestionnaireQuestion
        }
    }

    /**
     * Taken on first access and then reused, so every time picker opened later on this screen
     * starts at the hour and minute of that first moment, not the current one.
     */
    private val currentDate by lazy { DateTime() }

    override fun setupView() {
        super.setupView()

        binding.titleSupplementDescription.visibleOrGone(!supplementDescription.isNullOrEmpty())
        binding.titleSupplementDescription.text = supplementDescription ?: ""

        // With no question the screen stays open but untitled; the card tap, the pickers and the
        // save action also return early in that case.
        when (val question = questionType) {
            null -> return
            else -> {
                binding.titleText.text = question.prompt ?: ""
                // Only DATE_AND_TIME questions whose format counts as time, date and time, or date
                // are shown; any other type or format closes the screen without setting a result.
                when (question.type) {
                    QuestionnaireQuestionType.DATE_AND_TIME -> {
                        when {
                            question.isTimeFormat() -> binding.cardSelectDateTime.initialize(true)
                            question.isDateAndTimeFormat() || question.hasDateFormat() ->
                                binding.cardSelectDateTime.initialize(false)

                            else -> finish()
                        }
                    }

                    else -> {
                        finish()
                    }
                }
            }
        }
    }

    override fun bindViewEvents() {
        super.bindViewEvents()

        binding.saveButton.setOnSafeClickListener { onDoneAction() }
        binding.cardSelectDateTime.setOnSafeClickListener {
            binding.cardSelectDateTime.setError(false)
            when (val question = questionType) {
                null -> return@setOnSafeClickListener
                else -> {
                    when {
                        // The time check runs first, so a question for which isTimeFormat holds
                        // always gets the time picker even if a date check would also hold.
                        question.isTimeFormat() -> onPickTime {
                            it?.let {
                                timeSelected = it
                                binding.cardSelectDateTime.setDateTimeSelected(timeSelected)
                            }
                        }

                        question.isDateAndTimeFormat() || question.hasDateFormat() -> onPickDate(question) {
                            it?.let {
                                dateSelected = it
                                // Only the shown text swaps slashes for dots; dateSelected keeps
                                // the formatter's own separators, and that unchanged value is what
                                // onDoneAction returns.
                                binding.cardSelectDateTime.setDateTimeSelected(dateSelected.replace(
                                    "/", "."))
                            }
                        }
                    }
                }
            }
        }
    }

    private fun onPickTime(time: (value: String?) -> Unit) {
        when (val question = questionType) {
            null -> return
            else -> {
                // Always a 12-hour dial; the returned string is shaped by getTimeByDynamicFormat
                // from question.format and the picker's hour (0 to 23) and minute.
                val picker =
                    MaterialTimePicker.Builder().setTimeFormat(TimeFormat.CLOCK_12H)
                        .setHour(currentDate.hourOfDay)
                        .setMinute(currentDate.minuteOfHour)
                        .setTitleText(question.prompt)
                        .build()
                picker.show(supportFragmentManager, "")
                // Only the positive button delivers a value; dismissing the picker leaves the
                // earlier selection untouched.
                picker.addOnPositiveButtonClickListener {
                    time.invoke(
                        DateFormat.getTimeByDynamicFormat(
                            question.format,
                            picker.hour,
                            picker.minute,
                        ))
                }
            }
        }
    }

    private fun onPickDate(question: QuestionnaireQuestion, dateTime: (value: String?) -> Unit) {
        val minDate =
            DateFormat.getFormatDateService(question.format, question.min)
                .toCalendar(LocaleHelper.locale())
        val maxDate =
            DateFormat.getFormatDateService(question.format, question.max)
                .toCalendar(LocaleHelper.locale())
        val minDateMillis = minDate.timeInMillis
        val maxDateMillis = maxDate.timeInMillis
        val today = MaterialDatePicker.todayInUtcMilliseconds()

        val builder = MaterialDatePicker.Builder.datePicker().setTitleText(question.prompt)
        // Constraints are set only when the range is non-empty and contains today; a range that
        // excludes today just opens the picker on minDate without limiting choices, and an empty
        // or inverted range, such as both bounds equal, opens on today with no limits.
        if (maxDateMillis > minDateMillis) {
            if (minDateMillis <= today && today <= maxDateMillis) {
                builder.setCalendarConstraints(limitRangeDateSelected(minDateMillis, maxDateMillis)
                    .build())
                builder.setSelection(today)
            } else {
                builder.setSelection(minDateMillis)
            }
        } else {
            builder.setSelection(today)
        }

        val picker = builder.build()
        picker.show(supportFragmentManager, "")
        // A date-and-time question reports nothing until the chained time picker is confirmed, and
        // then gives the date part from getDateByDynamicFormat, a space and the time text; other
        // questions format the whole format against the picked UTC day.
        picker.addOnPositiveButtonClickListener {
            picker.selection?.let { selection ->
                if (question.isDateAndTimeFormat()) {
                    onPickTime {
                        it?.let { dateTime.invoke(
                            getDateByDynamicFormat(question.format, selection) + " " + it) }
                    }
                } else {
                    dateTime.invoke(android.text.format.DateFormat.format(question.format, utcCalendar(selection)).toString())
                }
            }
        }
    }

    /**
     * A day is enabled only when both validators accept it (allOf): on or after minDate by
     * DateValidatorPointForward and bounded above by maxDate by DateValidatorPointBackward. The
     * builder is returned unbuilt, so the caller builds it.
     */
    private fun limitRangeDateSelected(minDate: Long, maxDate: Long): CalendarConstraints.Builder {
        val constraintsBuilderRange = CalendarConstraints.Builder()
        val listValidators = ArrayList<CalendarConstraints.DateValidator>()
        listValidators.add(DateValidatorPointForward.from(minDate))
        listValidators.add(DateValidatorPointBackward.before(maxDate))
        constraintsBuilderRange.setValidator(CompositeDateValidator.allOf(listValidators))
        return constraintsBuilderRange
    }

    // Picker selections are UTC midnight, so they are read as UTC calendar dates
    private fun utcCalendar(selection: Long): Calendar =
        Calendar.getInstance(TimeZone.getTimeZone("UTC")).apply { timeInMillis = selection }

    // Formats the selection with the first space-separated part of the format that holds a date pattern
    private fun getDateByDynamicFormat(format: String?, selection: Long): String {
        // For example "dd.MM.yyyy HH:mm" splits into "dd.MM.yyyy" and "HH:mm"; the first piece
        // holds dd and is used, while "HH:mm" would not match because its minutes are lowercase. A
        // null, empty or date-free format gives an empty string, so the combined answer then
        // starts with a space.
        if (!format.isNullOrEmpty()) {
            val list = format.split(Regex(" "))
            val trimmedList = list
                .run {
                    // Drops trailing empty pieces left by trailing spaces; a format made only of
                    // spaces becomes an empty list.
                    val lastNonEmptyIndex = indexOfLast { it.isNotEmpty() }
                    if (lastNonEmptyIndex < 0) emptyList() else subList(0, lastNonEmptyIndex + 1)
                }

            trimmedList.forEachIndexed { _, s ->
                if (s.contains("dd") || s.contains("MM") || s.contains("yyyy")) {
                    return android.text.format.DateFormat.format(s, utcCalendar(selection)).toString()
                }
            }
        }
        return ""
    }

    /**
     * Both start empty and change only after a confirmed pick; onDoneAction reads dateSelected for
     * date questions and timeSelected for time-only questions.
     */
    var dateSelected = ""
    var timeSelected = ""

    private fun onDoneAction() {
        // Clearing first means a failed save shows a fresh error, and a successful one leaves none
        // behind.
        binding.cardSelectDateTime.setError(false)
        when (val question = questionType) {
            null -> return
            else -> {
                val description = when {
                    question.isTimeFormat() -> timeSelected
                    // Trimmed because a date part that formats to nothing leaves a leading space
                    // before the time.
                    question.isDateAndTimeFormat() || question.hasDateFormat() -> dateSelected.trim()
                    else -> ""
                }

                when {
                    // An empty answer keeps the screen open and flags the card; the flag is
                    // cleared again on the next card tap or save.
                    description.isNotEmpty() -> {
                        setResult(Activity.RESULT_OK,
                            Intent().apply { putExtra(RESULT_DESCRIPTION, description) })
                        finish()
                    }

                    else -> {
                        binding.cardSelectDateTime.setError(true)
                    }
                }
            }
        }
    }
}
