/*
 * Holds typed references to the views of the profile detail layout, so callers reach them without
 * their own lookups. The inflate overloads create the layout and hand its root to bind. bind
 * searches the root for each required child id in turn and throws a NullPointerException naming
 * the first one it cannot find; otherwise it passes every view to the private constructor. The
 * root must be a FrameLayout, and the same root object backs both getRoot and
 * detailFragmentContainer. All fields are final and set once, so a binding stays tied to the view
 * tree it was built from.
 */
package esim.me.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import esim.me.R;

/**
 * Each instance belongs to exactly one view tree, and every public view field is non-null once
 * bind has returned it.
 */
public final class FragmentProfileDetailBinding implements ViewBinding {
  /**
   * Top of the bound tree, returned by getRoot; bind stores this same object in
   * detailFragmentContainer too.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RelativeLayout bottomContainer;

  @NonNull
  public final RelativeLayout buttonExpandHistories;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final ImageView deleteButton;

  /**
   * Not a separate child: bind fills this with the root view itself, so changing this view's
   * layout or children changes the whole tree.
   */
  @NonNull
  public final FrameLayout detailFragmentContainer;

  @NonNull
  public final TextView downloadDate;

  @NonNull
  public final RelativeLayout downloadDateContainer;

  @NonNull
  public final ImageView downloadIcon;

  @NonNull
  public final TextView downloadedTitle;

  @NonNull
  public final ImageView editButton;

  @NonNull
  public final ImageView expandHistoriesIcon;

  @NonNull
  public final LinearLayout infoContainer;

  @NonNull
  public final TextView initialDate;

  @NonNull
  public final ImageView initialIcon;

  @NonNull
  public final TextView initialTitle;

  @NonNull
  public final RelativeLayout loadingContainer;

  @NonNull
  public final TextView nickName;

  @NonNull
  public final TextView providerName;

  @NonNull
  public final TextView providerNameTitle;

  @NonNull
  public final RecyclerView rvDownloadHistories;

  /**
   * Filled from the id scroll_view, whose spelling differs from this field's name.
   */
  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView selectedCoverageName;

  @NonNull
  public final TextView selectedDataName;

  @NonNull
  public final TextView selectedValidityName;

  @NonNull
  public final TextView status;

  @NonNull
  public final TextView statusTitle;

  @NonNull
  public final Switch switchProfileState;

  @NonNull
  public final TextView tvIccid;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so instances come only from bind, which has already found each argument; the
   * constructor only stores references and checks nothing itself.
   */
  private FragmentProfileDetailBinding(@NonNull FrameLayout rootView,
      @NonNull RelativeLayout bottomContainer, @NonNull RelativeLayout buttonExpandHistories,
      @NonNull ImageView closeButton, @NonNull ImageView deleteButton,
      @NonNull FrameLayout detailFragmentContainer, @NonNull TextView downloadDate,
      @NonNull RelativeLayout downloadDateContainer, @NonNull ImageView downloadIcon,
      @NonNull TextView downloadedTitle, @NonNull ImageView editButton,
      @NonNull ImageView expandHistoriesIcon, @NonNull LinearLayout infoContainer,
      @NonNull TextView initialDate, @NonNull ImageView initialIcon,
      @NonNull TextView initialTitle, @NonNull RelativeLayout loadingContainer,
      @NonNull TextView nickName, @NonNull TextView providerName,
      @NonNull TextView providerNameTitle, @NonNull RecyclerView rvDownloadHistories,
      @NonNull ScrollView scrollView, @NonNull TextView selectedCoverageName,
      @NonNull TextView selectedDataName, @NonNull TextView selectedValidityName,
      @NonNull TextView status, @NonNull TextView statusTitle,
      @NonNull Switch switchProfileState, @NonNull TextView tvIccid, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.bottomContainer = bottomContainer;
    this.buttonExpandHistories = buttonExpandHistories;
    this.closeButton = closeButton;
    this.deleteButton = deleteButton;
    this.detailFragmentContainer = detailFragmentContainer;
    this.downloadDate = downloadDate;
    this.downloadDateContainer = downloadDateContainer;
    this.downloadIcon = downloadIcon;
    this.downloadedTitle = downloadedTitle;
    this.editButton = editButton;
    this.expandHistoriesIcon = expandHistoriesIcon;
    this.infoContainer = infoContainer;
    this.initialDate = initialDate;
    this.initialIcon = initialIcon;
    this.initialTitle = initialTitle;
    this.loadingContainer = loadingContainer;
    this.nickName = nickName;
    this.providerName = providerName;
    this.providerNameTitle = providerNameTitle;
    this.rvDownloadHistories = rvDownloadHistories;
    this.scrollView = scrollView;
    this.selectedCoverageName = selectedCoverageName;
    this.selectedDataName = selectedDataName;
    this.selectedValidityName = selectedValidityName;
    this.status = status;
    this.statusTitle = statusTitle;
    this.switchProfileState = switchProfileState;
    this.tvIccid = tvIccid;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // The same object as detailFragmentContainer.
    return rootView;
  }

