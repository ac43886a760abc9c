/*
 * Binds an image-library layout with a LinearLayout root to six typed fields: two ImageViews, an
 * EditText, a TextView, a RecyclerView and a SmartRefreshLayout from the scwang refresh library.
 * Callers inflate the layout resource through either inflate overload, which passes the root to
 * bind, or call bind on an existing view. bind resolves the IDs in field order and throws on the
 * first missing one, so the binding is only built when the layout contains all six views with
 * these exact types.
 */
package com.jalvetec.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.jalvetec.business.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class FragmentImageLibraryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView deleteIcon;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final RecyclerView ryImageLibrary;

  @NonNull
  public final TextView searchHint;

  @NonNull
  public final ImageView searchIcon;

  /**
   * Its ID is the camelCase smartRefreshLayout, unlike the snake_case IDs of the other views, so
   * renaming it in the layout must keep that exact spelling.
   */
  @NonNull
  public final SmartRefreshLayout smartRefreshLayout;

  private FragmentImageLibraryBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView deleteIcon, @NonNull EditText etSearch,
      @NonNull RecyclerView ryImageLibrary, @NonNull TextView searchHint,
      @NonNull ImageView searchIcon, @NonNull SmartRefreshLayout smartRefreshLayout) {
    this.rootView = rootView;
    this.deleteIcon = deleteIcon;
    this.etSearch = etSearch;
    this.ryImageLibrary = ryImageLibrary;
    this.searchHint = searchHint;
    this.searchIcon = searchIcon;
    this.smartRefreshLayout = smartRefreshLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentImageLibraryBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating without a parent yields a detached root with no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentImageLibraryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false argument keeps the returned view the LinearLayout root; attaching is done by hand
    // below and requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_image_library, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentImageLibraryBinding bind(@NonNull View rootView) {
    int id;
    // id records the ID being looked up so that a break reports the first missing view; for
    // example, if delete_icon is absent, the message names it before any later ID is checked.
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

      id = R.id.ry_image_library;
      // The view with this ID must be a RecyclerView or subclass, since findViewById's result is
      // assigned to that type.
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

      // All six lookups succeeded here; the cast fails if the root is not a LinearLayout.
      return new FragmentImageLibraryBinding((LinearLayout) rootView, deleteIcon, etSearch,
          ryImageLibrary, searchHint, searchIcon, smartRefreshLayout);
    }
    // The numeric ID is turned into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
