/*
 * Provides typed access to the about screen layout. It exposes a scroll container, a web view, two
 * action rows, a logo image and an included delivery-information layout. bind finds every child by
 * id in a fixed order, treats the LinearLayout root as the screenAbout view, and builds the nested
 * binding for the include. The first missing id aborts with an exception naming it.
 */
package ch.privirix.threesixty.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.widgets.CustomScrollView;
import ch.privirix.threesixty.app.widgets.CustomTextView;
import ch.privirix.threesixty.app.widgets.CustomWebView;
import ch.privirix.threesixty.app.widgets.ItemActionView;

public final class ScreenAboutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomScrollView aboutContainer;

  @NonNull
  public final CustomTextView aboutProducerAddress;

  @NonNull
  public final CustomTextView aboutTitle;

  @NonNull
  public final CustomWebView aboutWebview;

  @NonNull
  public final ItemActionView buttonAboutPrivacy;

  @NonNull
  public final ItemActionView buttonAboutTac;

  @NonNull
  public final ImageView legalPrivirix;

  /**
   * Same object as rootView, exposed under the layout's own id name.
   */
  @NonNull
  public final LinearLayout screenAbout;

  /**
   * Binding of the included layout, built by delegating to its own bind.
   */
  @NonNull
  public final ViewGermanDeliveryBinding viewGermanDelivery;

  private ScreenAboutBinding(@NonNull LinearLayout rootView,
      @NonNull CustomScrollView aboutContainer, @NonNull CustomTextView aboutProducerAddress,
      @NonNull CustomTextView aboutTitle, @NonNull CustomWebView aboutWebview,
      @NonNull ItemActionView buttonAboutPrivacy, @NonNull ItemActionView buttonAboutTac,
      @NonNull ImageView legalPrivirix, @NonNull LinearLayout screenAbout,
      @NonNull ViewGermanDeliveryBinding viewGermanDelivery) {
    this.rootView = rootView;
    this.aboutContainer = aboutContainer;
    this.aboutProducerAddress = aboutProducerAddress;
    this.aboutTitle = aboutTitle;
    this.aboutWebview = aboutWebview;
    this.buttonAboutPrivacy = buttonAboutPrivacy;
    this.buttonAboutTac = buttonAboutTac;
    this.legalPrivirix = legalPrivirix;
    this.screenAbout = screenAbout;
    this.viewGermanDelivery = viewGermanDelivery;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScreenAboutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScreenAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and adds the root only on request, so attachToParent true requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.screen_about, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScreenAboutBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before every lookup, so when a break exits the block, id still names the view
    // that was not found.
    missingId: {
      id = R.id.about_container;
      CustomScrollView aboutContainer = ViewBindings.findChildViewById(rootView, id);
      if (aboutContainer == null) {
        break missingId;
      }

      id = R.id.about_producer_address;
      CustomTextView aboutProducerAddress = ViewBindings.findChildViewById(rootView, id);
      if (aboutProducerAddress == null) {
        break missingId;
      }

      id = R.id.about_title;
      CustomTextView aboutTitle = ViewBindings.findChildViewById(rootView, id);
      if (aboutTitle == null) {
        break missingId;
      }

      id = R.id.about_webview;
      CustomWebView aboutWebview = ViewBindings.findChildViewById(rootView, id);
      if (aboutWebview == null) {
        break missingId;
      }

      id = R.id.button_about_privacy;
      ItemActionView buttonAboutPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (buttonAboutPrivacy == null) {
        break missingId;
      }

      id = R.id.button_about_tac;
      ItemActionView buttonAboutTac = ViewBindings.findChildViewById(rootView, id);
      if (buttonAboutTac == null) {
        break missingId;
      }

      id = R.id.legal_privirix;
      ImageView legalPrivirix = ViewBindings.findChildViewById(rootView, id);
      if (legalPrivirix == null) {
        break missingId;
      }

      // This is the root itself, not a child: findChildViewById searches descendants only, so the
      // root's own id cannot be found that way.
      LinearLayout screenAbout = (LinearLayout) rootView;

      id = R.id.view_german_delivery;
      View viewGermanDelivery = ViewBindings.findChildViewById(rootView, id);
      if (viewGermanDelivery == null) {
        break missingId;
      }
      // Because of the delegation, a broken include fails inside ViewGermanDeliveryBinding.bind
      // with that layout's own missing id.
      ViewGermanDeliveryBinding binding_viewGermanDelivery = ViewGermanDeliveryBinding.bind(viewGermanDelivery);

      return new ScreenAboutBinding((LinearLayout) rootView, aboutContainer, aboutProducerAddress,
          aboutTitle, aboutWebview, buttonAboutPrivacy, buttonAboutTac, legalPrivirix, screenAbout,
          binding_viewGermanDelivery);
    }
    // Example: a layout without legal_privirix arrives here with id set to that view, and the
    // message ends with its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
