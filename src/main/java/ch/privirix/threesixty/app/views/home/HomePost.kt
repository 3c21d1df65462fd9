/*
 * Serializable home-feed post whose fields are all nullable and mutable. Its helpers derive
 * display values from them: whether the post is a greeting, a greeting chosen by the current hour,
 * the title to show depending on tenant and insurance name, and a fixed string for the news type.
 */
package ch.privirix.threesixty.app.views.home

import android.content.Context

import ch.privirix.threesixty.app.R
import ch.privirix.threesixty.app.app.Privirix

import java.io.Serializable

import org.joda.time.DateTime

data class HomePost(
    var title: String? = null,
    var description: String? = null,
    var buttonLabel: String? = null,
    var buttonLink: String? = null,
    var picture: String? = null,
    var redirectSection: RedirectSection? = null,
    var newsType: NewsType? = null,
    var whitelist: List<String>? = null,
    var logo: String? = null,
    var insuranceName: String? = null
) : Serializable {

    enum class RedirectSection {
        APPOINTMENT,
        TREATMENT_PLAN,
        SERVICES,
        PROFILE,
        BASIC_MEDICAL_INFORMATION,
        DOCTOR_NETWORK,
        MESSAGING,
        PERSONAL_INFORMATION,
        CREATE_PROFILE,
        DEVICE_CONNECTION,
        VERIFY_PROFILE,
        GREETING
    }

    enum class NewsType {
        INSURANCE_NEWS, PRIVIRIX_NEWS
    }

    /**
     * True only when redirectSection is GREETING; a null section gives false.
     */
    fun hasSalutation(): Boolean {
        return redirectSection?.let {
            redirectSection == HomePost.RedirectSection.GREETING
        } ?: run {
            false
        }
    }

    fun greeting(): String {
        val context = Privirix.context()
        // The hour of day in Joda's default time zone picks the string: 5–10 gives morning, 11–18
        // afternoon, and anything else evening. For example, 04:59 gives evening and 19:00 gives
        // evening.
        val rightNow = DateTime.now().toLocalTime()
        val hour = rightNow.hourOfDay
        return when (hour) {
            in 5..10 -> context.getString(R.string.createAppointment_symptoms_selectionAIDAorFreeText_greeting_morning)
            in 11..18 -> context.getString(R.string.createAppointment_symptoms_selectionAIDAorFreeText_greeting_afternoon)
            else -> context.getString(R.string.createAppointment_symptoms_selectionAIDAorFreeText_greeting_evening)
        }
    }

    fun showTitle(context: Context): String {
        // Outside the Privirix tenant, a non-empty insuranceName replaces the title with the
        // partner message. Otherwise a null title becomes an empty string.
        return if (!Privirix.isPrivirixTenant() && !insuranceName.isNullOrEmpty()) {
            context.getString(R.string.home_news_insurance_partner_message, insuranceName)
        } else {
            title.orEmpty()
        }
    }

    /**
     * A null newsType yields an empty string; INSURANCE_NEWS maps to "insurance_news" and
     * PRIVIRIX_NEWS to "privirix_news".
     */
    fun getNewsTypeString(): String {
        return newsType?.let { newsType ->
            if (newsType == NewsType.INSURANCE_NEWS) {
                "insurance_news"
            } else {
                "privirix_news"
            }
        } ?: ""
    }
}
