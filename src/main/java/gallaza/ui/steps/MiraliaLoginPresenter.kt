/*
 * Subscribes the activity to login response events from the view model and hands each response
 * back to the view model, together with the activity viewed as GallazaMainActivity.
 */
package gallaza.ui.steps

import com.gallaza.gallazaSdk.core.presentation.view.NavigatingBaseActivity
import com.gallaza.gallazaSdk.core.presentation.view.GallazaMainActivity
import com.gallaza.gallazaSdk.providerselection.domain.models.MiraliaLoginResponse
import app.viewmodel.GallazaViewModel
import livedata.EventObserver

class MiraliaLoginPresenter(
    private val activity: NavigatingBaseActivity,
    private val viewModel: GallazaViewModel
) : MiraliaLoginListener {

    override fun observeLogin() {
        viewModel.observeMiraliaLoginResponse().observe(activity, EventObserver { it: MiraliaLoginResponse ->
            val stepsActivity = activity as GallazaMainActivity

            viewModel.onMiraliaLoginResponse(stepsActivity,it)
        })
    }
}
