/*
 * Wraps the drawer_menu_has_notify_item layout, exposing only its LinearLayout root and no child
 * views.
 */
package esim.me.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import esim.me.R;

public final class DrawerMenuHasNotifyItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private DrawerMenuHasNotifyItemBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DrawerMenuHasNotifyItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DrawerMenuHasNotifyItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done separately below, and it needs a non-null parent when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.drawer_menu_has_notify_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DrawerMenuHasNotifyItemBinding bind(@NonNull View rootView) {
    // This null check is the only guard on rootView. The cast below would accept null, and no
    // lookup dereferences it.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the layout's top element is not a LinearLayout.
    return new DrawerMenuHasNotifyItemBinding((LinearLayout) rootView);
  }
}
