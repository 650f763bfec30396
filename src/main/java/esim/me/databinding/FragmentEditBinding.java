/*
 * Gives typed access to the fragment_edit layout: a top bar with back and save images, a profile
 * name field with its TextInputLayout, and an included profile information section exposed as its
 * own binding. bind resolves the views in a fixed order and throws on the first one it cannot
 * find. Unlike the other fields, editFragmentContainer is not looked up by id but is the root view
 * itself, so it and getRoot refer to the same object.
 */
package esim.me.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import esim.me.R;

public final class FragmentEditBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final FrameLayout editFragmentContainer;

  /**
   * Holds a nested binding rather than a view; its views are reached through that binding's
   * fields.
   */
  @NonNull
  public final ProfileInformationBinding profileInformation;

  @NonNull
  public final TextInputEditText profileName;

  @NonNull
  public final TextInputLayout profileNameContainer;

  @NonNull
  public final RelativeLayout renameDetailTopBar;

  @NonNull
  public final ImageView saveButton;

  private FragmentEditBinding(@NonNull FrameLayout rootView, @NonNull ImageView backButton,
      @NonNull FrameLayout editFragmentContainer, @NonNull ProfileInformationBinding profileInformation,
      @NonNull TextInputEditText profileName, @NonNull TextInputLayout profileNameContainer,
      @NonNull RelativeLayout renameDetailTopBar, @NonNull ImageView saveButton) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.editFragmentContainer = editFragmentContainer;
    this.profileInformation = profileInformation;
    this.profileName = profileName;
    this.profileNameContainer = profileNameContainer;
    this.renameDetailTopBar = renameDetailTopBar;
    this.saveButton = saveButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached with parent's layout parameters, then attaches by hand when asked; parent
    // must be non-null in that case.
    View root = inflater.inflate(R.layout.fragment_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEditBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The back button is looked up first, so a layout missing it fails before the root is cast
      // or the nested section is bound.
      id = R.id.backButton;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      // The root view itself is the edit fragment container.
      FrameLayout editFragmentContainer = (FrameLayout) rootView;

      // The included section is first found as a plain View by its id, because it is handed to
      // another binding instead of being stored directly.
      id = R.id.profileInformation;
      View profileInformation = ViewBindings.findChildViewById(rootView, id);
      if (profileInformation == null) {
        break missingId;
      }
      // Binding the nested section happens here, in the middle of the lookups, so anything that
      // call throws surfaces before profileName and the later views are searched.
      ProfileInformationBinding binding_profileInformation = ProfileInformationBinding.bind(profileInformation);

      id = R.id.profileName;
      TextInputEditText profileName = ViewBindings.findChildViewById(rootView, id);
      if (profileName == null) {
        break missingId;
      }

      id = R.id.profileNameContainer;
      TextInputLayout profileNameContainer = ViewBindings.findChildViewById(rootView, id);
      if (profileNameContainer == null) {
        break missingId;
      }

      id = R.id.renameDetailTopBar;
      RelativeLayout renameDetailTopBar = ViewBindings.findChildViewById(rootView, id);
      if (renameDetailTopBar == null) {
        break missingId;
      }

      id = R.id.saveButton;
      ImageView saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      // rootView is passed twice, once as the root and once as editFragmentContainer, so both
      // fields hold the same FrameLayout.
      return new FragmentEditBinding((FrameLayout) rootView, backButton, editFragmentContainer,
          binding_profileInformation, profileName, profileNameContainer, renameDetailTopBar,
          saveButton);
    }
    // Reached only through a break, with id holding the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
