/*
 * Holds typed references to the views of the item_font_selector layout, a LinearLayout root with
 * one text child. Both inflate overloads end in bind; bind uses the root itself as fontBox and
 * looks up only font_type_text by ID, throwing with that ID's resource name if it is missing.
 */
package com.jalvetec.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jalvetec.business.R;

public final class ItemFontSelectorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView, since bind passes the one cast root for both.
   */
  @NonNull
  public final LinearLayout fontBox;

  @NonNull
  public final TextView fontTypeText;

  private ItemFontSelectorBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout fontBox,
      @NonNull TextView fontTypeText) {
    this.rootView = rootView;
    this.fontBox = fontBox;
    this.fontTypeText = fontTypeText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFontSelectorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFontSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the root itself is bound; attaching via addView needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.item_font_selector, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFontSelectorBinding bind(@NonNull View rootView) {
    int id;
    // The only break follows the assignment of id, so id is always set when the code after this
    // block reads it.
    missingId: {
      // Taken from the root by cast, not by ID lookup, so no null check applies here; a
      // non-LinearLayout root throws ClassCastException.
      LinearLayout fontBox = (LinearLayout) rootView;

      id = R.id.font_type_text;
      TextView fontTypeText = rootView.findViewById(id);
      if (fontTypeText == null) {
        break missingId;
      }

      return new ItemFontSelectorBinding((LinearLayout) rootView, fontBox, fontTypeText);
    }
    // getResourceName turns the numeric ID into its readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
