/*
 * Models a treatment plan whose nullable fields are read through accessors that turn nulls into
 * defaults such as 0, false or empty lists. Java serialization writes the default fields and then
 * the transient chat as a Gson JSON string, and reads them back in the same order. The plan's own
 * flags, its recommendation flag and each care provider's flag combine into one check for anything
 * unseen, which seen() and markAllCareProvidersAsSeen() clear. The display methods format the
 * dates with the locale from LocaleHelper.
 */
package ch.privirix.threesixty.app.models.plans

import android.content.Context
import ch.privirix.threesixty.app.R
import ch.privirix.threesixty.app.formatters.DateFormat
import ch.privirix.threesixty.app.helpers.LocaleHelper
import ch.privirix.threesixty.app.models.aida.ChatEntry
import ch.privirix.threesixty.app.models.profiles.ProfileInfo
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.io.IOException
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.io.Serializable
import org.joda.time.DateTime

data class TreatmentPlan(
    val id: Long? = null,
    var type: Type? = null,
    var subject: String? = null,
    var profile: ProfileInfo? = null,
    var newPlan: Boolean? = false,
    var newRecommendation: Boolean? = false,
    var from: DateTime? = null,
    var to: DateTime? = null,
    var created: DateTime? = null,
    var updated: DateTime? = null,
    var recommendations: List<Recommendation>? = null,
    var careProviders: List<CareProvider>? = null,
    var extendable: Boolean? = false,
    @Transient var chat: List<ChatEntry>? = null
) : Serializable {

    companion object {
        const val CARE_PROVIDERS_LIMIT = 15
    }

    // The chat is transient and is serialized separately as JSON.
    @Throws(IOException::class, ClassNotFoundException::class)
    private fun readObject(input: ObjectInputStream) {
        input.defaultReadObject()
        // TypeToken keeps the ArrayList<ChatEntry> element type, so Gson builds ChatEntry objects
        // instead of generic maps.
        val castType: java.lang.reflect.Type = object : TypeToken<ArrayList<ChatEntry>>() {}.type
        // This must come after defaultReadObject to match the order writeObject uses. A null chat
        // was written as the JSON text null, which Gson reads back as null.
        chat = Gson().fromJson(input.readObject().toString(), castType)
    }

    @Throws(IOException::class)
    private fun writeObject(output: ObjectOutputStream) {
        output.defaultWriteObject()
        // The chat string has to follow the default fields, because readObject reads it back after
        // them.
        output.writeObject(Gson().toJson(chat))
    }

    /**
     * A plan without an id reports 0.
     */
    fun id(): Long = id ?: 0

    private var careProvidersSeenRequestSent = false

    fun isTelecare(): Boolean {
        return Type.TELECARE == type
    }

    fun isAdReal(): Boolean {
        return Type.ADREAL == type
    }

    fun isNewPlan(): Boolean {
        return newPlan ?: false
    }

    fun hasNewRecommendation(): Boolean {
        return newRecommendation ?: false
    }

    fun hasNewRecommendationOrNewPlan(): Boolean {
        // True if the plan, its recommendations or any care provider is flagged as new.
        return hasNewRecommendation() || isNewPlan() || hasNewCareProvider()
    }

    private fun hasNewCareProvider(): Boolean {
        // A null list counts as having no new care provider.
        return careProviders?.any { it.newCareProvider() } ?: false
    }

    fun markAllCareProvidersAsSeen() {
        careProviders?.forEach { it.seen() }
    }

    /**
     * Care provider flags are left as they are, so hasNewRecommendationOrNewPlan can stay true
     * until markAllCareProvidersAsSeen is also called.
     */
    fun seen() {
        newPlan = false
        newRecommendation = false
    }

    fun wasCareProvidersSeenRequestSent(): Boolean {
        return careProvidersSeenRequestSent
    }

    /**
     * Nothing shown here sets this back to false.
     */
    fun careProvidersSeenRequestSent() {
        careProvidersSeenRequestSent = true
    }

    fun lastDate(context: Context): String {
        // The updated date takes precedence. The created date is used only when updated is null,
        // and it may itself be null.
        return if (updated != null) {
            context.getString(
                R.string.treatmentPlans_header_updatedProfile,
                DateFormat.dateMonthYearSpace(updated!!, LocaleHelper.locale()), profile?.name(),
            )
        } else {
            context.getString(
                R.string.treatmentPlans_header_createdProfile,
                DateFormat.dateMonthYearSpace(created, LocaleHelper.locale()), profile?.name(),
            )
        }
    }

    /**
     * Uses the same choice of date as lastDate, but the text has no profile name.
     */
    fun lastRowDate(context: Context): String {
        return if (updated != null) {
            context.getString(
                R.string.treatmentPlans_header_updated,
                DateFormat.dateMonthYearSpace(updated!!, LocaleHelper.locale())
            )
        } else {
            context.getString(
                R.string.treatmentPlans_header_created,
                DateFormat.dateMonthYearSpace(created, LocaleHelper.locale())
            )
        }
    }

    fun recommendations(): List<Recommendation> {
        return recommendations ?: ArrayList()
    }

    fun careProviders(): List<CareProvider> {
        return careProviders ?: ArrayList()
    }

    fun selectedCareProviders(): Array<String?> {
        // Keeps the order of careProviders. A null list gives an empty array.
        return careProviders?.map { it.id }?.toTypedArray() ?: arrayOf()
    }

    // Adds the given care providers to this plan's.
    fun addCareProviders(careProviders: List<CareProvider>) {
        // Builds a new list from the current providers, or an empty list if there are none,
        // followed by the given ones. Duplicates are kept.
        this.careProviders = careProviders() + careProviders
    }

    fun from(): String {
        return DateFormat.dateMonthYearSpace(from, LocaleHelper.locale())
    }

    fun to(): String {
        return DateFormat.dateMonthYearSpace(to, LocaleHelper.locale())
    }

    fun isExtendable(): Boolean {
        // A null extendable counts as false, and a TELECARE or null type is never extendable.
        return extendable == true && isAdReal()
    }

    fun notExtendable() {
        extendable = false
    }

    /**
     * Both ends are replaced, and null values are allowed.
     */
    fun period(from: DateTime?, to: DateTime?) {
        this.from = from
        this.to = to
    }

    fun hasChat(): Boolean {
        // Both a null chat and an empty chat count as having no chat.
        return !chat.isNullOrEmpty()
    }

    enum class Type {
        TELECARE, ADREAL
    }
}
