/*
 * Holds the home screen's data as LiveData that separate API calls fill. On success each list load
 * writes its result. On failure it keeps the previous value, or writes an empty list if nothing
 * has loaded yet. Most private sources reach observers only through mediators, which pair
 * reminders with unread items and join header posts with news and insurance. loadContent starts
 * five loads under a DispatchGroup and clears the chosen loading flag only once every one of them
 * has called back. Services, insurance details and the treatment badge are loaded on their own.
 */
package ch.privirix.threesixty.app.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import ch.privirix.threesixty.app.api.account.AccountApi
import ch.privirix.threesixty.app.api.account.verification.endpoints.GetGallazaAvailability
import ch.privirix.threesixty.app.api.base.RequestError
import ch.privirix.threesixty.app.api.configtool.ConfigToolApi
import ch.privirix.threesixty.app.api.configtool.endpoints.GetHomeHeaderPages
import ch.privirix.threesixty.app.api.configtool.endpoints.GetHomeInsuranceNews
import ch.privirix.threesixty.app.api.configtool.endpoints.GetPrivirixHomeNews
import ch.privirix.threesixty.app.api.insurances.InsuranceApi
import ch.privirix.threesixty.app.api.insurances.endpoints.GetInsurance
import ch.privirix.threesixty.app.api.reminders.ReminderApi
import ch.privirix.threesixty.app.api.reminders.endpoints.GetReminders
import ch.privirix.threesixty.app.api.service.ServicesApi
import ch.privirix.threesixty.app.api.service.endpoints.GetHomeServices
import ch.privirix.threesixty.app.api.treatments.TreatmentsApi
import ch.privirix.threesixty.app.api.treatments.endpoints.GetUpdateCount
import ch.privirix.threesixty.app.api.unreadItems.UnreadItemsApi
import ch.privirix.threesixty.app.api.unreadItems.endpoints.GetUnreadItems
import ch.privirix.threesixty.app.app.Privirix
import ch.privirix.threesixty.app.events.UpdateTreatmentPlansBadgeEvent
import ch.privirix.threesixty.app.events.UpdateUnreadItemEvent
import ch.privirix.threesixty.app.helpers.DispatchGroup
import ch.privirix.threesixty.app.helpers.LocaleHelper
import ch.privirix.threesixty.app.models.configtool.Insurance
import ch.privirix.threesixty.app.models.profiles.Profile
import ch.privirix.threesixty.app.models.profiles.ProfileList
import ch.privirix.threesixty.app.models.reminders.HomeReminder
import ch.privirix.threesixty.app.models.services.PrivirixService
import ch.privirix.threesixty.app.models.unreadItems.UnreadItem
import ch.privirix.threesixty.app.preferences.NormalPreferences
import ch.privirix.threesixty.app.utils.livedata.PairMediatorLiveData
import ch.privirix.threesixty.app.utils.livedata.TripleMediatorLiveData
import ch.privirix.threesixty.app.views.home.HomePost

/**
 * Content of the home shell, shared by MainActivity and its tabs: services, header pages and
 * news, reminders, unread items, the account verification banner and the badges.
 */
class HomeViewModel : ViewModel() {

    /**
     * Filled by loadServiceContent.
     */
    val servicesLiveData = MutableLiveData<List<PrivirixService>>()
    val remindersLiveData = MutableLiveData<List<HomeReminder>>()
    /**
     * Private; observers see it only through combinedRemindersLiveData.
     */
    private val unreadItemsLiveData = MutableLiveData<List<UnreadItem>>()
    private val headerPostsLiveData = MutableLiveData<List<HomePost>>()
    private val newsPostsLiveData = MutableLiveData<List<HomePost>>()
    /**
     * Null clears the insurance branding; loadInsuranceDetails sets it.
     */
    private val insuranceLiveData = MutableLiveData<Insurance?>()
    /**
     * True when the last successful unread load held at least one chat item; it also feeds the
     * More badge.
     */
    val hasUnreadChatItemsLiveData = MutableLiveData<Boolean>()
    /**
     * Starts false; the first loadContent turns it on and off.
     */
    val isLoadingContentLiveData = MutableLiveData(false)
    /**
     * Starts false; later loadContent calls turn it on and off.
     */
    val isLoadingMoreContentLiveData = MutableLiveData(false)

    /**
     * First: whether the account verification banner shows; second: whether verification is
     * available.
     */
    val gallaZaStatusAvailabilityLiveData = MutableLiveData<Pair<Boolean, Boolean>>()

