/*
 * Binds the activity_yaseen_page layout: a RelativeLayout root with two ad FrameLayouts, a bottom
 * bar with play and settings images, a SeekBar between start and end time labels, a
 * ShimmerFrameLayout and a ViewPagerFixed. inflate creates the tree and gives its root to bind,
 * which resolves the ten children by ID in a fixed order. Only when all are found does it build
 * the holder; the first one missing stops the search and is named in a NullPointerException.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;

import islamic.apps.bukhatir.quran.offline.ViewPagerFixed;
import islamic.apps.saad.al.ghamdi.yasin.yaseen.mp3.quran.offline.R;

public final class YaseenPageBinding {
  /**
   * The root view of this layout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout adLayout;

  @NonNull
  public final FrameLayout adViewContainer;

  @NonNull
  public final RelativeLayout bottomBar;

  @NonNull
  public final TextView endTime;

  /**
   * The root view of this layout.
   */
  @NonNull
  public final RelativeLayout contentView;

  @NonNull
  public final AppCompatImageView play;

  @NonNull
  public final SeekBar seekbar;

  @NonNull
  public final AppCompatImageView settings;

  @NonNull
  public final ShimmerFrameLayout shimmerViewContainer;

  @NonNull
  public final TextView startTime;

  @NonNull
  public final ViewPagerFixed viewPager;

  /**
   * Private; only bind calls it, after each view has been found, with the root passed as both
   * rootView and contentView.
   */
  private YaseenPageBinding(@NonNull RelativeLayout rootView, @NonNull FrameLayout adLayout,
      @NonNull FrameLayout adViewContainer, @NonNull RelativeLayout bottomBar,
      @NonNull TextView endTime, @NonNull RelativeLayout contentView,
      @NonNull AppCompatImageView play, @NonNull SeekBar seekbar,
      @NonNull AppCompatImageView settings, @NonNull ShimmerFrameLayout shimmerViewContainer,
      @NonNull TextView startTime, @NonNull ViewPagerFixed viewPager) {
    this.rootView = rootView;
    this.adLayout = adLayout;
    this.adViewContainer = adViewContainer;
    this.bottomBar = bottomBar;
    this.endTime = endTime;
    this.contentView = contentView;
    this.play = play;
    this.seekbar = seekbar;
    this.settings = settings;
    this.shimmerViewContainer = shimmerViewContainer;
    this.startTime = startTime;
    this.viewPager = viewPager;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static YaseenPageBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static YaseenPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes the inflater return the new root with layout params from parent;
    // the manual addView that follows needs parent non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_yaseen_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static YaseenPageBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before looking up, so a break leaves id naming the first missing view; if
    // endTime and startTime were both absent, the message would name endTime.
    missingId: {
      id = R.id.adLayout;
      FrameLayout adLayout = ViewBindings.findChildViewById(rootView, id);
      if (adLayout == null) {
        break missingId;
      }

      id = R.id.ad_view_container;
      FrameLayout adViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (adViewContainer == null) {
        break missingId;
      }

      // bottomBar is found from the root like every other view here; play, seekbar and the time
      // labels are not searched for inside it, so the binding works wherever they sit under the
      // root.
      id = R.id.bottomBar;
      RelativeLayout bottomBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }

      id = R.id.endTime;
      TextView endTime = ViewBindings.findChildViewById(rootView, id);
      if (endTime == null) {
        break missingId;
      }

      // contentView is the root itself; a root that is not a RelativeLayout throws
      // ClassCastException here, before play and the later views are looked up.
      RelativeLayout contentView = (RelativeLayout) rootView;

      id = R.id.play;
      AppCompatImageView play = ViewBindings.findChildViewById(rootView, id);
      if (play == null) {
        break missingId;
      }

      id = R.id.seekbar;
      SeekBar seekbar = ViewBindings.findChildViewById(rootView, id);
      if (seekbar == null) {
        break missingId;
      }

      id = R.id.settings;
      AppCompatImageView settings = ViewBindings.findChildViewById(rootView, id);
      if (settings == null) {
        break missingId;
      }

      id = R.id.shimmer_view_container;
      ShimmerFrameLayout shimmerViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (shimmerViewContainer == null) {
        break missingId;
      }

      id = R.id.startTime;
      TextView startTime = ViewBindings.findChildViewById(rootView, id);
      if (startTime == null) {
        break missingId;
      }

      // viewPager is checked last, so it is reported only when every earlier view was found.
      id = R.id.viewPager;
      ViewPagerFixed viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new YaseenPageBinding((RelativeLayout) rootView, adLayout, adViewContainer,
          bottomBar, endTime, contentView, play, seekbar, settings, shimmerViewContainer,
          startTime, viewPager);
    }
    // Reached only by a break; getResourceName gives the ID in package:id/name form and throws
    // Resources.NotFoundException if the ID is unknown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
