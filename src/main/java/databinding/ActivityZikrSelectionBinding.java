/*
 * Wraps an inflated activity_zikr_selection layout and exposes its back button, banner container
 * and pager. Both inflate variants inflate without attaching and pass the root to bind. bind looks
 * each view up by id in turn and either returns a filled binding or throws naming the first id not
 * found; the root itself must be a LinearLayout.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import res.R;

/**
 * Typed holder for the views of activity_zikr_selection. bind throws on the first view missing, so
 * every field is non-null.
 */
public final class ActivityZikrSelectionBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button backButton;

  @NonNull
  public final FrameLayout bannerLayout;

  @NonNull
  public final ViewPager viewPager;

  private ActivityZikrSelectionBinding(@NonNull LinearLayout rootView, @NonNull Button backButton,
      @NonNull FrameLayout bannerLayout, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.bannerLayout = bannerLayout;
    this.viewPager = viewPager;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityZikrSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityZikrSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false and adding the view by hand lets the parent's layout
    // params apply while bind always receives the layout's own root.
    View root = inflater.inflate(R.layout.activity_zikr_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityZikrSelectionBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so after a break it names the view that was missing.
    int id;
    // Leaving this block by break means a lookup failed; the only normal exit is the return
    // inside, so any code reached after the block ends in the exception.
    missingId: {
      id = R.id.backButton;
      Button backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.bannerLayout;
      FrameLayout bannerLayout = ViewBindings.findChildViewById(rootView, id);
      if (bannerLayout == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new ActivityZikrSelectionBinding((LinearLayout) rootView, backButton, bannerLayout,
          viewPager);
    }
    // getResourceName turns the numeric id into its resource name for a readable message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
