/*
 * Binds the search-place layout to typed fields. inflate builds the view tree from
 * R.layout.fragment_search_place and passes it to bind. bind looks up six required descendant
 * views by id and hands them to the private constructor, together with the root cast to
 * FrameLayout. A binding is built only after every lookup succeeds, so each public field is
 * non-null, and a missing view makes bind throw instead. Callers use getRoot for the top view and
 * the fields for its children.
 */
package com.ralnotec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnotec.R;

public final class FragmentSearchPlaceBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RelativeLayout searchPlaceBody;

  @NonNull
  public final ListView searchPlaceFilterCitiesList;

  @NonNull
  public final TextView searchPlaceFrequentCitiesLbl;

  @NonNull
  public final ListView searchPlaceFrequentCitiesList;

  @NonNull
  public final RelativeLayout searchPlaceHeaderFilter;

  @NonNull
  public final EditText searchPlaceSelectCityTxt;

  /**
   * Private so that only bind can build a binding, and bind does so only after null-checking each
   * argument.
   */
  private FragmentSearchPlaceBinding(@NonNull FrameLayout rootView,
      @NonNull RelativeLayout searchPlaceBody, @NonNull ListView searchPlaceFilterCitiesList,
      @NonNull TextView searchPlaceFrequentCitiesLbl, @NonNull ListView searchPlaceFrequentCitiesList,
      @NonNull RelativeLayout searchPlaceHeaderFilter, @NonNull EditText searchPlaceSelectCityTxt) {
    this.rootView = rootView;
    this.searchPlaceBody = searchPlaceBody;
    this.searchPlaceFilterCitiesList = searchPlaceFilterCitiesList;
    this.searchPlaceFrequentCitiesLbl = searchPlaceFrequentCitiesLbl;
    this.searchPlaceFrequentCitiesList = searchPlaceFrequentCitiesList;
    this.searchPlaceHeaderFilter = searchPlaceHeaderFilter;
    this.searchPlaceSelectCityTxt = searchPlaceSelectCityTxt;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSearchPlaceBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the layout's root gets no layout params
    // from a parent and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchPlaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attaching, so LayoutInflater returns the layout's own
    // root rather than parent, while a non-null parent still supplies layout params; the addView
    // below does the attaching.
    View root = inflater.inflate(R.layout.fragment_search_place, parent, false);
    // When attachToParent is true, parent must be non-null, because it is dereferenced here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchPlaceBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Checks run in field order, so with both search_place_body and search_place_select_city_txt
    // missing, the exception names search_place_body.
    missingId: {
      id = R.id.search_place_body;
      RelativeLayout searchPlaceBody = ViewBindings.findChildViewById(rootView, id);
      if (searchPlaceBody == null) {
        break missingId;
      }

      id = R.id.search_place_filter_cities_list;
      ListView searchPlaceFilterCitiesList = ViewBindings.findChildViewById(rootView, id);
      if (searchPlaceFilterCitiesList == null) {
        break missingId;
      }

      id = R.id.search_place_frequent_cities_lbl;
      TextView searchPlaceFrequentCitiesLbl = ViewBindings.findChildViewById(rootView, id);
      if (searchPlaceFrequentCitiesLbl == null) {
        break missingId;
      }

      id = R.id.search_place_frequent_cities_list;
      ListView searchPlaceFrequentCitiesList = ViewBindings.findChildViewById(rootView, id);
      if (searchPlaceFrequentCitiesList == null) {
        break missingId;
      }

      id = R.id.search_place_header_filter;
      RelativeLayout searchPlaceHeaderFilter = ViewBindings.findChildViewById(rootView, id);
      if (searchPlaceHeaderFilter == null) {
        break missingId;
      }

      id = R.id.search_place_select_city_txt;
      EditText searchPlaceSelectCityTxt = ViewBindings.findChildViewById(rootView, id);
      if (searchPlaceSelectCityTxt == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a FrameLayout; that case
      // does not go through the missing-view message.
      return new FragmentSearchPlaceBinding((FrameLayout) rootView, searchPlaceBody,
          searchPlaceFilterCitiesList, searchPlaceFrequentCitiesLbl, searchPlaceFrequentCitiesList,
          searchPlaceHeaderFilter, searchPlaceSelectCityTxt);
    }
    // Reached only through a break; getResourceName turns the saved numeric id into its full
    // resource name (package:type/entry) for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
