/*
 * Gives typed access to the home screen layout, whose root is a FrameLayout rather than the
 * LinearLayout used by the other screens. inflate builds the tree from R.layout.screen_home and
 * passes it to bind. bind looks up nineteen child views by id in a fixed order and hands them,
 * with the root, to the private constructor. No public field is filled from the root itself; each
 * comes from a findChildViewById lookup. bind only finds and stores views and configures none of
 * them.
 */
package ch.privirix.threesixty.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.views.home.InformationBannerViewGroup;
import ch.privirix.threesixty.app.widgets.CustomProgressBar;

import com.zhpan.indicator.IndicatorView;

public final class ScreenHomeBinding implements ViewBinding {
  /**
   * The view given to bind, cast to FrameLayout in the constructor call after every lookup
   * succeeded; getRoot returns it.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView buttonViewAllAppointments;

  @NonNull
  public final TextView buttonViewAllChats;

  @NonNull
  public final TextView buttonViewAllServices;

  @NonNull
  public final LinearLayout containerHomeAppointments;

  @NonNull
  public final LinearLayout containerHomeChats;

  @NonNull
  public final LinearLayout containerHomeServices;

  /**
   * Filled from the app's own R.id.content, not android.R.id.content, because the id comes from
   * the app's R class.
   */
  @NonNull
  public final NestedScrollView content;

  @NonNull
  public final GridLayout gridHomeServices;

  @NonNull
  public final TextView homeMainProfileFullname;

  @NonNull
  public final InformationBannerViewGroup informationBanner;

  @NonNull
  public final ViewPager insuranceCardsPager;

  @NonNull
  public final ImageView ivLogo;

  /**
   * A LinearLayout, while listHomeChats is a RecyclerView, so code filling them uses different
   * APIs: adding child views here, setting an adapter there.
   */
  @NonNull
  public final LinearLayout listHomeAppointments;

  @NonNull
  public final RecyclerView listHomeChats;

  @NonNull
  public final CustomProgressBar loadingMore;

  @NonNull
  public final LinearLayout newsGroup;

  @NonNull
  public final IndicatorView pagerIndicator;

  @NonNull
  public final TextView textHomeMainGreeting;

  @NonNull
  public final TextView textHomeMainProfileName;

  private ScreenHomeBinding(@NonNull FrameLayout rootView,
      @NonNull TextView buttonViewAllAppointments, @NonNull TextView buttonViewAllChats,
      @NonNull TextView buttonViewAllServices, @NonNull LinearLayout containerHomeAppointments,
      @NonNull LinearLayout containerHomeChats, @NonNull LinearLayout containerHomeServices,
      @NonNull NestedScrollView content, @NonNull GridLayout gridHomeServices,
      @NonNull TextView homeMainProfileFullname,
      @NonNull InformationBannerViewGroup informationBanner,
      @NonNull ViewPager insuranceCardsPager, @NonNull ImageView ivLogo,
      @NonNull LinearLayout listHomeAppointments, @NonNull RecyclerView listHomeChats,
      @NonNull CustomProgressBar loadingMore, @NonNull LinearLayout newsGroup,
      @NonNull IndicatorView pagerIndicator, @NonNull TextView textHomeMainGreeting,
      @NonNull TextView textHomeMainProfileName) {
    this.rootView = rootView;
    this.buttonViewAllAppointments = buttonViewAllAppointments;
    this.buttonViewAllChats = buttonViewAllChats;
    this.buttonViewAllServices = buttonViewAllServices;
    this.containerHomeAppointments = containerHomeAppointments;
    this.containerHomeChats = containerHomeChats;
    this.containerHomeServices = containerHomeServices;
    this.content = content;
    this.gridHomeServices = gridHomeServices;
    this.homeMainProfileFullname = homeMainProfileFullname;
    this.informationBanner = informationBanner;
    this.insuranceCardsPager = insuranceCardsPager;
    this.ivLogo = ivLogo;
    this.listHomeAppointments = listHomeAppointments;
    this.listHomeChats = listHomeChats;
    this.loadingMore = loadingMore;
    this.newsGroup = newsGroup;
    this.pagerIndicator = pagerIndicator;
    this.textHomeMainGreeting = textHomeMainGreeting;
    this.textHomeMainProfileName = textHomeMainProfileName;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScreenHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a detached tree: no parent is used and nothing is added.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScreenHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only supplies layout params; the fixed false leaves attaching to the addView below.
    View root = inflater.inflate(R.layout.screen_home, parent, false);
    // A true attachToParent with a null parent makes parent.addView throw NullPointerException, so
    // a parent is required whenever attaching.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so a missing view throws with root already inside parent.
    return bind(root);
  }

