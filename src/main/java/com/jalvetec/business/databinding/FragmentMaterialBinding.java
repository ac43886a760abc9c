/*
 * Gives typed access to the views of the fragment_material layout. inflate builds the view tree
 * from the layout resource and passes its root to bind. bind finds each required child by id,
 * binds the nested toolbar view through LayoutCommonTopbarBinding.bind, and stores the results in
 * final fields. If any child is missing, binding ends with a NullPointerException that names the
 * missing id. getRoot returns the root that was bound.
 */
package com.jalvetec.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.jalvetec.business.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class FragmentMaterialBinding implements ViewBinding {
  /**
   * Root of the bound layout. bind casts the passed view to LinearLayout, so the layout's root
   * must be one or binding fails with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView deleteIcon;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final RelativeLayout rlSearch;

  @NonNull
  public final RecyclerView ryImageLibrary;

  @NonNull
  public final TextView searchHint;

  @NonNull
  public final ImageView searchIcon;

  @NonNull
  public final SmartRefreshLayout smartRefreshLayout;

  /**
   * Holds the binding built from the view with id toolbar, not the view itself, so its children
   * are reached through this object.
   */
  @NonNull
  public final LayoutCommonTopbarBinding toolbar;

  private FragmentMaterialBinding(@NonNull LinearLayout rootView, @NonNull ImageView deleteIcon,
      @NonNull EditText etSearch, @NonNull RelativeLayout rlSearch,
      @NonNull RecyclerView ryImageLibrary, @NonNull TextView searchHint,
      @NonNull ImageView searchIcon, @NonNull SmartRefreshLayout smartRefreshLayout,
      @NonNull LayoutCommonTopbarBinding toolbar) {
    this.rootView = rootView;
    this.deleteIcon = deleteIcon;
    this.etSearch = etSearch;
    this.rlSearch = rlSearch;
    this.ryImageLibrary = ryImageLibrary;
    this.searchHint = searchHint;
    this.searchIcon = searchIcon;
    this.smartRefreshLayout = smartRefreshLayout;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMaterialBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and is not
    // attached anywhere; the caller must add getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMaterialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false and the parent only supplies layout params. Attaching is done
    // by hand below so that bind receives the inflated root rather than the parent, which inflate
    // would return when attaching.
    View root = inflater.inflate(R.layout.fragment_material, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMaterialBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its id in id, so a break out of this block leaves id naming the
    // first view that was not found.
    missingId: {
      id = R.id.delete_icon;
      ImageView deleteIcon = rootView.findViewById(id);
      if (deleteIcon == null) {
        break missingId;
      }

      id = R.id.et_search;
      EditText etSearch = rootView.findViewById(id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.rl_search;
      RelativeLayout rlSearch = rootView.findViewById(id);
      if (rlSearch == null) {
        break missingId;
      }

      id = R.id.ry_image_library;
      RecyclerView ryImageLibrary = rootView.findViewById(id);
      if (ryImageLibrary == null) {
        break missingId;
      }

      id = R.id.search_hint;
      TextView searchHint = rootView.findViewById(id);
      if (searchHint == null) {
        break missingId;
      }

      id = R.id.search_icon;
      ImageView searchIcon = rootView.findViewById(id);
      if (searchIcon == null) {
        break missingId;
      }

      id = R.id.smartRefreshLayout;
      SmartRefreshLayout smartRefreshLayout = rootView.findViewById(id);
      if (smartRefreshLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // The toolbar is found as a plain View and handed to LayoutCommonTopbarBinding.bind; the
      // resulting binding, not the view, goes into the toolbar field.
      View toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }
      LayoutCommonTopbarBinding binding_toolbar = LayoutCommonTopbarBinding.bind(toolbar);

      return new FragmentMaterialBinding((LinearLayout) rootView, deleteIcon, etSearch, rlSearch,
          ryImageLibrary, searchHint, searchIcon, smartRefreshLayout, binding_toolbar);
    }
    // getResourceName yields the full name, e.g. package:id/et_search when the et_search lookup
    // failed. The exception stops binding, so no partly bound object is returned.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
