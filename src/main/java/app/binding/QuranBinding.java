/*
 * Binds the activity_quran layout: a RelativeLayout root holding two ad FrameLayouts, a bismillah
 * image, seven more ImageViews and a ShimmerFrameLayout. inflate creates the view tree under an
 * optional parent and hands the root to bind, which looks up all eleven children by ID in a fixed
 * order and builds the holder only when every one is found. The first absent ID ends the lookups
 * and is reported by its resource name in a NullPointerException.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;

import islamic.apps.saad.al.ghamdi.yasin.yaseen.mp3.quran.offline.R;

public final class QuranBinding {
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
  public final ImageView bismillah;

  @NonNull
  public final ImageView ivFive;

  @NonNull
  public final ImageView ivFour;

  @NonNull
  public final ImageView ivOne;

  @NonNull
  public final ImageView ivSix;

  @NonNull
  public final ImageView ivThree;

  @NonNull
  public final ImageView ivTranslation;

  @NonNull
  public final ImageView ivTwo;

  /**
   * The root view of this layout.
   */
  @NonNull
  public final RelativeLayout contentView;

  @NonNull
  public final ShimmerFrameLayout shimmerViewContainer;

  /**
   * Private; bind is the only caller and passes views it has already found, with the root passed
   * twice, as rootView and contentView.
   */
  private QuranBinding(@NonNull RelativeLayout rootView, @NonNull FrameLayout adLayout,
      @NonNull FrameLayout adViewContainer, @NonNull ImageView bismillah, @NonNull ImageView ivFive,
      @NonNull ImageView ivFour, @NonNull ImageView ivOne, @NonNull ImageView ivSix,
      @NonNull ImageView ivThree, @NonNull ImageView ivTranslation, @NonNull ImageView ivTwo,
      @NonNull RelativeLayout contentView, @NonNull ShimmerFrameLayout shimmerViewContainer) {
    this.rootView = rootView;
    this.adLayout = adLayout;
    this.adViewContainer = adViewContainer;
    this.bismillah = bismillah;
    this.ivFive = ivFive;
    this.ivFour = ivFour;
    this.ivOne = ivOne;
    this.ivSix = ivSix;
    this.ivThree = ivThree;
    this.ivTranslation = ivTranslation;
    this.ivTwo = ivTwo;
    this.contentView = contentView;
    this.shimmerViewContainer = shimmerViewContainer;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuranBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached to anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuranBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating against parent with attachToRoot false gives the root layout params generated by
    // parent yet returns the root itself; attaching is done on the next line, so attachToParent
    // true requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_quran, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuranBinding bind(@NonNull View rootView) {
    int id;
    // Every step stores the ID in id before searching, so breaking out leaves id set to the view
    // that was missing, and the code after the block can name it.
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

      id = R.id.bismillah;
      ImageView bismillah = ViewBindings.findChildViewById(rootView, id);
      if (bismillah == null) {
        break missingId;
      }

      // Lookups follow the order written here, not the numbers in the names: if ivOne and ivFive
      // were both absent, the message would name ivFive because it is checked first.
      id = R.id.ivFive;
      ImageView ivFive = ViewBindings.findChildViewById(rootView, id);
      if (ivFive == null) {
        break missingId;
      }

      id = R.id.ivFour;
      ImageView ivFour = ViewBindings.findChildViewById(rootView, id);
      if (ivFour == null) {
        break missingId;
      }

      id = R.id.ivOne;
      ImageView ivOne = ViewBindings.findChildViewById(rootView, id);
      if (ivOne == null) {
        break missingId;
      }

      id = R.id.ivSix;
      ImageView ivSix = ViewBindings.findChildViewById(rootView, id);
      if (ivSix == null) {
        break missingId;
      }

      id = R.id.ivThree;
      ImageView ivThree = ViewBindings.findChildViewById(rootView, id);
      if (ivThree == null) {
        break missingId;
      }

      id = R.id.ivTranslation;
      ImageView ivTranslation = ViewBindings.findChildViewById(rootView, id);
      if (ivTranslation == null) {
        break missingId;
      }

      id = R.id.ivTwo;
      ImageView ivTwo = ViewBindings.findChildViewById(rootView, id);
      if (ivTwo == null) {
        break missingId;
      }

      // contentView is the same object as the root, cast; a root of another type throws
      // ClassCastException here, before shimmer_view_container is searched for.
      RelativeLayout contentView = (RelativeLayout) rootView;

      id = R.id.shimmer_view_container;
      ShimmerFrameLayout shimmerViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (shimmerViewContainer == null) {
        break missingId;
      }

      return new QuranBinding((RelativeLayout) rootView, adLayout, adViewContainer, bismillah,
          ivFive, ivFour, ivOne, ivSix, ivThree, ivTranslation, ivTwo, contentView,
          shimmerViewContainer);
    }
    // Reached only through a break; getResourceName turns the int ID into package:type/entry form,
    // such as one ending in id/ivTwo, and throws Resources.NotFoundException for an unknown ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
