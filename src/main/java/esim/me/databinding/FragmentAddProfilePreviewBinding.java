/*
 * Binds the fragment_add_profile_preview screen: a RelativeLayout root holding a header container,
 * close and done image buttons, a title, a done button and an included profile-information
 * section. The inflate methods build the tree and hand it to bind. bind resolves each child by id,
 * stopping at the first missing one with an error that names it. The included section is wrapped
 * in its own ProfileInformationBinding, so its children are reached through that nested binding.
 */
package esim.me.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import esim.me.R;

public final class FragmentAddProfilePreviewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnDone;

  @NonNull
  public final ImageButton btnHeaderClose;

  @NonNull
  public final ImageButton btnHeaderDone;

  @NonNull
  public final LinearLayout headerContainer;

  /**
   * Holds the included layout's binding rather than a raw view. Its inner views are reached as
   * profileInformation's fields.
   */
  @NonNull
  public final ProfileInformationBinding profileInformation;

  @NonNull
  public final TextView tvHeaderTitle;

  private FragmentAddProfilePreviewBinding(@NonNull RelativeLayout rootView, @NonNull Button btnDone,
      @NonNull ImageButton btnHeaderClose, @NonNull ImageButton btnHeaderDone,
      @NonNull LinearLayout headerContainer, @NonNull ProfileInformationBinding profileInformation,
      @NonNull TextView tvHeaderTitle) {
    this.rootView = rootView;
    this.btnDone = btnDone;
    this.btnHeaderClose = btnHeaderClose;
    this.btnHeaderDone = btnHeaderDone;
    this.headerContainer = headerContainer;
    this.profileInformation = profileInformation;
    this.tvHeaderTitle = tvHeaderTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAddProfilePreviewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root RelativeLayout's XML layout params are ignored.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAddProfilePreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached and attaches manually below. A true attachToParent with a null parent
    // fails at addView.
    View root = inflater.inflate(R.layout.fragment_add_profile_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAddProfilePreviewBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id for the error below.
    int id;
    // Each check sets id first so the error names the first missing view, in the order btnDone,
    // btnHeaderClose, btnHeaderDone, headerContainer, profileInformation, tvHeaderTitle.
    missingId: {
      id = R.id.btnDone;
      Button btnDone = ViewBindings.findChildViewById(rootView, id);
      if (btnDone == null) {
        break missingId;
      }

      id = R.id.btnHeaderClose;
      ImageButton btnHeaderClose = ViewBindings.findChildViewById(rootView, id);
      if (btnHeaderClose == null) {
        break missingId;
      }

      id = R.id.btnHeaderDone;
      ImageButton btnHeaderDone = ViewBindings.findChildViewById(rootView, id);
      if (btnHeaderDone == null) {
        break missingId;
      }

      id = R.id.headerContainer;
      LinearLayout headerContainer = ViewBindings.findChildViewById(rootView, id);
      if (headerContainer == null) {
        break missingId;
      }

      id = R.id.profileInformation;
      // The include is found as a plain View because its type is irrelevant here.
      // ProfileInformationBinding.bind then maps its own children.
      View profileInformation = ViewBindings.findChildViewById(rootView, id);
      if (profileInformation == null) {
        break missingId;
      }
      ProfileInformationBinding binding_profileInformation =
          ProfileInformationBinding.bind(profileInformation);

      id = R.id.tvHeaderTitle;
      TextView tvHeaderTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvHeaderTitle == null) {
        break missingId;
      }

      // The root must be a RelativeLayout or this cast throws.
      return new FragmentAddProfilePreviewBinding((RelativeLayout) rootView, btnDone, btnHeaderClose,
          btnHeaderDone, headerContainer, binding_profileInformation, tvHeaderTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
