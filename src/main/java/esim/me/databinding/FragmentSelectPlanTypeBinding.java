/*
 * Binds the select-plan-type layout: a LinearLayout root, exposed both by getRoot and as
 * profileNameView, and a RecyclerView child. inflate creates the tree and passes its root to bind.
 * bind needs only recycleView to be present and throws with that id's resource name when it is
 * not.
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

public final class FragmentSelectPlanTypeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout profileNameView;

  @NonNull
  public final RecyclerView recycleView;

  private FragmentSelectPlanTypeBinding(@NonNull LinearLayout rootView,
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
  public static FragmentSelectPlanTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSelectPlanTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_select_plan_type, parent, false);
    // When true, parent must be non-null, as addView is called on it after inflation.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSelectPlanTypeBinding bind(@NonNull View rootView) {
    // The root view itself is the profile name view.
    LinearLayout profileNameView = (LinearLayout) rootView;

    // profileNameView needed no lookup, but its cast above already throws ClassCastException for a
    // root that is not a LinearLayout.
    RecyclerView recycleView = ViewBindings.findChildViewById(rootView, R.id.recycleView);
    if (recycleView == null) {
      // Only this branch reports a missing view, naming R.id.recycleView.
      throw new NullPointerException(
          "Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.recycleView)));
    }

    return new FragmentSelectPlanTypeBinding((LinearLayout) rootView, profileNameView, recycleView);
  }
}
