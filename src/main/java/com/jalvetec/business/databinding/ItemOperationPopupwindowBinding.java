/*
 * Holds typed references to the views of the item_operation_popupwindow layout, a LinearLayout
 * root holding an image and a text view. Both inflate overloads end in bind, which looks up the
 * two children by ID and throws with the missing ID's resource name if either is absent.
 */
package com.jalvetec.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jalvetec.business.R;

public final class ItemOperationPopupwindowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView text;

  private ItemOperationPopupwindowBinding(@NonNull LinearLayout rootView, @NonNull ImageView image,
      @NonNull TextView text) {
    this.rootView = rootView;
    this.image = image;
    this.text = text;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOperationPopupwindowBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the view stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOperationPopupwindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false argument keeps the root as the inflated view; attaching is then done by addView,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_operation_popupwindow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOperationPopupwindowBinding bind(@NonNull View rootView) {
    int id;
    // If image is missing, id is R.id.image at the break; if only text is missing, it is
    // R.id.text.
    missingId: {
      id = R.id.image;
      ImageView image = rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = rootView.findViewById(id);
      if (text == null) {
        break missingId;
      }

      return new ItemOperationPopupwindowBinding((LinearLayout) rootView, image, text);
    }
    // getResourceName makes the missing ID readable in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
