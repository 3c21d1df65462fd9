/*
 * Provides a toolbar that inflates one layout holding two designs and, from XML attributes read
 * once at construction, shows and configures either the newer design (title, two icon buttons with
 * tints, a slider) or the older one (title, close/back button, action button). Button taps go to a
 * single optional BaseToolBarViewObserver registered with setupListener. Public setters can
 * reconfigure the view later, and the enable flags stored by enableButtonLeft/Right feed the later
 * icon calls. In the older design the action button starts a call-permission screen, and outside
 * production a long press on the close button shares the current logs.
 */
package ch.privirix.threesixty.app.utils.base

import android.content.Context
import android.content.Intent
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.app.ShareCompat
import androidx.core.content.FileProvider
import ch.privirix.threesixty.app.R
import ch.privirix.threesixty.app.activities.other.PermissionCallActivity
import ch.privirix.threesixty.app.app.Privirix
import ch.privirix.threesixty.app.databinding.CustomToolbarBinding
import ch.privirix.threesixty.app.utils.extension.invisible
import ch.privirix.threesixty.app.utils.extension.setOnSafeClickListener
import ch.privirix.threesixty.app.utils.extension.visible
import ch.privirix.threesixty.app.utils.extension.visibleOrGone
import ch.privirix.threesixty.app.utils.extension.visibleOrInvisible
import ch.privirix.threesixty.app.utils.logger.Logger
import com.google.android.material.appbar.MaterialToolbar
import java.io.File
import java.util.function.Consumer