    /**
     * Reminders and unread items as one pair, for views that show both.
     */
    val combinedRemindersLiveData: LiveData<Pair<List<HomeReminder>?, List<UnreadItem>?>> =
        PairMediatorLiveData(remindersLiveData, unreadItemsLiveData)

    /**
     * Header posts, news posts and the insurance together, so header, news and logo update as one
     * value.
     */
    val combinedNewAndLogosLiveData: LiveData<Triple<List<HomePost>?, List<HomePost>?, Insurance?>> =
        TripleMediatorLiveData(headerPostsLiveData, newsPostsLiveData, insuranceLiveData)

    /**
     * The profiles, and whether something in the More tab is unread.
     */
    val combinedMoreBadgeLiveData: LiveData<Pair<ProfileList?, Boolean?>> =
        PairMediatorLiveData(Privirix.profilesManager.profilesLiveData, hasUnreadChatItemsLiveData)

    /**
     * The profile whose basic medical information the home links to: the main profile.
     */
    val bmiProfileId: Profile?
        get() = if (Privirix.isIdentified()) Privirix.profilesManager.getProfiles().main() else null

    fun loadServiceContent(isFirstTime: Boolean) {
        ServicesApi().getHomeServices(object : GetHomeServices.Callback {
            override fun success(result: List<PrivirixService>) {
                servicesLiveData.value = result
            }

            override fun error(error: RequestError) {
                // The first load shows no services on failure; later ones keep the last list.
                if (isFirstTime) servicesLiveData.value = emptyList()
            }
        })
    }

    /**
     * The first load shows the full loading state, later ones the smaller one; either ends when
     * every part has answered.
     */
    fun loadContent(isFirstTime: Boolean) {
        // For example, isFirstTime true picks isLoadingContentLiveData, and false picks
        // isLoadingMoreContentLiveData.
        val loading = if (isFirstTime) isLoadingContentLiveData else isLoadingMoreContentLiveData
        loading.value = true

        // Each enter below is matched by one leave in its load's completion. All five loads call
        // their completion on both success and error, so the notify block is reached either way.
        val group = DispatchGroup()
        group.enter()
        loadHeaderPages { group.leave() }
        group.enter()
        loadNews { group.leave() }
        group.enter()
        loadReminders { group.leave() }
        group.enter()
        loadUnreadItems { group.leave() }
        group.enter()
        loadVerificationAvailability { group.leave() }
        // Clears only the flag set above, so a first load and a refresh keep separate indicators.
        group.notify { loading.value = false }
    }

    /**
     * The completion is nullable so this load can also be called on its own, outside loadContent.
     */
    fun loadReminders(completion: (() -> Unit)?) {
        ReminderApi().getReminders(object : GetReminders.Callback {
            override fun success(result: List<HomeReminder>) {
                remindersLiveData.value = result
                completion?.invoke()
            }

            override fun error(error: RequestError) {
                // An empty list is written only when nothing was loaded before, so a failed
                // refresh keeps the reminders already shown.
                if (remindersLiveData.value == null) remindersLiveData.value = emptyList()
                completion?.invoke()
            }
        })
    }

    /**
     * Unread chat items are also kept in the preferences, where the chat screens look them up; the
     * treatments tab gets all of them for its badges.
     */
    fun loadUnreadItems(completion: (() -> Unit)?) {
        UnreadItemsApi().getUnreadItems(object : GetUnreadItems.Callback {
            override fun success(result: List<UnreadItem>) {
                // Only items of type CHAT count toward the chat badge and the stored chat list.
                val chatItems = result.filter { it.unreadItemType() == UnreadItem.UnreadItemType.CHAT }
                NormalPreferences.instance().saveChatUnreadItems(chatItems)
                unreadItemsLiveData.value = result
                // The event carries the full list, chat and non-chat items alike.
                UpdateUnreadItemEvent.post(result)
                hasUnreadChatItemsLiveData.value = chatItems.isNotEmpty()
                completion?.invoke()
            }

            override fun error(error: RequestError) {
                // Same rule as for reminders: an earlier list survives a failed refresh.
                if (unreadItemsLiveData.value == null) unreadItemsLiveData.value = emptyList()
                completion?.invoke()
            }
        })
    }