  @NonNull
  public static FragmentProfileDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no layout params from a container and is not attached; the
    // caller must add it to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProfileDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the layout's own root rather than the
    // parent, and bind receives that root either way; passing parent still lets the inflater build
    // layout params suited to it.
    View root = inflater.inflate(R.layout.fragment_profile_detail, parent, false);
    if (attachToParent) {
      // Attaching by hand after inflating keeps the returned root unchanged; attachToParent true
      // with a null parent throws a NullPointerException at this call.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any tree, whether inflated here or elsewhere, as long as each id is found among
   * rootView's descendants. A view found under the right id but of another class makes the typed
   * assignment throw a ClassCastException.
   */
  @NonNull
  public static FragmentProfileDetailBinding bind(@NonNull View rootView) {
    // Leaves the labelled block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The order of these checks decides which id is reported: if both bottomContainer and
      // tvTitle are absent, the message names bottomContainer, because the block is left at the
      // first miss.
      id = R.id.bottomContainer;
      RelativeLayout bottomContainer = ViewBindings.findChildViewById(rootView, id);
      if (bottomContainer == null) {
        break missingId;
      }

      id = R.id.buttonExpandHistories;
      RelativeLayout buttonExpandHistories = ViewBindings.findChildViewById(rootView, id);
      if (buttonExpandHistories == null) {
        break missingId;
      }

      id = R.id.closeButton;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.deleteButton;
      ImageView deleteButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteButton == null) {
        break missingId;
      }

      // Taken from rootView instead of searched for. This cast runs only after the four lookups
      // above succeed, so a root that is not a FrameLayout fails here with a ClassCastException
      // rather than with the missing-view message.
      FrameLayout detailFragmentContainer = (FrameLayout) rootView;

      id = R.id.downloadDate;
      TextView downloadDate = ViewBindings.findChildViewById(rootView, id);
      if (downloadDate == null) {
        break missingId;
      }

      id = R.id.downloadDateContainer;
      RelativeLayout downloadDateContainer = ViewBindings.findChildViewById(rootView, id);
      if (downloadDateContainer == null) {
        break missingId;
      }

      id = R.id.downloadIcon;
      ImageView downloadIcon = ViewBindings.findChildViewById(rootView, id);
      if (downloadIcon == null) {
        break missingId;
      }

      id = R.id.downloadedTitle;
      TextView downloadedTitle = ViewBindings.findChildViewById(rootView, id);
      if (downloadedTitle == null) {
        break missingId;
      }

      id = R.id.editButton;
      ImageView editButton = ViewBindings.findChildViewById(rootView, id);
      if (editButton == null) {
        break missingId;
      }

      id = R.id.expandHistoriesIcon;
      ImageView expandHistoriesIcon = ViewBindings.findChildViewById(rootView, id);
      if (expandHistoriesIcon == null) {
        break missingId;
      }

      id = R.id.infoContainer;
      LinearLayout infoContainer = ViewBindings.findChildViewById(rootView, id);
      if (infoContainer == null) {
        break missingId;
      }

      id = R.id.initialDate;
      TextView initialDate = ViewBindings.findChildViewById(rootView, id);
      if (initialDate == null) {
        break missingId;
      }

      id = R.id.initialIcon;
      ImageView initialIcon = ViewBindings.findChildViewById(rootView, id);
      if (initialIcon == null) {
        break missingId;
      }

      id = R.id.initialTitle;
      TextView initialTitle = ViewBindings.findChildViewById(rootView, id);
      if (initialTitle == null) {
        break missingId;
      }

      id = R.id.loadingContainer;
      RelativeLayout loadingContainer = ViewBindings.findChildViewById(rootView, id);
      if (loadingContainer == null) {
        break missingId;
      }

      id = R.id.nickName;
      TextView nickName = ViewBindings.findChildViewById(rootView, id);
      if (nickName == null) {
        break missingId;
      }

      id = R.id.providerName;
      TextView providerName = ViewBindings.findChildViewById(rootView, id);
      if (providerName == null) {
        break missingId;
      }

      id = R.id.providerNameTitle;
      TextView providerNameTitle = ViewBindings.findChildViewById(rootView, id);
      if (providerNameTitle == null) {
        break missingId;
      }

      id = R.id.rvDownloadHistories;
      RecyclerView rvDownloadHistories = ViewBindings.findChildViewById(rootView, id);
      if (rvDownloadHistories == null) {
        break missingId;
      }

      // The id is scroll_view, the only one here in snake case; renaming it in the layout breaks
      // this lookup.
      id = R.id.scroll_view;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.selectedCoverageName;
      TextView selectedCoverageName = ViewBindings.findChildViewById(rootView, id);
      if (selectedCoverageName == null) {
        break missingId;
      }

      id = R.id.selectedDataName;
      TextView selectedDataName = ViewBindings.findChildViewById(rootView, id);
      if (selectedDataName == null) {
        break missingId;
      }

      id = R.id.selectedValidityName;
      TextView selectedValidityName = ViewBindings.findChildViewById(rootView, id);
      if (selectedValidityName == null) {
        break missingId;
      }

      id = R.id.status;
      TextView status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      id = R.id.statusTitle;
      TextView statusTitle = ViewBindings.findChildViewById(rootView, id);
      if (statusTitle == null) {
        break missingId;
      }

      id = R.id.switchProfileState;
      Switch switchProfileState = ViewBindings.findChildViewById(rootView, id);
      if (switchProfileState == null) {
        break missingId;
      }

      id = R.id.tvIccid;
      TextView tvIccid = ViewBindings.findChildViewById(rootView, id);
      if (tvIccid == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; rootView is cast again to fill the private root
      // field.
      return new FragmentProfileDetailBinding((FrameLayout) rootView, bottomContainer,
          buttonExpandHistories, closeButton, deleteButton, detailFragmentContainer, downloadDate,
          downloadDateContainer, downloadIcon, downloadedTitle, editButton, expandHistoriesIcon,
          infoContainer, initialDate, initialIcon, initialTitle, loadingContainer, nickName,
          providerName, providerNameTitle, rvDownloadHistories, scrollView, selectedCoverageName,
          selectedDataName, selectedValidityName, status, statusTitle, switchProfileState, tvIccid,
          tvTitle);
    }
    // id still holds the value set just before the failed lookup, so getResourceName turns it into
    // a readable package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing required view always ends here, so bind never returns a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
