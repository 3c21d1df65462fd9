/*
 * Drives the instruction pages shown in a top sheet over a camera preview. It loads pages from the
 * instruction view model, feeds them into a ViewPager2 with dot tabs, and keeps the previous, next
 * and done buttons in step with the current page. A TopSheetBehavior attached in init reports
 * expand, collapse and slide changes. While instructions are enabled, these are turned into whole
 * view-set updates through InstructionStateViews. setInstructionsEnabled is the entry point: it
 * sets the flag read by the sheet callback and text tracking, then starts layout-dependent crop
 * setup and page observation. release detaches the tab mediator, sheet callback and adapter.
 */
package app.instruction2

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import androidx.viewpager2.widget.MarginPageTransformer
import androidx.viewpager2.widget.ViewPager2
import app.geometry.DimensionUtils
import app.gallaza.instructions.PagerHolder
import app.instruction.InstructionLayoutSizer
import app.instruction3.InstructionViewModel
import app.instructions.InstructionStateViews
import app.model.PageInfo
import app.viewmodel.GallazaViewModel
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.gallaza.gallazaSdk.camerasession.commoncamerasession.domain.model.event.GallazaCameraViewTypeEnum
import com.gallaza.gallazaSdk.idenfycore.presentation.models.InstructionEnum
import com.gallaza.gallazaSdk.instructions.ui.utils.TopSheetBehavior
import com.gallazaSdk.R
import cropping.CroppingPhotosViewModel
import instructions.InstructionPagerAdapter
import kotlin.math.abs

