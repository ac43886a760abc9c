/*
 * Wraps the item_color_selector layout in a binding with typed fields. The layout is a FrameLayout
 * holding an ImageView color_box and a CardView color_type. inflate creates the tree and passes it
 * to bind, which looks up color_box and then color_type and builds the binding only if both exist.
 */
package com.jalvetec.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.jalvetec.business.R;

public final class ItemColorSelectorBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView colorBox;

  @NonNull
  public final CardView colorType;

  private ItemColorSelectorBinding(@NonNull FrameLayout rootView, @NonNull ImageView colorBox,
      @NonNull CardView colorType) {
    this.rootView = rootView;
    this.colorBox = colorBox;
    this.colorType = colorType;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemColorSelectorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemColorSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach the view itself, so bind gets the layout root. When
    // attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.item_color_selector, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemColorSelectorBinding bind(@NonNull View rootView) {
    // id is kept outside the block so it names whichever lookup broke out.
    int id;
    missingId: {
      id = R.id.color_box;
      ImageView colorBox = (ImageView) rootView.findViewById(id);
      if (colorBox == null) {
        break missingId;
      }

      id = R.id.color_type;
      CardView colorType = (CardView) rootView.findViewById(id);
      if (colorType == null) {
        break missingId;
      }

      return new ItemColorSelectorBinding((FrameLayout) rootView, colorBox, colorType);
    }
    // For example, if color_type is missing, id still holds R.id.color_type here. The message
    // names color_type even though color_box was found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
