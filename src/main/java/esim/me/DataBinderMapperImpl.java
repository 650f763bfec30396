/*
 * Maps a layout resource id to the binding class for that layout's inflated root, after checking
 * the root view's tag, and maps tags and bindable ids back to layout ids and names. getDataBinder
 * first turns the resource id into a dense local id through INTERNAL_LAYOUT_ID_LOOKUP, then picks
 * its case and checks the tag. getLayoutId and convertBrIdToString read the two nested tables,
 * which the JVM loads only on first use. A layout id this mapper does not know yields null or 0,
 * so the merged mapper holding it can try the mapper from collectDependencies.
 */
package esim.me;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import esim.me.databinding.FragmentAddMarketPlaceProfileBindingImpl;
import esim.me.databinding.FragmentCardInfoBindingImpl;
import esim.me.databinding.FragmentEnterProviderNameBindingImpl;
import esim.me.databinding.FragmentProfilesListBindingImpl;
import esim.me.databinding.FragmentUpgradeBindingImpl;
import esim.me.databinding.SelectedSimCardBindingImpl;
import java.lang.IllegalArgumentException;
import java.lang.Integer;
import java.lang.Object;
import java.lang.Override;
import java.lang.RuntimeException;
import java.lang.String;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Finds the binding class of each data-binding layout of this app from its layout id and the tag of
 * its root view, as a data-binding build generates it.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids run from 1 to 6 with no gaps; 0 is kept free because SparseIntArray.get returns 0
   * for a key it lacks, which getDataBinder reads as "not one of ours".
   */
  private static final int LAYOUT_FRAGMENTADDMARKETPLACEPROFILE = 1;

  private static final int LAYOUT_FRAGMENTCARDINFO = 2;

  private static final int LAYOUT_FRAGMENTENTERPROVIDERNAME = 3;

  private static final int LAYOUT_FRAGMENTPROFILESLIST = 4;

  private static final int LAYOUT_FRAGMENTUPGRADE = 5;

  private static final int LAYOUT_SELECTEDSIMCARD = 6;

  /**
   * Sized for the six layouts; each put below pairs a generated resource id with its local id.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(6);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(esim.me.R.layout.fragment_add_market_place_profile, LAYOUT_FRAGMENTADDMARKETPLACEPROFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(esim.me.R.layout.fragment_card_info, LAYOUT_FRAGMENTCARDINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(esim.me.R.layout.fragment_enter_provider_name, LAYOUT_FRAGMENTENTERPROVIDERNAME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(esim.me.R.layout.fragment_profiles_list, LAYOUT_FRAGMENTPROFILESLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(esim.me.R.layout.fragment_upgrade, LAYOUT_FRAGMENTUPGRADE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(esim.me.R.layout.selected_sim_card, LAYOUT_SELECTEDSIMCARD);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For example, a layout id from another module has no entry, gives 0, skips the switch and
    // falls through to return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The binding is chosen by the tag the inflated root carries, so a root without one cannot
      // be matched and fails at once.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_FRAGMENTADDMARKETPLACEPROFILE: {
          // Each root's tag has the form "layout/<layout name>_0"; a known layout whose root
          // carries any other tag throws rather than being bound to the wrong class.
          if ("layout/fragment_add_market_place_profile_0".equals(tag)) {
            return new FragmentAddMarketPlaceProfileBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_add_market_place_profile is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCARDINFO: {
          if ("layout/fragment_card_info_0".equals(tag)) {
            return new FragmentCardInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_card_info is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTENTERPROVIDERNAME: {
          if ("layout/fragment_enter_provider_name_0".equals(tag)) {
            return new FragmentEnterProviderNameBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_enter_provider_name is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPROFILESLIST: {
          if ("layout/fragment_profiles_list_0".equals(tag)) {
            return new FragmentProfilesListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_profiles_list is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTUPGRADE: {
          if ("layout/fragment_upgrade_0".equals(tag)) {
            return new FragmentUpgradeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_upgrade is invalid. Received: " + tag);
        }
        case  LAYOUT_SELECTEDSIMCARD: {
          if ("layout/selected_sim_card_0".equals(tag)) {
            return new SelectedSimCardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for selected_sim_card is invalid. Received: " + tag);
        }
      }
    }
    // Null, not an exception, so the merged mapper can go on to the next mapper for this layout
    // id.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty view array gives null before any lookup or tag read.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // The switch has no cases, so a known layout id still returns null here once its first view
      // has passed the tag check.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag maps to 0, the same value as an unknown tag.
    if (tag == null) {
      return 0;
    }
    // The boxed value is null when the tag is not in the table, which is turned into 0 rather than
    // unboxed.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for an id that has no entry, so an unknown bindable id yields
    // null.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // The base-adapters mapper is returned so the merged mapper also searches it for bindings this
    // app does not generate.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(3);

    static {
      // Ids 0 to 2 match the constants of BR, so BR.viewModel (1) reads back as "viewModel".
      sKeys.put(0, "_all");
      sKeys.put(1, "viewModel");
      sKeys.put(2, "viewmodel");
    }
  }

  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(6);

    static {
      // Reverse of INTERNAL_LAYOUT_ID_LOOKUP's keys: each tag that getDataBinder accepts maps back
      // to its layout resource id.
      sKeys.put("layout/fragment_add_market_place_profile_0", esim.me.R.layout.fragment_add_market_place_profile);
      sKeys.put("layout/fragment_card_info_0", esim.me.R.layout.fragment_card_info);
      sKeys.put("layout/fragment_enter_provider_name_0", esim.me.R.layout.fragment_enter_provider_name);
      sKeys.put("layout/fragment_profiles_list_0", esim.me.R.layout.fragment_profiles_list);
      sKeys.put("layout/fragment_upgrade_0", esim.me.R.layout.fragment_upgrade);
      sKeys.put("layout/selected_sim_card_0", esim.me.R.layout.selected_sim_card);
    }
  }
}
