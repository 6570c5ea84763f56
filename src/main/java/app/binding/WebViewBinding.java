/*
 * Binds the activity_webview layout: a RelativeLayout root with two ad FrameLayouts, a
 * ShimmerFrameLayout, a Toolbar inside an AppBarLayout and a WebView. inflate builds the tree and
 * forwards the root to bind, which finds each of the six children by ID in turn and returns a
 * holder only once all are present. The first missing ID stops the search and becomes the text of
 * a NullPointerException.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.appbar.AppBarLayout;

import islamic.apps.saad.al.ghamdi.yasin.yaseen.mp3.quran.offline.R;

public final class WebViewBinding {
  /**
   * The root view of this layout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout adLayout;

  @NonNull
  public final FrameLayout adViewContainer;

  /**
   * The root view of this layout.
   */
  @NonNull
  public final RelativeLayout contentView;

  @NonNull
  public final ShimmerFrameLayout shimmerViewContainer;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final AppBarLayout toolbarLayout;

  @NonNull
  public final WebView webView;

  private WebViewBinding(@NonNull RelativeLayout rootView, @NonNull FrameLayout adLayout,
      @NonNull FrameLayout adViewContainer, @NonNull RelativeLayout contentView,
      @NonNull ShimmerFrameLayout shimmerViewContainer, @NonNull Toolbar toolbar,
      @NonNull AppBarLayout toolbarLayout, @NonNull WebView webView) {
    this.rootView = rootView;
    this.adLayout = adLayout;
    this.adViewContainer = adViewContainer;
    this.contentView = contentView;
    this.shimmerViewContainer = shimmerViewContainer;
    this.toolbar = toolbar;
    this.toolbarLayout = toolbarLayout;
    this.webView = webView;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WebViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WebViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is always false here so the returned view is the new root; parent only supplies
    // layout params unless attachToParent asks for a manual addView, which then needs parent to be
    // non-null.
    View root = inflater.inflate(R.layout.activity_webview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WebViewBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each lookup, so on break it still holds the ID that was not found,
    // e.g. webView if only the last view is absent.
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

      // The root doubles as contentView; if it is not a RelativeLayout the cast throws before the
      // remaining lookups run.
      RelativeLayout contentView = (RelativeLayout) rootView;

      id = R.id.shimmer_view_container;
      ShimmerFrameLayout shimmerViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (shimmerViewContainer == null) {
        break missingId;
      }

      // toolbar and toolbarLayout are each searched for from the root; the binding does not check
      // that one is nested in the other.
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbarLayout;
      AppBarLayout toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }

      id = R.id.webView;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      return new WebViewBinding((RelativeLayout) rootView, adLayout, adViewContainer, contentView,
          shimmerViewContainer, toolbar, toolbarLayout, webView);
    }
    // getResourceName gives the package:id/name form of the failing ID, and throws
    // Resources.NotFoundException if that ID is unknown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
