/*
 * Holds typed references to the views of the activity_kalma_page layout: the RelativeLayout root,
 * an ad container FrameLayout and a ViewPagerFixed. Both inflate overloads end in bind, which can
 * also take a root inflated elsewhere; bind resolves each required child by ID and throws instead
 * of returning a binding with a null field.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import islamic.apps.bukhatir.quran.offline.ViewPagerFixed;
import islamic.apps.saad.al.ghamdi.yasin.yaseen.mp3.quran.offline.R;

public final class KalmaPageBinding {
  /**
   * The root view of this layout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout adViewContainer;

  /**
   * The root view of this layout.
   */
  @NonNull
  public final RelativeLayout contentView;

  @NonNull
  public final ViewPagerFixed viewPager;

  /**
   * Private, so every instance comes from bind, which has already checked that each argument was
   * found.
   */
  private KalmaPageBinding(@NonNull RelativeLayout rootView, @NonNull FrameLayout adViewContainer,
      @NonNull RelativeLayout contentView, @NonNull ViewPagerFixed viewPager) {
    this.rootView = rootView;
    this.adViewContainer = adViewContainer;
    this.contentView = contentView;
    this.viewPager = viewPager;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KalmaPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KalmaPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params from parent
    // while still returning the new root, which is then attached by hand; attachToParent true
    // therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_kalma_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KalmaPageBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, so a break leaves id naming the first view not found;
    // with both children missing the error names ad_view_container, which is checked first.
    missingId: {
      id = R.id.ad_view_container;
      FrameLayout adViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (adViewContainer == null) {
        break missingId;
      }

      // contentView is the root itself, so a root that is not a RelativeLayout fails here with
      // ClassCastException.
      RelativeLayout contentView = (RelativeLayout) rootView;

      id = R.id.viewPager;
      ViewPagerFixed viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new KalmaPageBinding((RelativeLayout) rootView, adViewContainer, contentView,
          viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
