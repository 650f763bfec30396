/*
 * Wraps the EID info layout, a FrameLayout root with a tab layout, two SIM tab items and a text
 * view, in typed fields. Both inflate overloads end in bind, and only bind calls the private
 * constructor, so a returned instance never holds a null view. A missing child makes bind throw
 * rather than return a partial binding.
 */
package esim.me.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabItem;
import com.google.android.material.tabs.TabLayout;

import esim.me.R;

public final class FragmentEidInfoBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TabItem eIDTabSim1;

  @NonNull
  public final TabItem eIDTabSim2;

  @NonNull
  public final TextView eIDText;

  @NonNull
  public final TabLayout tabLayout;

  private FragmentEidInfoBinding(@NonNull FrameLayout rootView, @NonNull TabItem eIDTabSim1,
      @NonNull TabItem eIDTabSim2, @NonNull TextView eIDText, @NonNull TabLayout tabLayout) {
    this.rootView = rootView;
    this.eIDTabSim1 = eIDTabSim1;
    this.eIDTabSim2 = eIDTabSim2;
    this.eIDText = eIDText;
    this.tabLayout = tabLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEidInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEidInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false lets the parent supply layout params, while
    // attaching is left to attachToParent. That flag needs a non-null parent, because addView is
    // called on it.
    View root = inflater.inflate(R.layout.fragment_eid_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEidInfoBinding bind(@NonNull View rootView) {
    // Look up each required child; on the first missing one, report its id.
    int id;
    // Each break leaves id holding the lookup that failed, so the message below names it. For
    // example, with no eIDText view, id is R.id.eIDText when the block exits.
    missingId: {
      id = R.id.eIDTabSim1;
      TabItem eIDTabSim1 = ViewBindings.findChildViewById(rootView, id);
      if (eIDTabSim1 == null) {
        break missingId;
      }

      id = R.id.eIDTabSim2;
      TabItem eIDTabSim2 = ViewBindings.findChildViewById(rootView, id);
      if (eIDTabSim2 == null) {
        break missingId;
      }

      id = R.id.eIDText;
      TextView eIDText = ViewBindings.findChildViewById(rootView, id);
      if (eIDText == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the view passed to bind is not a FrameLayout.
      return new FragmentEidInfoBinding((FrameLayout) rootView, eIDTabSim1, eIDTabSim2, eIDText,
          tabLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
