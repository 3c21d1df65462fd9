package ch.privirix.threesixty.app.fragments.treatments

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import ch.privirix.threesixty.app.api.base.RequestError
import ch.privirix.threesixty.app.api.unreadItems.UnreadItemsApi
import ch.privirix.threesixty.app.api.unreadItems.endpoints.DeleteUnreadItem
import ch.privirix.threesixty.app.app.Privirix
import ch.privirix.threesixty.app.models.profiles.Profile
import ch.privirix.threesixty.app.models.unreadItems.UnreadItem
import ch.privirix.threesixty.app.utils.base.BaseViewModel
import ch.privirix.threesixty.app.utils.configuration.profiles.ProfilesManager

/**
 * State of the treatments tab: the profile it shows and the unread items (documents, treatment
 * plans) that put badges on its two tabs.
 */
class TreatmentsViewModel : BaseViewModel() {
    var selectedProfile: Profile? = null

    val profilesManager: ProfilesManager by lazy { Privirix.profilesManager }

    private val _requestError = MutableLiveData<RequestError?>(null)
    val requestError: LiveData<RequestError?> = _requestError

    /**
     * Null until the first unread items arrive, so the badges keep their state until then.
     */
    private val _unreadItems = MutableLiveData<MutableList<UnreadItem>?>(null)
    val unreadItems: LiveData<MutableList<UnreadItem>?> = _unreadItems

    fun setUnreadItem(unreadItems: MutableList<UnreadItem>) {
        _unreadItems.value = unreadItems
    }

    /**
     * Marks the item as read on the backend; once done it leaves the list, which updates the
     * badges.
     */
    fun executeDeleteUnreadItem(unreadItem: UnreadItem?) {
        unreadItem ?: return
        UnreadItemsApi().deleteUnreadItem(DeleteUnreadItem.Request(unreadItem.id()), object : DeleteUnreadItem.Callback {
            override fun success() {
                _unreadItems.value = _unreadItems.value?.filter { it.id() != unreadItem.id() }?.toMutableList()
            }

            override fun error(error: RequestError) {
                _requestError.value = error
            }
        })
    }
}
