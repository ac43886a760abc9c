/*
 * Holds typed references to the views of the item_phone_album layout, whose root is a CardView
 * with an image and a frame view. Both inflate overloads end in bind, which looks up the two
 * children by ID and throws with the missing ID's resource name if either one is not found.
 */
package com.jalvetec.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.jalvetec.business.R;

public final class ItemPhoneAlbumBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView itemPhone;

  /**
   * Typed as plain View, so any view class under v_frame is accepted.
   */
  @NonNull
  public final View vFrame;

  private ItemPhoneAlbumBinding(@NonNull CardView rootView, @NonNull ImageView itemPhone,
      @NonNull View vFrame) {
    this.rootView = rootView;
    this.itemPhone = itemPhone;
    this.vFrame = vFrame;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPhoneAlbumBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the view is neither attached nor given parent layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPhoneAlbumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the layout's own root is bound; attaching via addView then needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_phone_album, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPhoneAlbumBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks to the throw with id holding that lookup's ID.
    missingId: {
      id = R.id.item_phone;
      ImageView itemPhone = rootView.findViewById(id);
      if (itemPhone == null) {
        break missingId;
      }

      id = R.id.v_frame;
      View vFrame = rootView.findViewById(id);
      if (vFrame == null) {
        break missingId;
      }

      return new ItemPhoneAlbumBinding((CardView) rootView, itemPhone, vFrame);
    }
    // getResourceName maps the numeric ID to its readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
