/*
 * Describes one profile reminder: its kind, title, subtitle, button label, click handler and
 * whether it is shown as a warning. Every field defaults to null, so an instance can be built with
 * any subset of them. The three companion factories fill every field. Each reads its three texts
 * from string resources through Privirix.context() at the moment it is called and passes the
 * caller's listener through unchanged. Of the three, only the device-issue factory marks its
 * reminder as a warning.
 */
package ch.privirix.threesixty.app.adapters.profile.profileReminder

import android.view.View
import ch.privirix.threesixty.app.R
import ch.privirix.threesixty.app.app.Privirix

class ProfileReminderConfiguration(
    val type: ReminderType? = null,
    val title: String? = null,
    val subtitle: String? = null,
    val buttonTitle: String? = null,
    val listener: View.OnClickListener? = null,
    private val warning: Boolean? = null
) {

    enum class ReminderType {
        DEVICE_ISSUE, BMI, DEVICE_CONNECT
    }

    /**
     * Collapses the nullable flag to a plain Boolean: null and false both read as false, so only
     * an explicit true makes a warning.
     */
    val isWarning: Boolean
        get() = warning == true

    companion object {
        @JvmStatic
        fun deviceConnectionIssueReminder(listener: View.OnClickListener): ProfileReminderConfiguration {
            return ProfileReminderConfiguration(
                type = ReminderType.DEVICE_ISSUE,
                title = Privirix.context().getString(R.string.profile_reminders_deviceIssue_title),
                subtitle = Privirix.context().getString(R.string.profile_reminders_deviceIssue_message),
                buttonTitle = Privirix.context().getString(R.string.profile_reminders_deviceIssue_buttonTitle),
                listener = listener,
                warning = true
            )
        }

        @JvmStatic
        fun bmiReminder(listener: View.OnClickListener): ProfileReminderConfiguration {
            return ProfileReminderConfiguration(
                type = ReminderType.BMI,
                title = Privirix.context().getString(R.string.profile_reminders_bmi_title),
                subtitle = Privirix.context().getString(R.string.profile_reminders_bmi_message),
                buttonTitle = Privirix.context().getString(R.string.profile_reminders_bmi_buttonTitle),
                listener = listener,
                warning = false
            )
        }

        @JvmStatic
        fun connectDeviceReminder(listener: View.OnClickListener): ProfileReminderConfiguration {
            return ProfileReminderConfiguration(
                type = ReminderType.DEVICE_CONNECT,
                title = Privirix.context().getString(R.string.profile_reminders_connectDevice_title),
                subtitle = Privirix.context().getString(R.string.profile_reminders_connectDevice_message),
                buttonTitle = Privirix.context().getString(R.string.profile_reminders_connectDevice_buttonTitle),
                listener = listener,
                warning = false
            )
        }
    }
}
