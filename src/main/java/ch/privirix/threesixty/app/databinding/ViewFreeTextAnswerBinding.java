/*
 * Binds the free-text answer layout, a LinearLayoutCompat root around one MaterialButton. Both
 * inflate overloads pass the new tree to bind, which looks the button up by id and throws a
 * NullPointerException naming free_text_answer if the layout lacks it.
 */
package ch.privirix.threesixty.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ch.privirix.threesixty.app.R;

import com.google.android.material.button.MaterialButton;

public final class ViewFreeTextAnswerBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final MaterialButton freeTextAnswer;

  private ViewFreeTextAnswerBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull MaterialButton freeTextAnswer) {
    this.rootView = rootView;
    this.freeTextAnswer = freeTextAnswer;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewFreeTextAnswerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewFreeTextAnswerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so parent only provides layout params; it is added to parent only on
    // request, which fails for a null parent.
    View root = inflater.inflate(R.layout.view_free_text_answer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewFreeTextAnswerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.free_text_answer;
      MaterialButton freeTextAnswer = ViewBindings.findChildViewById(rootView, id);
      if (freeTextAnswer == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a LinearLayoutCompat, or
      // ClassCastException is thrown.
      return new ViewFreeTextAnswerBinding((LinearLayoutCompat) rootView, freeTextAnswer);
    }
    // Reached only when the button lookup returned null; the resource name makes the message
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
