/*
 * Binds the settings layout, a ConstraintLayout root holding two Switches, two TextViews and a
 * Material TextInputLayout with its TextInputEditText, to typed fields. inflate creates the tree
 * and passes its root to bind. bind looks up six children in order and throws on the first missing
 * one, naming its id. tacContainer is not looked up at all but is the root itself, so tacContainer
 * and getRoot return the same object.
 */
package esim.me.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import esim.me.R;

/**
 * Built only through bind, since the constructor is private; the tacContainer field aliases
 * rootView rather than referring to a separate child.
 */
public final class FragmentSettingsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Switch parseProfileBF76TagSw;

  @NonNull
  public final TextView parseProfileBF76TagTitleTv;

  @NonNull
  public final TextInputLayout profileInstallationOperationDelayTv;

  @NonNull
  public final TextInputEditText profileInstallationOperationDelayTvEt;

  @NonNull
  public final ConstraintLayout tacContainer;

  @NonNull
  public final Switch triggerProfileRefreshSw;

  @NonNull
  public final TextView triggerProfileRefreshTitleTv;

  private FragmentSettingsBinding(@NonNull ConstraintLayout rootView,
      @NonNull Switch parseProfileBF76TagSw, @NonNull TextView parseProfileBF76TagTitleTv,
      @NonNull TextInputLayout profileInstallationOperationDelayTv,
      @NonNull TextInputEditText profileInstallationOperationDelayTvEt,
      @NonNull ConstraintLayout tacContainer, @NonNull Switch triggerProfileRefreshSw,
      @NonNull TextView triggerProfileRefreshTitleTv) {
    this.rootView = rootView;
    this.parseProfileBF76TagSw = parseProfileBF76TagSw;
    this.parseProfileBF76TagTitleTv = parseProfileBF76TagTitleTv;
    this.profileInstallationOperationDelayTv = profileInstallationOperationDelayTv;
    this.profileInstallationOperationDelayTvEt = profileInstallationOperationDelayTvEt;
    this.tacContainer = tacContainer;
    this.triggerProfileRefreshSw = triggerProfileRefreshSw;
    this.triggerProfileRefreshTitleTv = triggerProfileRefreshTitleTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root is left detached and gets no LayoutParams from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the call returns the layout root, not the parent, which is what
    // bind expects; attaching happens next and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingsBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view can be reported by name.
    int id;
    missingId: {
      // The first failed lookup fixes the reported id: if profileInstallationOperationDelayTvEt is
      // missing, id holds its id at the break, and the two trigger-refresh views are never
      // searched.
      id = R.id.parseProfileBF76TagSw;
      Switch parseProfileBF76TagSw = ViewBindings.findChildViewById(rootView, id);
      if (parseProfileBF76TagSw == null) {
        break missingId;
      }

      id = R.id.parseProfileBF76TagTitleTv;
      TextView parseProfileBF76TagTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (parseProfileBF76TagTitleTv == null) {
        break missingId;
      }

      id = R.id.profileInstallationOperationDelayTv;
      // The outer TextInputLayout and the inner TextInputEditText are found separately, each by
      // its own id from the root.
      TextInputLayout profileInstallationOperationDelayTv = ViewBindings.findChildViewById(rootView, id);
      if (profileInstallationOperationDelayTv == null) {
        break missingId;
      }

      id = R.id.profileInstallationOperationDelayTvEt;
      TextInputEditText profileInstallationOperationDelayTvEt = ViewBindings.findChildViewById(rootView, id);
      if (profileInstallationOperationDelayTvEt == null) {
        break missingId;
      }

      // tacContainer takes the root by cast instead of a search, so it cannot be missing and does
      // not update id. A root that is not a ConstraintLayout throws ClassCastException here.
      ConstraintLayout tacContainer = (ConstraintLayout) rootView;

      id = R.id.triggerProfileRefreshSw;
      Switch triggerProfileRefreshSw = ViewBindings.findChildViewById(rootView, id);
      if (triggerProfileRefreshSw == null) {
        break missingId;
      }

      id = R.id.triggerProfileRefreshTitleTv;
      TextView triggerProfileRefreshTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (triggerProfileRefreshTitleTv == null) {
        break missingId;
      }

      return new FragmentSettingsBinding((ConstraintLayout) rootView, parseProfileBF76TagSw,
          parseProfileBF76TagTitleTv, profileInstallationOperationDelayTv,
          profileInstallationOperationDelayTvEt, tacContainer, triggerProfileRefreshSw,
          triggerProfileRefreshTitleTv);
    }
    // Reached only by a break; getResourceName turns the stored id into a readable name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
