/*
 * Binds the dropdown_item layout, whose top element is a single TextView that serves as both the
 * root and tvTitle.
 */
package esim.me.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import esim.me.R;

public final class DropdownItemBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  /**
   * tvTitle refers to the same TextView object as rootView, not to a child view.
   */
  @NonNull
  public final TextView tvTitle;

  private DropdownItemBinding(@NonNull TextView rootView, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static DropdownItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DropdownItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attaching is manual below and requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.dropdown_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DropdownItemBinding bind(@NonNull View rootView) {
    // With no lookups to fail first, this check is the only thing stopping a null root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No id lookup is needed because the title view is the root itself, so the binding works for
    // any TextView root.
    TextView tvTitle = (TextView) rootView;

    return new DropdownItemBinding((TextView) rootView, tvTitle);
  }
}
