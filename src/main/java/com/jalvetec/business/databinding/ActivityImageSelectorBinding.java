/*
 * Binds R.layout.activity_image_selector, a LinearLayout containing an exit image, two title text
 * views, a RelativeLayout and a ViewPager, to final fields. Both inflate overloads delegate to
 * bind. bind checks the five child IDs in field order and throws a NullPointerException naming the
 * first one that is absent.
 */
package com.jalvetec.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.jalvetec.business.R;

public final class ActivityImageSelectorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView exit;

  @NonNull
  public final TextView imageLibraryTitle;

  @NonNull
  public final TextView phoneAlbumTitle;

  @NonNull
  public final RelativeLayout selectedLine;

  /**
   * No adapter is set in this class, so the pager shows pages only after calling code gives it
   * one.
   */
  @NonNull
  public final ViewPager viewpager;

  private ActivityImageSelectorBinding(@NonNull LinearLayout rootView, @NonNull ImageView exit,
      @NonNull TextView imageLibraryTitle, @NonNull TextView phoneAlbumTitle,
      @NonNull RelativeLayout selectedLine, @NonNull ViewPager viewpager) {
    this.rootView = rootView;
    this.exit = exit;
    this.imageLibraryTitle = imageLibraryTitle;
    this.phoneAlbumTitle = phoneAlbumTitle;
    this.selectedLine = selectedLine;
    this.viewpager = viewpager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityImageSelectorBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root stays detached and gets no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityImageSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached and attaches manually, so a true attachToParent needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.activity_image_selector, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityImageSelectorBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    missingId: {
      id = R.id.exit;
      ImageView exit = rootView.findViewById(id);
      if (exit == null) {
        break missingId;
      }

      id = R.id.image_library_title;
      TextView imageLibraryTitle = rootView.findViewById(id);
      if (imageLibraryTitle == null) {
        break missingId;
      }

      id = R.id.phone_album_title;
      TextView phoneAlbumTitle = rootView.findViewById(id);
      if (phoneAlbumTitle == null) {
        break missingId;
      }

      id = R.id.selected_line;
      RelativeLayout selectedLine = rootView.findViewById(id);
      if (selectedLine == null) {
        break missingId;
      }

      id = R.id.viewpager;
      ViewPager viewpager = rootView.findViewById(id);
      if (viewpager == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout, otherwise a ClassCastException
      // is thrown.
      return new ActivityImageSelectorBinding((LinearLayout) rootView, exit, imageLibraryTitle,
          phoneAlbumTitle, selectedLine, viewpager);
    }
    // For example, if selected_line is missing, the first three lookups pass, id ends as
    // R.id.selected_line, and that resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
