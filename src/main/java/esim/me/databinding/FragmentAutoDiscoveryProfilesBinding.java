/*
 * Binds the auto-discovery profiles layout to typed view references. inflate builds the view tree
 * from R.layout.fragment_auto_discovery_profiles and passes its root to bind. bind looks up the
 * four child views by id and wraps them, with the root, in one immutable object. If any view is
 * absent, bind throws a NullPointerException naming the first missing id, so a caller gets either
 * every view or an exception.
 */
package esim.me.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import esim.me.R;

public final class FragmentAutoDiscoveryProfilesBinding implements ViewBinding {
  /**
   * Root returned by getRoot; bind casts the passed view to ConstraintLayout, so the layout's root
   * must be of that type or a ClassCastException follows.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView discoveredProfilesRv;

  @NonNull
  public final Button discoveryProfilesBtn;

  @NonNull
  public final TextView eIDSim1;

  @NonNull
  public final LinearLayout lnContentDiscovery;

  private FragmentAutoDiscoveryProfilesBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView discoveredProfilesRv, @NonNull Button discoveryProfilesBtn,
      @NonNull TextView eIDSim1, @NonNull LinearLayout lnContentDiscovery) {
    this.rootView = rootView;
    this.discoveredProfilesRv = discoveredProfilesRv;
    this.discoveryProfilesBtn = discoveryProfilesBtn;
    this.eIDSim1 = eIDSim1;
    this.lnContentDiscovery = lnContentDiscovery;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAutoDiscoveryProfilesBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so no parent supplies layout params to the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAutoDiscoveryProfilesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches directly; the root is added afterwards only when attachToParent is
    // true, and that case needs a non-null parent because addView is called on it.
    View root = inflater.inflate(R.layout.fragment_auto_discovery_profiles, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAutoDiscoveryProfilesBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before its null check, so a break leaves id naming the first missing
    // view. For example, a layout without discoveryProfilesBtn exits here with id =
    // R.id.discoveryProfilesBtn, and the later lookups never run.
    missingId: {
      id = R.id.discoveredProfilesRv;
      RecyclerView discoveredProfilesRv = ViewBindings.findChildViewById(rootView, id);
      if (discoveredProfilesRv == null) {
        break missingId;
      }

      id = R.id.discoveryProfilesBtn;
      Button discoveryProfilesBtn = ViewBindings.findChildViewById(rootView, id);
      if (discoveryProfilesBtn == null) {
        break missingId;
      }

      id = R.id.eIDSim1;
      TextView eIDSim1 = ViewBindings.findChildViewById(rootView, id);
      if (eIDSim1 == null) {
        break missingId;
      }

      id = R.id.lnContentDiscovery;
      LinearLayout lnContentDiscovery = ViewBindings.findChildViewById(rootView, id);
      if (lnContentDiscovery == null) {
        break missingId;
      }

      return new FragmentAutoDiscoveryProfilesBinding((ConstraintLayout) rootView,
          discoveredProfilesRv, discoveryProfilesBtn, eIDSim1, lnContentDiscovery);
    }
    // Reached only through a break; getResourceName turns the numeric id into its full resource
    // name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