    /**
     * A null profile, or one without insurance, clears the insurance branding.
     */
    fun loadInsuranceDetails(profile: Profile?) {
        val insuranceId = profile?.insuranceCompany
        // isNullOrEmpty treats an empty id like a missing one. Past this check profile cannot be
        // null either, because a null profile yields a null id.
        if (insuranceId.isNullOrEmpty()) {
            insuranceLiveData.value = null
            return
        }
        // Requested in the current language, from the profile's own source system.
        InsuranceApi().getInsurance(GetInsurance.Request(LocaleHelper.language(), insuranceId), profile.sourceSystem(),
            object : GetInsurance.Callback {
                override fun success(result: Insurance) {
                    insuranceLiveData.value = result
                }

                override fun error(error: RequestError) {
                    // An error clears the branding instead of keeping the previous insurance.
                    insuranceLiveData.value = null
                }
            })
    }

    /**
     * The number of updated treatment plans goes to the badge, for a verified main profile only.
     */
    fun updateTreatmentPlansCount() {
        val mainProfile = Privirix.profilesManager.getProfiles().main()
        // All three must hold: a main profile exists, it is verified, and the profiles manager
        // allows fetching treatments or prescriptions.
        if (mainProfile != null && mainProfile.isVerified() && Privirix.profilesManager.shouldFetchTreatmentsOrPrescriptions()) {
            TreatmentsApi().getUpdateCount(object : GetUpdateCount.Callback {
                override fun success(result: Int) {
                    // The count goes out as an event, not through a LiveData of this class.
                    UpdateTreatmentPlansBadgeEvent.post(result)
                }

                override fun error(error: RequestError) {
                    // The badge keeps its last value.
                }
            })
        }
    }

    private fun loadHeaderPages(completion: () -> Unit) {
        ConfigToolApi().getHomeHeaderPages(GetHomeHeaderPages.Request(LocaleHelper.language()), object : GetHomeHeaderPages.Callback {
            override fun success(result: List<HomePost>) {
                headerPostsLiveData.value = result
                completion()
            }

            override fun error(error: RequestError) {
                // A failed refresh keeps the header posts already loaded.
                if (headerPostsLiveData.value == null) headerPostsLiveData.value = emptyList()
                completion()
            }
        })
    }

    /**
     * The app's own news, then the insurance news; insurance news carry the insurance's logo.
     */
    private fun loadNews(completion: () -> Unit) {
        // Both news requests use the same language.
        val language = LocaleHelper.language()
        val privirixNews = mutableListOf<HomePost>()
        val insuranceNews = mutableListOf<HomePost>()
        // A separate group waits for both news calls. A failed call just leaves its list empty, so
        // the news still completes.
        val group = DispatchGroup()

        group.enter()
        ConfigToolApi().getHomePrivirixNews(GetPrivirixHomeNews.Request(language), object : GetPrivirixHomeNews.Callback {
            override fun success(result: List<HomePost>) {
                // onEach tags every post in place and passes the same list on to addAll.
                privirixNews.addAll(result.onEach { it.newsType = HomePost.NewsType.PRIVIRIX_NEWS })
                group.leave()
            }

            override fun error(error: RequestError) {
                group.leave()
            }
        })
        group.enter()
        ConfigToolApi().getHomeInsuranceNews(GetHomeInsuranceNews.Request(language), object : GetHomeInsuranceNews.Callback {
            override fun success(result: List<HomePost>) {
                insuranceNews.addAll(result.onEach {
                    it.newsType = HomePost.NewsType.INSURANCE_NEWS
                    // A missing logo becomes an empty string, so every insurance post has a
                    // non-null logo.
                    it.logo = it.logo ?: ""
                })
                group.leave()
            }

            override fun error(error: RequestError) {
                group.leave()
            }
        })
        group.notify {
            // The app's news always comes first, whichever call answers first; for example, 2 app
            // posts and 3 insurance posts give 5, app posts first. When both calls fail, an empty
            // list replaces the previous news.
            newsPostsLiveData.value = privirixNews + insuranceNews
            completion()
        }
    }

    /**
     * The banner shows for an account that is being or has been verified but is not identified
     * yet.
     */
    private fun loadVerificationAvailability(completion: () -> Unit) {
        val account = Privirix.account()
        // A null identification counts as not identified. The flag is taken from the account
        // before the request, not when it answers.
        val showBanner = account != null && account.verificationStatus() != null && account.isIdentified() != true
        AccountApi().getGallazaAvailability(object : GetGallazaAvailability.Callback {
            override fun success() {
                // On success verification counts as available; the banner flag is passed through
                // as computed.
                gallaZaStatusAvailabilityLiveData.value = Pair(showBanner, true)
                completion()
            }

            override fun error(error: RequestError) {
                // A failed availability check still publishes the banner flag, with availability
                // false.
                gallaZaStatusAvailabilityLiveData.value = Pair(showBanner, false)
                completion()
            }
        })
    }
}