  @NonNull
  public static ScreenHomeBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Each step stores its id before looking up, so a break leaves id on the failing lookup. A
    // view found under an id but of another class throws ClassCastException at its assignment
    // instead of breaking.
    missingId: {
      id = R.id.button_view_all_appointments;
      TextView buttonViewAllAppointments = ViewBindings.findChildViewById(rootView, id);
      if (buttonViewAllAppointments == null) {
        break missingId;
      }

      id = R.id.button_view_all_chats;
      TextView buttonViewAllChats = ViewBindings.findChildViewById(rootView, id);
      if (buttonViewAllChats == null) {
        break missingId;
      }

      id = R.id.button_view_all_services;
      TextView buttonViewAllServices = ViewBindings.findChildViewById(rootView, id);
      if (buttonViewAllServices == null) {
        break missingId;
      }

      id = R.id.container_home_appointments;
      LinearLayout containerHomeAppointments = ViewBindings.findChildViewById(rootView, id);
      if (containerHomeAppointments == null) {
        break missingId;
      }

      id = R.id.container_home_chats;
      LinearLayout containerHomeChats = ViewBindings.findChildViewById(rootView, id);
      if (containerHomeChats == null) {
        break missingId;
      }

      id = R.id.container_home_services;
      LinearLayout containerHomeServices = ViewBindings.findChildViewById(rootView, id);
      if (containerHomeServices == null) {
        break missingId;
      }

      // Looked up like any other child, under the id declared by this app.
      id = R.id.content;
      NestedScrollView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.grid_home_services;
      GridLayout gridHomeServices = ViewBindings.findChildViewById(rootView, id);
      if (gridHomeServices == null) {
        break missingId;
      }

      id = R.id.home_main_profile_fullname;
      TextView homeMainProfileFullname = ViewBindings.findChildViewById(rootView, id);
      if (homeMainProfileFullname == null) {
        break missingId;
      }

      // InformationBannerViewGroup is an app class; a view under information_banner of any other
      // class throws ClassCastException here rather than being skipped.
      id = R.id.information_banner;
      InformationBannerViewGroup informationBanner = ViewBindings.findChildViewById(rootView, id);
      if (informationBanner == null) {
        break missingId;
      }

      // Typed as the androidx ViewPager, so a layout that places a different pager class under
      // this id throws ClassCastException at this assignment.
      id = R.id.insurance_cards_pager;
      ViewPager insuranceCardsPager = ViewBindings.findChildViewById(rootView, id);
      if (insuranceCardsPager == null) {
        break missingId;
      }

      id = R.id.iv_logo;
      ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.list_home_appointments;
      LinearLayout listHomeAppointments = ViewBindings.findChildViewById(rootView, id);
      if (listHomeAppointments == null) {
        break missingId;
      }

      id = R.id.list_home_chats;
      RecyclerView listHomeChats = ViewBindings.findChildViewById(rootView, id);
      if (listHomeChats == null) {
        break missingId;
      }

      id = R.id.loading_more;
      CustomProgressBar loadingMore = ViewBindings.findChildViewById(rootView, id);
      if (loadingMore == null) {
        break missingId;
      }

      id = R.id.news_group;
      LinearLayout newsGroup = ViewBindings.findChildViewById(rootView, id);
      if (newsGroup == null) {
        break missingId;
      }

      // IndicatorView comes from the com.zhpan.indicator library; the view under pager_indicator
      // must be that class or a subclass.
      id = R.id.pager_indicator;
      IndicatorView pagerIndicator = ViewBindings.findChildViewById(rootView, id);
      if (pagerIndicator == null) {
        break missingId;
      }

      id = R.id.text_home_main_greeting;
      TextView textHomeMainGreeting = ViewBindings.findChildViewById(rootView, id);
      if (textHomeMainGreeting == null) {
        break missingId;
      }

      id = R.id.text_home_main_profile_name;
      TextView textHomeMainProfileName = ViewBindings.findChildViewById(rootView, id);
      if (textHomeMainProfileName == null) {
        break missingId;
      }

      // The FrameLayout cast sits here, after all lookups, so with a missing child the
      // NullPointerException is thrown before any ClassCastException from a root of another class.
      return new ScreenHomeBinding((FrameLayout) rootView, buttonViewAllAppointments,
          buttonViewAllChats, buttonViewAllServices, containerHomeAppointments, containerHomeChats,
          containerHomeServices, content, gridHomeServices, homeMainProfileFullname,
          informationBanner, insuranceCardsPager, ivLogo, listHomeAppointments, listHomeChats,
          loadingMore, newsGroup, pagerIndicator, textHomeMainGreeting, textHomeMainProfileName);
    }
    // Runs only after a break. For example, if loading_more and news_group are both missing, the
    // loading_more check breaks first, id stays R.id.loading_more, and the message names
    // loading_more, not news_group.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
