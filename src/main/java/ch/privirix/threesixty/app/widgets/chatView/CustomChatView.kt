/*
 * Hosts a vertical RecyclerView of chat steps and forwards its chat operations to a
 * ChatViewAdapter. setupChatView must run before any other call, because it creates the lateinit
 * adapter; initialize does this and then shows the first Configuration. Later steps are appended
 * through selectResponse or displayConfiguration, while the update, remove and reset calls change
 * the current step in place.
 */
package ch.privirix.threesixty.app.widgets.chatView

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import ch.privirix.threesixty.app.databinding.ViewCustomChatViewBinding
import ch.privirix.threesixty.app.utils.base.BaseViewGroup
import ch.privirix.threesixty.app.utils.extension.visibleOrGone

class CustomChatView(context: Context, attributeSet: AttributeSet?):
        BaseViewGroup<ViewCustomChatViewBinding>(ViewCustomChatViewBinding::inflate,context, attributeSet) {

    private lateinit var adapter: ChatViewAdapter

    fun initialize(configuration: Configuration, context: Context) {
        setupChatView(context)
        displayConfiguration(configuration)
    }

    /**
     * Assigns a new, empty adapter each time, so calling it again drops every step shown so far.
     */
    fun setupChatView(context: Context, topShadow: Boolean? = true) {
        adapter = ChatViewAdapter(context, arrayListOf())
        binding.chatRecyclerView.setLayoutManager(LinearLayoutManager(context).apply {
            orientation = LinearLayoutManager.VERTICAL
        })
        binding.chatRecyclerView.adapter = adapter
        // The fifth and ninth lambda parameters are the new and old bottom edges; posting with a
        // 100 ms delay runs the scroll after the current layout pass.
        binding.chatRecyclerView.addOnLayoutChangeListener { _, _, _, _, bottom, _, _, _, oldBottom ->
            if (bottom < oldBottom) {
                // The list got shorter, scroll back to the bottom
                binding.chatRecyclerView.postDelayed({ onScrollToBottom() }, 100)
            }
        }
        binding.gradientShadowTop.visibleOrGone(topShadow!!)
    }

    fun displayConfiguration(configuration: Configuration) {
        // Adds the step with a null answer button, unlike selectResponse, which pairs it with the
        // previous answer.
        adapter.add(null, configuration)
    }

    fun selectResponse(button: Button, nextConfiguration: Configuration) {
        // The tapped answer is stored as a copy in ButtonConfiguration.DISABLED with the same
        // title and listener, and the adapter receives it together with the next step.
        val previousButton = Button(ButtonConfiguration.DISABLED, button.title, button.listener)
        adapter.add(previousButton, nextConfiguration)
    }

    fun updateAnswer(button: Button?) {
        adapter.updateCurrentAnswer(button)
    }

    fun updateAnswer(button: View?) {
        adapter.updateCurrentAnswer(button)
    }

    fun updateFullWidthAnswer(button: View?) {
        adapter.updateFullWidthAnswer(button)
    }

    fun updateCurrentChatView(configuration: Configuration){
        adapter.updateCurrentChatView(configuration)
    }

    fun removeCurrentChatView(configuration: Configuration) {
        adapter.removeCurrentChatView(configuration)
    }

    fun resetToCurrentChatView(configuration: Configuration) {
        adapter.resetToCurrentChatView(configuration)
    }

    fun currentChatView(): Configuration {
        return adapter.currentChatView()
    }

    fun onLoading(isLoading: Boolean){
        adapter.onLoading(isLoading)
    }

    fun onLoadingMed(isLoading: Boolean){
        adapter.onLoadingMed(isLoading)
    }

    private fun onScrollToBottom() {
        adapter.scrollToBottom()
    }

    fun smoothScrollToBottom(){
        // Uses the same 100 ms delay as the layout listener, but scrolls with animation.
        binding.chatRecyclerView.postDelayed({ adapter.smoothScrollToBottom() }, 100)
    }

    fun enableCustomViewEdit(enable: Boolean){
        adapter.enableCustomViewEdit(enable)
    }
}
