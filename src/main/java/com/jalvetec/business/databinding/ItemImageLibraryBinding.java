/*
 * Holds typed references to the views of the item_image_library layout, whose root is a CardView.
 * Both inflate overloads end in bind, which looks up three children by ID in order and builds the
 * binding only when all are present; otherwise it throws with the resource name of the first
 * missing ID. Fields are final and set only by the private constructor.
 */
package com.jalvetec.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.jalvetec.business.R;

public final class ItemImageLibraryBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView itemImage;

  @NonNull
  public final TextView tvLimitedTimeFree;

  /**
   * Typed as plain View, so any view class under the v_frame ID is accepted.
   */
  @NonNull
  public final View vFrame;

  private ItemImageLibraryBinding(@NonNull CardView rootView, @NonNull ImageView itemImage,
      @NonNull TextView tvLimitedTimeFree, @NonNull View vFrame) {
    this.rootView = rootView;
    this.itemImage = itemImage;
    this.tvLimitedTimeFree = tvLimitedTimeFree;
    this.vFrame = vFrame;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemImageLibraryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemImageLibraryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the returned root is the layout's own; attaching is done by
    // addView below and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_image_library, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemImageLibraryBinding bind(@NonNull View rootView) {
    int id;
    // Each null lookup breaks here to the throw with id still holding the failing ID; for example,
    // if item_image and tv_limited_time_free are found but v_frame is not, id equals R.id.v_frame.
    missingId: {
      id = R.id.item_image;
      ImageView itemImage = rootView.findViewById(id);
      if (itemImage == null) {
        break missingId;
      }

      id = R.id.tv_limited_time_free;
      TextView tvLimitedTimeFree = rootView.findViewById(id);
      if (tvLimitedTimeFree == null) {
        break missingId;
      }

      id = R.id.v_frame;
      View vFrame = rootView.findViewById(id);
      if (vFrame == null) {
        break missingId;
      }

      return new ItemImageLibraryBinding((CardView) rootView, itemImage, tvLimitedTimeFree, vFrame);
    }
    // Maps the numeric ID to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
