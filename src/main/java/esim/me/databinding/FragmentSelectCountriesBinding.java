/*
 * Binds the select-countries layout, a RelativeLayout root holding a RecyclerView, a ListView and
 * a TextView, to typed fields. inflate builds the view tree and hands its root to bind. bind finds
 * the three children in order and throws on the first one absent, naming its id.
 */
package esim.me.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import esim.me.R;

public final class FragmentSelectCountriesBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView recycleView;

  @NonNull
  public final ListView rvAlphabet;

  @NonNull
  public final TextView tvTitle;

  private FragmentSelectCountriesBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView recycleView, @NonNull ListView rvAlphabet, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.recycleView = recycleView;
    this.rvAlphabet = rvAlphabet;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSelectCountriesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSelectCountriesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only lends its LayoutParams here; when attachToParent is true, a null parent makes
    // the addView below throw.
    View root = inflater.inflate(R.layout.fragment_select_countries, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSelectCountriesBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view can be reported by name.
    int id;
    missingId: {
      // If rv_alphabet is absent, the break leaves id at R.id.rv_alphabet, so tv_title is never
      // looked up and the message names rv_alphabet.
      id = R.id.recycleView;
      RecyclerView recycleView = ViewBindings.findChildViewById(rootView, id);
      if (recycleView == null) {
        break missingId;
      }

      id = R.id.rv_alphabet;
      ListView rvAlphabet = ViewBindings.findChildViewById(rootView, id);
      if (rvAlphabet == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Throws ClassCastException when the view handed to bind is not a RelativeLayout.
      return new FragmentSelectCountriesBinding((RelativeLayout) rootView, recycleView, rvAlphabet,
          tvTitle);
    }
    // getResourceName gives the readable name of whichever id was last assigned before the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
