/*
 * Binds the select-coverage layout, a LinearLayout root with one RecyclerView below it. The root
 * is stored twice, as rootView and as profileNameView, so getRoot and profileNameView return the
 * same object. bind checks only recycleView, so that is the one view whose absence it reports.
 */
package esim.me.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import esim.me.R;

public final class FragmentSelectCoverageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout profileNameView;

  @NonNull
  public final RecyclerView recycleView;

  private FragmentSelectCoverageBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout profileNameView, @NonNull RecyclerView recycleView) {
    this.rootView = rootView;
    this.profileNameView = profileNameView;
    this.recycleView = recycleView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSelectCoverageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSelectCoverageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_select_coverage, parent, false);
    // Needs a non-null parent whenever attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSelectCoverageBinding bind(@NonNull View rootView) {
    // The root view itself is the profile name view.
    LinearLayout profileNameView = (LinearLayout) rootView;

    // By here the root has passed the LinearLayout cast above, so a root of another type fails
    // with ClassCastException before this search even runs.
    RecyclerView recycleView = ViewBindings.findChildViewById(rootView, R.id.recycleView);
    if (recycleView == null) {
      // With a single lookup no id variable is kept; the message names R.id.recycleView directly.
      throw new NullPointerException(
          "Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.recycleView)));
    }

    return new FragmentSelectCoverageBinding((LinearLayout) rootView, profileNameView, recycleView);
  }
}
