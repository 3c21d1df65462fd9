/*
 * Base class for view models that tracks a shared loading indicator, a loading status and an error
 * stream, and launches coroutines. The loading flag is reference-counted, so overlapping loads
 * keep it shown until the last one ends. Coroutines started by execute run in viewModelScope.
 */
package ch.privirix.threesixty.app.utils.base

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import ch.privirix.threesixty.app.models.loading.LoadingStatus
import ch.privirix.threesixty.app.utils.extension.livedata.LifecycleScope
import ch.privirix.threesixty.app.utils.extension.livedata.WithLifecycleScope
import ch.privirix.threesixty.app.utils.extension.livedata.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch

open abstract class BaseViewModel : ViewModel(), WithLifecycleScope {

    override val observer: LifecycleScope by lifecycleScope()

    private var isLoaded = false

    /**
     * Number of showLoading calls not yet matched by hideLoading; the flag stays true while this
     * is above zero.
     */
    private var loadingCount = 0
    private val _showLoading = MutableStateFlow(false)
    val showLoading: MutableStateFlow<Boolean>
        get() = _showLoading

    val _customLoading = MutableStateFlow(LoadingStatus())
    val customLoading: MutableStateFlow<LoadingStatus>
        get() = _customLoading

    protected val _error = MutableSharedFlow<Throwable>()
    val error: SharedFlow<Throwable>
        get() = _error

    /**
     * Only the step from 0 to 1 sets the flag, so nested loads do not toggle it again.
     */
    protected fun showLoading() {
        if (loadingCount == 0) {
            _showLoading.value = true
        }
        loadingCount++
    }

    /**
     * Example: two showLoading calls then one hideLoading leaves the count at 1 and the flag true;
     * the second hideLoading brings it to 0 and clears the flag.
     */
    fun hideLoading() {
        loadingCount--
        if (loadingCount == 0) {
            _showLoading.value = false
        }
    }

    /**
     * Reads the flag before setting it, so the first call returns false and every later call
     * returns true.
     */
    fun isLoaded() : Boolean {
        val value = isLoaded
        isLoaded = true
        return value
    }

    /**
     * The job is cancelled when the view model is cleared, and it runs on the IO dispatcher unless
     * another dispatcher is passed.
     */
    fun execute(coroutineDispatcher: CoroutineDispatcher = Dispatchers.IO,
                job: suspend () -> Unit): Job =  viewModelScope.launch (coroutineDispatcher){
        job()
    }

}
