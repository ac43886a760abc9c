/*
 * Holds typed references to the views of the item_material layout, whose root is a CardView. It
 * looks up the same three IDs, with the same view types, as the image library binding, but
 * inflates a different layout. Both inflate overloads end in bind, which returns a binding only
 * when every lookup succeeds and otherwise throws naming the first missing ID.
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

public final class ItemMaterialBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView itemImage;

  @NonNull
  public final TextView tvLimitedTimeFree;

  /**
   * Plain View type, so bind accepts any view class placed under v_frame.
   */
  @NonNull
  public final View vFrame;

  private ItemMaterialBinding(@NonNull CardView rootView, @NonNull ImageView itemImage,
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
  public static ItemMaterialBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, leaving the new view unattached and without parent layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMaterialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps the inflater from attaching, so bind receives the item root rather than the
    // parent; when requested, addView attaches it and requires a non-null parent.
    View root = inflater.inflate(R.layout.item_material, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMaterialBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out to the throw; id then holds the ID of that lookup, e.g.
    // R.id.tv_limited_time_free if item_image was found and the label was not.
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

      return new ItemMaterialBinding((CardView) rootView, itemImage, tvLimitedTimeFree, vFrame);
    }
    // getResourceName gives the readable name of the missing ID for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
