/*
 * Binds the fragment_yaseen_page layout, a LinearLayout root holding one
 * SubsamplingScaleImageView. inflate creates the tree and passes the root to bind, which requires
 * the image view by ID and throws a NullPointerException naming it when absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

import islamic.apps.saad.al.ghamdi.yasin.yaseen.mp3.quran.offline.R;

public final class YaseenFragmentBinding {
  /**
   * The root view of this layout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SubsamplingScaleImageView imageView;

  /**
   * The root view of this layout.
   */
  @NonNull
  public final LinearLayout contentView;

  private YaseenFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull SubsamplingScaleImageView imageView, @NonNull LinearLayout contentView) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.contentView = contentView;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static YaseenFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but attachToRoot false gives the root parent's layout params yet
    // returns it, leaving attaching to the next line; attachToParent true requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.fragment_yaseen_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static YaseenFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // With a single lookup, a break here always means imageView is missing, and id still holds
      // its ID for the message.
      id = R.id.imageView;
      SubsamplingScaleImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      // contentView is the root cast to LinearLayout; another root type throws ClassCastException.
      LinearLayout contentView = (LinearLayout) rootView;

      return new YaseenFragmentBinding((LinearLayout) rootView, imageView, contentView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
