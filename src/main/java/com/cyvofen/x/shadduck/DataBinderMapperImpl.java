/*
 * Resolves data-binding classes for five item layouts. getDataBinder maps an R.layout id to a
 * local code through INTERNAL_LAYOUT_ID_LOOKUP, then checks the root view's tag against the
 * expected layout tag before building the binding. getLayoutId does the reverse lookup from tag to
 * layout id, and convertBrIdToString names binding variable ids through InnerBrLookup.
 * collectDependencies adds the base adapters mapper so that bindings from that library resolve
 * too.
 */
package com.cyvofen.x.shadduck;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.ui.binding.DateCardBindingImpl;
import com.cyvofen.x.shadduck.databinding.ItemAddressListBindingImpl;
import com.cyvofen.x.shadduck.databinding.ItemCouponBindingImpl;
import com.cyvofen.x.shadduck.databinding.ItemFrontpageListProductBindingImpl;
import com.cyvofen.x.shadduck.databinding.ItemMyOrderBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_ITEMADDRESSLIST = 1;

  private static final int LAYOUT_ITEMCOUPON = 2;

  private static final int LAYOUT_ITEMCOURSEBOUGHT = 3;

  private static final int LAYOUT_ITEMMYORDER = 4;

  private static final int LAYOUT_ITEMFRONTPAGELISTPRODUCT = 5;

  /**
   * Keys are R.layout ids and values are the local codes 1 to 5. get returns 0 for an unknown id,
   * so 0 must stay unused as a code.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(5);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_address_list, LAYOUT_ITEMADDRESSLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_coupon, LAYOUT_ITEMCOUPON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_course_bought, LAYOUT_ITEMCOURSEBOUGHT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_my_order, LAYOUT_ITEMMYORDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_frontpage_list_product, LAYOUT_ITEMFRONTPAGELISTPRODUCT);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For example, item_coupon's id gives 2 and goes to the second case; an id outside the five
    // gives 0, and the method returns null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A known layout whose root has no tag is an error, not a null result.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ITEMADDRESSLIST: {
          if("layout/item_address_list_0".equals(tag)) {
            return new ItemAddressListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_address_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCOUPON: {
          if("layout/item_coupon_0".equals(tag)) {
            return new ItemCouponBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_coupon is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCOURSEBOUGHT: {
          // This layout is bound by DateCardBindingImpl, not by a class named after the layout.
          if("layout/item_course_bought_0".equals(tag)) {
            return new DateCardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_course_bought is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMMYORDER: {
          if("layout/item_my_order_0".equals(tag)) {
            return new ItemMyOrderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_my_order is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMFRONTPAGELISTPRODUCT: {
          if("layout/item_frontpage_list_product_0".equals(tag)) {
            return new ItemFrontpageListProductBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_frontpage_list_product is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup, so views[0] below always exists.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // With no cases here, a known layout whose first view has a tag still falls through to null;
      // only a missing tag throws.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // Null and unknown tags both yield 0.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // An id outside 0 to 6 gets null from the SparseArray.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  public static class InnerBrLookup {
    public static final SparseArray<String> sKeys = new SparseArray<String>(7);

    static {
      // Id 0 is the _all entry; the named variables follow it in alphabetical order.
      sKeys.put(0, "_all");
      sKeys.put(1, "address");
      sKeys.put(2, "bean");
      sKeys.put(3, "classItem");
      sKeys.put(4, "deleteClickHandler");
      sKeys.put(5, "editClickHandler");
      sKeys.put(6, "order");
    }
  }

  public static class InnerLayoutIdLookup {
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(5);

    static {
      // Each tag must match the string that getDataBinder compares against, so a changed tag has
      // to be changed in both places.
      sKeys.put("layout/item_address_list_0", R.layout.item_address_list);
      sKeys.put("layout/item_coupon_0", R.layout.item_coupon);
      sKeys.put("layout/item_course_bought_0", R.layout.item_course_bought);
      sKeys.put("layout/item_my_order_0", R.layout.item_my_order);
      sKeys.put("layout/item_frontpage_list_product_0", R.layout.item_frontpage_list_product);
    }
  }
}