class BaseToolBarView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0,
) : MaterialToolbar(context, attrs, defStyleAttr) {

  val binding = CustomToolbarBinding.inflate(
    LayoutInflater.from(context),
    this,
    true,
  )

  /**
   * Every callback has an empty default body, so an implementer overrides only the events it
   * handles.
   */
  interface BaseToolBarViewObserver {
    fun onToolbarActionRight(){}
    fun onToolbarActionLeft(){}
    fun onToolbarCloseWithoutTransition(){}
  }

  /**
   * Only one observer is held: a later setupListener call replaces the earlier one, and taps are
   * ignored until one is set.
   */
  private var observer: BaseToolBarViewObserver? = null
  /**
   * These keep the last enable state so the icon setters can re-apply it, which means
   * enableButtonLeft/Right must run before the icon setters, as initialNewDesign does.
   */
  private var isVisibleIconLeft = false
  private var isVisibleIconRight = false

  fun setupListener(observer: BaseToolBarViewObserver) {
    this.observer = observer
  }

  init {
    attrs?.let {
      // Attributes are read by raw index into the BaseToolBarView styleable, and the boolean at
      // index 11 chooses the design. A view built without attributes gets neither design set up.
      val styledAttrs = context.obtainStyledAttributes(attrs, R.styleable.BaseToolBarView)
      when {
        styledAttrs.getBoolean(11, false) -> {
          initialNewDesign(styledAttrs)
        }
        else -> {
          initialOldDesign(styledAttrs)
        }
      }
      // Recycling returns the TypedArray to the pool, so it must come after both design routines
      // have finished reading it.
      styledAttrs.recycle()
    }
  }

  private fun initialNewDesign(typedArray: TypedArray) {

    // Missing resource ids default to -1, and the setters treat any value not above zero as
    // absent.
    val titleTextResId = typedArray.getResourceId(14, -1)
    val buttonLeftEnabled = typedArray.getBoolean(8,false)
    val buttonRightEnabled = typedArray.getBoolean(9,false)
    val buttonLeftIcon = typedArray.getResourceId(6, -1)
    val buttonRightIcon = typedArray.getResourceId(7, -1)
    val buttonLeftIconTint = typedArray.getResourceId(10, -1)
    val buttonRightIconTint = typedArray.getResourceId(12, -1)
    val sliderVisibility = typedArray.getBoolean(15, false)
    val sliderDefaultValue = typedArray.getInteger(13, 0)
    binding.newToolbar?.visible()

    setToolbarTitle(titleTextResId)
    enableButtonLeft(buttonLeftEnabled)
    enableButtonRight(buttonRightEnabled)
    setButtonRightIcon(buttonRightIcon)
    setButtonLeftIcon(buttonLeftIcon)
    setRightIconTint(buttonRightIconTint)
    setLeftIconTint(buttonLeftIconTint)
    setSliderVisible(sliderVisibility)
    setSliderValue(sliderDefaultValue)

    binding.btLeft.setOnSafeClickListener {
      if (observer != null) {
        observer?.onToolbarActionLeft()
      }
    }

    binding.btRight.setOnSafeClickListener {
      if (observer != null) {
        observer?.onToolbarActionRight()
      }
    }
  }

  /**
   * A resource id of 0 or below hides the title instead of loading a string.
   */
  fun setToolbarTitle(titleTextResId: Int = -1) {
    if (titleTextResId > 0) {
      setToolbarTitle(context.getString(titleTextResId))
    } else {
      setToolbarTitle(null)
    }
  }

  fun setToolbarTitle(title: String?) {
    if (title != null) {
      binding.tvTitle.visible()
      binding.tvTitle.text = title
    } else {
      // Invisible rather than gone, so the title's space stays reserved.
      binding.tvTitle.invisible()
    }
  }
  fun enableButtonLeft(enableButton: Boolean){
    isVisibleIconLeft = enableButton
    binding.btLeft.visibleOrInvisible(enableButton)
  }

  fun enableButtonRight(enableButton: Boolean){
    isVisibleIconRight = enableButton
    binding.btRight.visibleOrInvisible(enableButton)
  }

  /**
   * Either way, the final visibility comes from isVisibleIconLeft. For example, enabled with id -1
   * ends visible without a new image, and disabled with a valid id ends invisible with the icon
   * loaded.
   */
  fun setButtonLeftIcon(buttonLeftIcon: Int = -1) {
    if (buttonLeftIcon > 0) {
      binding.btLeft.visibleOrInvisible(isVisibleIconLeft)
      binding.btLeft.load(buttonLeftIcon)
    } else {
      binding.btLeft.invisible()
      enableButtonLeft(isVisibleIconLeft)
    }
  }

  /**
   * Same rules as setButtonLeftIcon, using isVisibleIconRight.
   */
  fun setButtonRightIcon(buttonRightIcon: Int = -1) {
    if (buttonRightIcon > 0) {
      binding.btRight.visibleOrInvisible(isVisibleIconRight)
      binding.btRight.load(buttonRightIcon)
    } else {
      binding.btRight.invisible()
      enableButtonRight(isVisibleIconRight)
    }
  }

  /**
   * The id names a color resource resolved with context.getColor; an id of 0 or below leaves any
   * existing filter untouched.
   */
  private fun setLeftIconTint(buttonLeftIconTint: Int = -1) {
    if (buttonLeftIconTint > 0) {
      binding.btLeft.setColorFilter(context.getColor(buttonLeftIconTint))
    }
  }

  private fun setRightIconTint(buttonRightIconTint: Int = -1) {
    if (buttonRightIconTint > 0) {
      binding.btRight.setColorFilter(context.getColor(buttonRightIconTint))
    }
  }

  fun setSliderVisible(isVisible: Boolean = false) {
    // A hidden slider is gone, so unlike the buttons it takes no layout space.
    binding.slider.visibleOrGone(isVisible)
  }

  fun setSliderValue(sliderDefaultValue: Int = 0) {
    // The slider holds a float, so an integer default such as 5 becomes 5.0f.
    binding.slider.value = sliderDefaultValue.toFloat()
  }

  fun clearButtonLeftTint() {
    // Replaces the tint with a transparent color filter instead of removing the filter.
    binding.btLeft.setColorFilter(context.getColor(android.R.color.transparent))
  }

  private fun initialOldDesign(styledAttrs: TypedArray) {
    val textRes = styledAttrs.getResourceId(14, -1)
    val noClose = styledAttrs.getBoolean(4, false)
    // This flag defaults to the inverse of the phone-actions setting, so without an explicit
    // attribute the action button is hidden when phone actions are disabled.
    val noAction = styledAttrs.getBoolean(5, !Privirix.appConfiguration.isPhoneActionsEnabled())
    val closeWithoutTransition = styledAttrs.getBoolean(0, false)
    val enabledBack =  styledAttrs.getBoolean(2,false)
    val enabledBackCross =  styledAttrs.getBoolean(3,false)
    val enableActionClose =  styledAttrs.getBoolean(1,false)

    binding.oldToolbar?.visible()

    if (textRes > 0) {
      setOldTitle(textRes)
    }
    // A transition-free close takes precedence over the back/cross flags, and the noClose step
    // below can still hide whichever close icon was set up.
    if (closeWithoutTransition) {
      setupCloseWithoutTransitions()
    } else {
      setupClose(enabledBack, enabledBackCross)
    }
    if (noClose) {
      setupNoClose()
    }
    if (noAction) {
      setupNoAction()
    }
    // This runs after setupNoAction, so it makes the action button visible with a cross even when
    // noAction was set.
    if (enableActionClose){
      setupActionClose()
    }

    binding.toolbarAction.setOnSafeClickListener { onToolbarCallPrivirix() }

    // The log-sharing long press is attached only outside production builds.
    if (!Privirix.isProd()) {
      binding.toolbarClose.setOnLongClickListener {
        return@setOnLongClickListener onIconLongClick()
      }
    }
  }

  private fun onIconLongClick(): Boolean {
    // When no log file is available nothing is shared, but the long press is still consumed.
    Logger.extractCurrentLogs().ifPresent(Consumer { file: File ->
      shareLogs(file)
    })
    // Returning true consumes the long press so the normal click does not also fire.
    return true
  }

  fun setupActionClose() {
    binding.toolbarAction.visibility = VISIBLE
    binding.toolbarAction.setImageResource(R.drawable.ic_cross)
    binding.toolbarAction.setOnSafeClickListener {
      when {
        observer != null -> {
          observer?.onToolbarActionRight()
        }
      }
    }
  }

  private fun shareLogs(file: File) {
    val context: Context = context
    // The authority must match a FileProvider declared for the app, or getUriForFile throws. The
    // read-grant flag lets the chosen app open the content URI.
    val uri = FileProvider.getUriForFile(context, "ch.privirix.threesixty.app.provider", file)
    val intent = ShareCompat.IntentBuilder(context)
            .setType("text/*")
            .setStream(uri)
            .createChooserIntent()
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
    context.startActivity(intent)
  }

  private fun setOldTitle(titleString: String) {
    binding.toolbarTitle.text = titleString
  }

  /**
   * initialOldDesign calls this overload with the title resource id; the String overload is
   * private.
   */
  fun setOldTitle(@StringRes resId: Int){
    binding.toolbarTitle.setText(resId)
  }

  fun setupNoClose() {
    binding.toolbarClose.visibility = GONE
  }

  private fun setupClose() {
    setupClose(R.drawable.ic_cross)
  }

  private fun setupCloseWithoutTransitions() {
    setupCloseWithoutTransitions(R.drawable.ic_cross)
  }

  private fun setupBack() {
    setupClose(R.drawable.ic_arrow_back)
  }

  /**
   * Both close variants show the icon and forward taps: this one to onToolbarActionLeft, the
   * transition-free one to onToolbarCloseWithoutTransition.
   */
  private fun setupClose(@DrawableRes icon: Int) {
    setupCloseIcon(icon)
    binding.toolbarClose.setOnSafeClickListener {
      when {
        observer != null -> {
          observer?.onToolbarActionLeft()
        }
      }
    }
  }

  private fun setupCloseWithoutTransitions(@DrawableRes closeIcon: Int) {
    setupCloseIcon(closeIcon)
    binding.toolbarClose.setOnSafeClickListener {
      when {
        observer != null -> {
          observer?.onToolbarCloseWithoutTransition()
        }
      }
    }
  }

  private fun setupCloseIcon(@DrawableRes closeIcon: Int) {
    binding.toolbarClose.visibility = VISIBLE
    binding.toolbarClose.setImageResource(closeIcon)
  }

  private fun setupNoAction() {
    binding.toolbarAction.visibility = GONE
  }

  fun hideActionButton(){
    binding.toolbarAction.visibility = GONE
  }

  /**
   * If both flags are set, the cross is applied second and its icon replaces the back arrow. With
   * neither, the close button keeps its layout defaults.
   */
  private fun setupClose(enabledBack: Boolean, enabledBackCross: Boolean) {
    if (enabledBack) {
      setupBack()
    }
    if (enabledBackCross) {
      setupClose()
    }
  }

  /**
   * Builds the screen's intent from PermissionCallActivity and starts it with the view's own
   * context.
   */
  private fun onToolbarCallPrivirix() {
    val intent = PermissionCallActivity.intent(context)
    context.startActivity(intent)
  }

}
