/*
 * Holds typed references to the views of the screen_request_prescription_details layout, which has
 * input fields, an attachments list and a progress bar. inflate creates the layout and hands its
 * root to bind. bind looks up eight children in order and fails fast with a NullPointerException
 * naming the first id it cannot find. The root must be a LinearLayout, because bind casts it for
 * both rootView and screenSettingsPersonal.
 */
package ch.privirix.threesixty.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.widgets.CustomProgressBar;
import ch.privirix.threesixty.app.widgets.CustomTextView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;

/**
 * Created only through inflate or bind. Every public field is guaranteed non-null once an instance
 * exists.
 */
public final class ScreenRequestPrescriptionDetailsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView attachmentsContainer;

  @NonNull
  public final LinearLayout background;

  @NonNull
  public final CustomTextView buttonAddPhoto;

  @NonNull
  public final MaterialButton buttonContinue;

  @NonNull
  public final TextInputEditText inputDose;

  @NonNull
  public final TextInputEditText inputName;

  @NonNull
  public final CustomTextView maximumReached;

  @NonNull
  public final CustomProgressBar progressBar;

  /**
   * Not a child: this is the root LinearLayout itself, identical to what getRoot returns.
   */
  @NonNull
  public final LinearLayout screenSettingsPersonal;

  private ScreenRequestPrescriptionDetailsBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView attachmentsContainer, @NonNull LinearLayout background,
      @NonNull CustomTextView buttonAddPhoto, @NonNull MaterialButton buttonContinue,
      @NonNull TextInputEditText inputDose, @NonNull TextInputEditText inputName,
      @NonNull CustomTextView maximumReached, @NonNull CustomProgressBar progressBar,
      @NonNull LinearLayout screenSettingsPersonal) {
    this.rootView = rootView;
    this.attachmentsContainer = attachmentsContainer;
    this.background = background;
    this.buttonAddPhoto = buttonAddPhoto;
    this.buttonContinue = buttonContinue;
    this.inputDose = inputDose;
    this.inputName = inputName;
    this.maximumReached = maximumReached;
    this.progressBar = progressBar;
    this.screenSettingsPersonal = screenSettingsPersonal;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScreenRequestPrescriptionDetailsBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScreenRequestPrescriptionDetailsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the layout root, not the parent. The parent
    // still lends its layout parameters when given.
    View root = inflater.inflate(R.layout.screen_request_prescription_details, parent, false);
    // parent must be non-null whenever attachToParent is true, since addView is invoked on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScreenRequestPrescriptionDetailsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A null lookup breaks out of this block to the throw below. id is set before each lookup so
    // it names the view that was not found.
    missingId: {
      id = R.id.attachments_container;
      RecyclerView attachmentsContainer = ViewBindings.findChildViewById(rootView, id);
      if (attachmentsContainer == null) {
        break missingId;
      }

      id = R.id.background;
      LinearLayout background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.button_addPhoto;
      CustomTextView buttonAddPhoto = ViewBindings.findChildViewById(rootView, id);
      if (buttonAddPhoto == null) {
        break missingId;
      }

      id = R.id.button_continue;
      MaterialButton buttonContinue = ViewBindings.findChildViewById(rootView, id);
      if (buttonContinue == null) {
        break missingId;
      }

      id = R.id.input_dose;
      TextInputEditText inputDose = ViewBindings.findChildViewById(rootView, id);
      if (inputDose == null) {
        break missingId;
      }

      id = R.id.input_name;
      TextInputEditText inputName = ViewBindings.findChildViewById(rootView, id);
      if (inputName == null) {
        break missingId;
      }

      id = R.id.maximumReached;
      CustomTextView maximumReached = ViewBindings.findChildViewById(rootView, id);
      if (maximumReached == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      CustomProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // Cast rather than looked up. A root of any other type raises ClassCastException after all
      // eight children were found.
      LinearLayout screenSettingsPersonal = (LinearLayout) rootView;

      // All lookups succeeded by this point. The root is cast a second time here, so rootView and
      // screenSettingsPersonal refer to one object.
      return new ScreenRequestPrescriptionDetailsBinding((LinearLayout) rootView,
          attachmentsContainer, background, buttonAddPhoto, buttonContinue, inputDose, inputName,
          maximumReached, progressBar, screenSettingsPersonal);
    }
    // Only a break reaches here. If, say, input_dose is absent, id still holds R.id.input_dose and
    // the message ends with that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
