/*
 * Exposes the dialog_fragment_font_selector layout, a LinearLayout root with a RecyclerView and an
 * included top bar that is wrapped in its own LayoutCommonTopbarDialogBinding. The inflate
 * overloads and bind share one path, and bind resolves the include first and the RecyclerView
 * second.
 */
package com.jalvetec.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.jalvetec.business.R;

public final class DialogFragmentFontSelectorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Nested binding for the view carrying the include id, so callers reach the top bar's children
   * through this object rather than looking them up on the root.
   */
  @NonNull
  public final LayoutCommonTopbarDialogBinding include;

  @NonNull
  public final RecyclerView ryFontSelector;

  private DialogFragmentFontSelectorBinding(@NonNull LinearLayout rootView,
      @NonNull LayoutCommonTopbarDialogBinding include, @NonNull RecyclerView ryFontSelector) {
    this.rootView = rootView;
    this.include = include;
    this.ryFontSelector = ryFontSelector;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentFontSelectorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentFontSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_fragment_font_selector, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentFontSelectorBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.include;
      // The include is fetched as a plain View because only its presence is checked at this level.
      View include = rootView.findViewById(id);
      if (include == null) {
        break missingId;
      }
      // The include's own children are resolved by that class's bind. Whatever it throws
      // propagates from here before ry_font_selector is looked up.
      LayoutCommonTopbarDialogBinding binding_include = LayoutCommonTopbarDialogBinding.bind(include);

      id = R.id.ry_font_selector;
      RecyclerView ryFontSelector = rootView.findViewById(id);
      if (ryFontSelector == null) {
        break missingId;
      }

      return new DialogFragmentFontSelectorBinding((LinearLayout) rootView, binding_include,
          ryFontSelector);
    }
    // This point is reached only through a break, so id names whichever of the two lookups
    // returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