class CameraInstructionsController(
    private val childFragmentManager: FragmentManager,
    private val cameraCroppingViewModel: CroppingPhotosViewModel,
    private val gallazaMainViewModel: GallazaViewModel,
    private val view: View,
    private val viewLifecycleOwner: LifecycleOwner,
    private val context: Context,
    private val closeButton: ImageView?,
    private var toggleButton: AppCompatImageButton?,
    private var secondaryView: View? = null,
    private var backImageDefault: ImageView,
    private val instructionViewModel: InstructionViewModel,
    private val helpButton: ImageView? = null,
    private val closeTopSheetButton: ImageView? = null,
    private val confirmButton: ImageView? = null
) {

    /**
     * Set only by setInstructionsEnabled. When false, the sheet callback skips all visual changes
     * and forces drags back to collapsed, and neither text tracking nor the delayed auto-expand
     * runs.
     */
    private var isInstructionsEnabled: Boolean = false
    /**
     * Caller-supplied flag, not the live sheet state (that is topSheetState); it is only forwarded
     * to InstructionStateViews.showCollapsedState.
     */
    private var isTopSheetExpanded: Boolean = false

    private val instructionsTextTracker: InstructionLayoutSizer =
        InstructionLayoutSizer()

    /**
     * Main-thread handler used for the delayed auto-expand in showInstructions; resetToFirstPage
     * clears everything queued on it.
     */
    private val handler = Handler(Looper.getMainLooper())

    /**
     * Nullable lookups like this one tolerate layouts that lack the view, and each is passed as-is
     * to the expanded and collapsed state helpers.
     */
    private var uploadPhotoButton: AppCompatImageView? = view.findViewById(
        R.id.gallaza_imageview_camera_preview_session_upload_photo
    )

    private val faceOvalView: ImageView? = view.findViewById(
        R.id.gallaza_imageview_face_camera_preview_session_oval_face
    )

    private var takePhotoIcon: AppCompatImageView? = view.findViewById(
        R.id.gallaza_imageview_camera_preview_session_take_photo_icon
    )

    private var bottomActionButtons: View? = view.findViewById(
        R.id.gallaza_view_camera_preview_session_bottom_action_buttons
    )

    private val takePhotoFab: ImageView? = view.findViewById(
        R.id.gallaza_fab_camera_preview_session_take_photo
    )

    /**
     * Pages from the last showInstructions call. This stays null until the view model first emits,
     * which makes updateNavigationButtons a no-op before then.
     */
    private var instructionModels: List<PageInfo>? = null
    private var instructionsPager: ViewPager2? = view.findViewById(
        R.id.gallaza_viewpager_camera_session_instructions
    )
    private var tabLayoutMediator: TabLayoutMediator? = null
    private var instructionsAdapter: InstructionPagerAdapter? = null
    /**
     * Non-null lookups such as this one need the view to exist in the layout when the controller
     * is built.
     */
    private var expandButton: ImageView = view.findViewById(
        R.id.gallaza_imageview_camera_session_instructions_expand_button
    )
    private var topSheetLayout: ConstraintLayout = view.findViewById(
        R.id.gallaza_constraintlayout_camera_session_instructions_top_sheet_layout_root
    )
    private var nextPageButton: ImageView = view.findViewById(
        R.id.gallaza_imageview_camera_session_instructions_next_page_button
    )
    private var previousPageButton: ImageView = view.findViewById(
        R.id.gallaza_imageview_camera_session_instructions_previous_page_button
    )
    private var doneButton: ImageView = view.findViewById(
        R.id.gallaza_imageview_camera_session_instructions_done_button
    )
    private var currentTitle: TextView = view.findViewById(
        R.id.gallaza_textview_camera_session_instructions_current_title
    )
    private var currentDescription: TextView = view.findViewById(
        R.id.gallaza_textview_camera_session_instructions_current_title_root
    )
    /**
     * Created in init from topSheetLayout; every sheet state change in this class goes through it.
     */
    private var topSheetBehavior: TopSheetBehavior<*>? = null

    private val informationTitle: TextView? = view.findViewById(
        R.id.gallaza_textview_camera_session_instructions_information_title
    )

    fun getRootView(): View {
        return view
    }

    fun getGallazaMainViewModel(): GallazaViewModel {
        return gallazaMainViewModel
    }

    fun getContext(): Context {
        return context
    }

    fun setInstructionsEnabled(enabled: Boolean, expandedView: Boolean) {
        isInstructionsEnabled = enabled
        isTopSheetExpanded = expandedView

        // Disabled mode keeps the sheet visible with no expand control, and the sheet callback
        // then holds it collapsed.
        if (!enabled) {
            expandButton.visibility = View.GONE
            topSheetLayout.visibility = View.VISIBLE
        } else {
            expandButton.visibility = View.VISIBLE
        }

        // The flag must be stored before these run, because the posted text tracking and the sheet
        // callback read it. The navigation refresh here does nothing until pages have arrived.
        scheduleInitialization()
        observeInstructions()
        updateNavigationButtons(false)
    }

    private fun scheduleInitialization() {
        // Nested post calls defer each step until the root, the bottom buttons and the sheet have
        // had a chance to lay out, so measuredWidth, top and the sheet bottom read below reflect a
        // finished layout.
        view.post {
            startTextTracking()

            // If bottomActionButtons is null, the ?. skips the whole crop setup, so crops are set
            // only when that view exists.
            bottomActionButtons?.post {
                topSheetLayout.post {
                    // The crop area follows the instructions sheet and the bottom action buttons.
                    if (
                        gallazaMainViewModel.getCameraViewType() ==
                        GallazaCameraViewTypeEnum.WithoutRectangle
                    ) {
                        // Crop values are pushed only for the WithoutRectangle view type; other
                        // types leave the cropping view model untouched.
                        cameraCroppingViewModel.setCropRight(0f)
                        cameraCroppingViewModel.setCropBottom(
                            topSheetBehavior?.getSheetBottom() ?: 0f
                        )
                        cameraCroppingViewModel.setCropZoom(
                            view.measuredWidth.toFloat()
                        )
                        cameraCroppingViewModel.setCropLeft(
                            bottomActionButtons?.top?.toFloat() ?: 0f
                        )
                    }
                }
            }
        }
    }

    fun startTextTracking() {
        // Runs only when instructions are enabled and the pager view was found. The pager is
        // wrapped in a Pager2Holder for the sizer.
        if (isInstructionsEnabled && instructionsPager != null) {
            instructionsTextTracker.applyInstructionLayout(
                context,
                currentDescription,
                currentTitle,
                PagerHolder.Pager2Holder(instructionsPager!!)
            )
        }
    }

    /**
     * Wires page navigation and sheet toggling. It dereferences the pager, adapter and sheet
     * behavior with !!, so it is called only from showInstructions after the adapter is set.
     */
    private fun bindListeners() {
        nextPageButton.setOnClickListener {
            // Visibilities here are computed from the page before the move; onPageChanged
            // reapplies them for the new page once onPageSelected fires.
            if (instructionsPager!!.currentItem == 0) {
                previousPageButton.visibility = View.INVISIBLE
            } else {
                previousPageButton.visibility = View.VISIBLE
            }

            val position = instructionsPager!!.currentItem
            // itemCount - 2 means the pending move lands on the last page. With 4 pages, pressing
            // next on index 2 swaps next for done before moving to index 3.
            if (position == instructionsAdapter!!.itemCount - 2) {
                nextPageButton.visibility = View.GONE
                doneButton.visibility = View.VISIBLE
            } else {
                nextPageButton.visibility = View.VISIBLE
                doneButton.visibility = View.GONE
            }

            // Offset 1 wraps, so from index 3 of 4 the target becomes (3 + 1) % 4 = 0.
            instructionsPager!!.setCurrentItem(
                getWrappedPageIndex(1),
                true
            )
        }

        // Going back from index 0 gives -1, which getWrappedPageIndex clamps to 0 instead of
        // wrapping to the last page.
        previousPageButton.setOnClickListener {
            instructionsPager!!.setCurrentItem(
                getWrappedPageIndex(-1),
                true
            )
            if (instructionsPager!!.currentItem == 0) {
                previousPageButton.visibility = View.INVISIBLE
            } else {
                previousPageButton.visibility = View.VISIBLE
            }

            // doneButton is not touched here; onPageChanged hides it when the page actually
            // changes.
            nextPageButton.visibility = View.VISIBLE
        }

        doneButton.setOnClickListener {
            // Done only collapses the sheet; the current page position is kept.
            topSheetBehavior!!.state = TopSheetBehavior.STATE_COLLAPSED
        }

        // Every page change, whether from buttons, swipes or tab taps, goes through onPageChanged,
        // which also rewrites the title and description text.
        instructionsPager!!.registerOnPageChangeCallback(
            object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    onPageChanged(position, instructionsAdapter!!.itemCount)
                    super.onPageSelected(position)
                }
            }
        )

        // Any state other than expanded, including dragging or settling, is treated as collapsed,
        // so the tap expands the sheet.
        expandButton.setOnClickListener {
            if (topSheetBehavior!!.state == TopSheetBehavior.STATE_EXPANDED) {
                topSheetBehavior!!.state = TopSheetBehavior.STATE_COLLAPSED
            } else {
                topSheetBehavior!!.state = TopSheetBehavior.STATE_EXPANDED
            }
        }

        // A tap on the sheet that no child consumes collapses it.
        topSheetLayout.setOnClickListener {
            topSheetBehavior!!.state = TopSheetBehavior.STATE_COLLAPSED
        }
    }

    /**
     * Builds a fresh adapter and tab mediator for the given pages and binds the listeners. Each
     * emission from the observed LiveData repeats this whole setup.
     */
    fun showInstructions(pages: List<PageInfo>) {
        instructionModels = pages

        val tabLayout: TabLayout =
            view.findViewById(
                R.id.gallaza_tablayout_camera_session_instructions_viewpager_dots
            )

        instructionsAdapter = InstructionPagerAdapter(
            childFragmentManager,
            viewLifecycleOwner.lifecycle,
            instructionModels!!,
            currentTitle,
            currentDescription,
            instructionModels!!.size
        )

        // A limit of size + 1 exceeds the page count, so every page stays created while the user
        // swipes.
        instructionsPager!!.setOffscreenPageLimit(
            instructionModels!!.size + 1
        )

        // Places a 20 dp gap between neighbouring pages during swipes via MarginPageTransformer.
        val pageMarginPx =
            DimensionUtils.dpToPx(20)

        instructionsPager!!.setPageTransformer(
            MarginPageTransformer(pageMarginPx)
        )

        instructionsPager!!.adapter = instructionsAdapter

        // The empty configure lambda leaves each tab without text, so the tab layout shows one
        // plain indicator per page.
        tabLayoutMediator = TabLayoutMediator(
            tabLayout,
            instructionsPager!!
        ) { tab: TabLayout.Tab, _: Int -> }

        tabLayoutMediator!!.attach()

        bindListeners()

        if (isInstructionsEnabled) {
            // Auto-expands the sheet 500 ms later; resetToFirstPage cancels this if it has not yet
            // run.
            handler.postDelayed({
                topSheetBehavior?.state = TopSheetBehavior.STATE_EXPANDED
            }, 500)
        }
    }

    private fun observeInstructions() {
        // Nothing is loaded or observed when the current instruction is INSTRUCTION_NOT_NEEDED, so
        // the pager then stays empty.
        if (instructionViewModel.currentInstruction !=
            InstructionEnum.INSTRUCTION_NOT_NEEDED
        ) {
            instructionViewModel.loadPhotos(context)
            // Observation is tied to the view lifecycle, and each emitted list replaces the shown
            // pages. The list is dereferenced with !!, so emissions are expected to be non-null.
            instructionViewModel.photoList.observe(
                viewLifecycleOwner
            ) { pages: List<PageInfo>? ->
                showInstructions(pages!!)
            }
        }
    }

    /**
     * Forces the first-page arrow layout regardless of the pager's current item.
     */
    fun showNavigationButtons() {
        updateNavigationButtons(true)
    }

    /**
     * Example with 3 pages: position 0 hides previous and shows next, and position 2 hides next
     * and shows done. The position indexes instructionModels, which matches the adapter as long as
     * both came from the same showInstructions call.
     */
    private fun onPageChanged(position: Int, totalPages: Int) {
        currentTitle.text = instructionModels!![position].label
        currentDescription.text = instructionModels!![position].text

        if (position == 0) {
            previousPageButton.visibility = View.INVISIBLE
        } else {
            previousPageButton.visibility = View.VISIBLE
        }

        if (position == totalPages - 1) {
            nextPageButton.visibility = View.GONE
            doneButton.visibility = View.VISIBLE
        } else {
            nextPageButton.visibility = View.VISIBLE
            doneButton.visibility = View.GONE
        }
    }

    /**
     * Only the enabled flag decides the outcome. Disabled mode shows the sheet with a different
     * background drawable and no expand control.
     */
    fun onInstructionChanged(instruction: InstructionEnum) {
        if (!isInstructionsEnabled) {
            topSheetLayout.visibility = View.VISIBLE
            topSheetLayout.setBackgroundResource(
                R.drawable.gallaza_custom_drawable_instructions_background_without_rounded_corners
            )
            expandButton.visibility = View.GONE
        } else {
            expandButton.visibility = View.VISIBLE
        }
    }

    /**
     * Undoes the wiring from init and showInstructions: the sheet callback is cleared, the
     * mediator is detached and the pager adapter is removed.
     */
    fun release() {
        topSheetBehavior?.topSheetCallback = null

        tabLayoutMediator?.detach()
        tabLayoutMediator = null

        instructionsPager?.adapter = null
    }

    fun refreshNavigation() {
        updateNavigationButtons(false)
    }

    /**
     * With isSingleRun, the arrows take the first-page layout; otherwise they follow the current
     * item. For example, with 3 pages, index 2 hides next and shows previous, index 0 does the
     * reverse, and index 1 shows both. The done button is never changed here.
     */
    private fun updateNavigationButtons(isSingleRun: Boolean) {
        if (instructionModels == null) return

        if (isSingleRun) {
            nextPageButton.visibility = View.VISIBLE
            previousPageButton.visibility = View.INVISIBLE
        } else {
            val position = instructionsPager!!.currentItem

            if (position == instructionModels!!.size - 1) {
                nextPageButton.visibility = View.INVISIBLE
                previousPageButton.visibility = View.VISIBLE
            } else if (position == 0) {
                nextPageButton.visibility = View.VISIBLE
                previousPageButton.visibility = View.INVISIBLE
            } else {
                nextPageButton.visibility = View.VISIBLE
                previousPageButton.visibility = View.VISIBLE
            }
        }
    }

    /**
     * init reads this property, and Kotlin runs property initializers and init blocks in source
     * order, so it has to be declared before that block.
     */
    private val topSheetCallback: TopSheetBehavior.TopSheetCallback =
        object : TopSheetBehavior.TopSheetCallback() {
            override fun onStateChanged(
                bottomSheet: View,
                newState: Int
            ) {
                // With instructions disabled, STATE_DRAGGING is pushed straight back to
                // STATE_COLLAPSED, which keeps the sheet collapsed. No expanded or collapsed visuals
                // are applied in that case.
                if (!isInstructionsEnabled &&
                    newState == TopSheetBehavior.STATE_DRAGGING
                ) {
                    topSheetBehavior?.state = TopSheetBehavior.STATE_COLLAPSED
                }

                if (!isInstructionsEnabled) {
                    return
                }

                // Looked up on every state change instead of being cached. As a non-null local, it
                // needs the view to be present in the layout.
                val informationDescription: TextView =
                    view.findViewById(
                        R.id.gallaza_textview_camera_session_instructions_information_description
                    )

                // States other than expanded and collapsed, such as dragging or settling, change
                // nothing here; onSlide handles the visuals mid-drag.
                when (newState) {
                    TopSheetBehavior.STATE_EXPANDED -> {
                        InstructionStateViews.showExpandedState(
                            expandButton,
                            topSheetLayout,
                            currentDescription,
                            closeButton,
                            informationDescription,
                            informationTitle,
                            takePhotoFab,
                            takePhotoIcon,
                            bottomActionButtons,
                            toggleButton,
                            secondaryView,
                            backImageDefault,
                            uploadPhotoButton,
                            topSheetBehavior,
                            doneButton,
                            faceOvalView,
                            helpButton,
                            closeTopSheetButton,
                            confirmButton
                        )
                    }
                    TopSheetBehavior.STATE_COLLAPSED -> {
                        InstructionStateViews.showCollapsedState(
                            context,
                            isTopSheetExpanded,
                            expandButton,
                            topSheetLayout,
                            currentDescription,
                            closeButton,
                            informationDescription,
                            informationTitle,
                            takePhotoFab,
                            takePhotoIcon,
                            bottomActionButtons,
                            toggleButton,
                            secondaryView,
                            backImageDefault,
                            uploadPhotoButton,
                            topSheetBehavior,
                            faceOvalView,
                            helpButton,
                            confirmButton
                        )
                    }
                }
            }

            override fun onSlide(
                bottomSheet: View,
                slideOffset: Float,
                isOpening: Boolean?
            ) {
                if (!isInstructionsEnabled) {
                    return
                }

                // Only reached when instructions are enabled, so the lookup is skipped entirely in
                // disabled mode.
                val informationDescription: TextView =
                    view.findViewById(
                        R.id.gallaza_textview_camera_session_instructions_information_description
                    )

                // When no direction is reported, no visuals change.
                if (isOpening == null) {
                    return
                }

                // The two thresholds leave a band between them. Opening switches to expanded
                // visuals once the offset passes 0.7, and closing switches to collapsed at 0.3 or
                // below, so an offset of 0.5 leaves the current visuals in place either way.
                if (isOpening) {
                    if (slideOffset > 0.7) {
                        InstructionStateViews.showExpandedState(
                            expandButton,
                            topSheetLayout,
                            currentDescription,
                            closeButton,
                            informationDescription,
                            informationTitle,
                            takePhotoFab,
                            takePhotoIcon,
                            bottomActionButtons,
                            toggleButton,
                            secondaryView,
                            backImageDefault,
                            uploadPhotoButton,
                            topSheetBehavior,
                            doneButton,
                            faceOvalView,
                            helpButton,
                            closeTopSheetButton,
                            confirmButton
                        )
                    }
                } else {
                    if (slideOffset <= 0.3) {
                        InstructionStateViews.showCollapsedState(
                            context,
                            isTopSheetExpanded,
                            expandButton,
                            topSheetLayout,
                            currentDescription,
                            closeButton,
                            informationDescription,
                            informationTitle,
                            takePhotoFab,
                            takePhotoIcon,
                            bottomActionButtons,
                            toggleButton,
                            secondaryView,
                            backImageDefault,
                            uploadPhotoButton,
                            topSheetBehavior,
                            faceOvalView,
                            helpButton,
                            confirmButton
                        )
                    }
                }
            }
        }

    /**
     * Attaches the behavior at construction, so sheet callbacks can fire before
     * setInstructionsEnabled is called; until then the enabled flag is false.
     */
    init {
        topSheetBehavior = TopSheetBehavior.from<View>(topSheetLayout)
        topSheetBehavior?.topSheetCallback = topSheetCallback
    }

    // Moves the current page by offset, wrapping around the page count and never going below 0.
    private fun getWrappedPageIndex(offset: Int): Int {
        val currentItem = instructionsPager!!.currentItem
        val itemCount = instructionsPager!!.adapter!!.itemCount

        // With 4 pages: current 0 and offset -1 gives 0 through the first branch; current 3 and
        // offset 1 gives 4 % 4 = 0; current 1 and offset 1 gives 2.
        val index = currentItem + offset

        return if (index < 0) {
            0
        } else {
            abs(index % itemCount)
        }
    }

    /**
     * Reports the live sheet state from the behavior, unlike the caller-supplied
     * isTopSheetExpanded.
     */
    val topSheetState: Int?
        get() = topSheetBehavior?.state

    fun getCameraCroppingViewModel(): CroppingPhotosViewModel {
        return cameraCroppingViewModel
    }

    /**
     * Returns the pager to page 0 and refreshes the arrows. It also drops any pending delayed
     * expand, so the sheet does not open after the reset.
     */
    fun resetToFirstPage() {
        instructionsPager?.setCurrentItem(0)
        updateNavigationButtons(false)
        handler.removeCallbacksAndMessages(null)
    }
}
