/*
 * Declares a source of Miralia login responses exposed as mutable, event-wrapped LiveData.
 */
package app.viewmodel

import androidx.lifecycle.MutableLiveData
import com.gallaza.gallazaSdk.providerselection.domain.models.MiraliaLoginResponse
import livedata.Event

public interface MiraliaLoginResultProvider {

    public fun observeMiraliaLoginResponse(): MutableLiveData<Event<MiraliaLoginResponse>>
}
