/*
 * Binds a layout whose LinearLayout root holds two TextViews with the ids tv_template_background
 * and tv_template_color. Both inflate overloads end in bind. bind looks up the background view
 * first, then the color view, and creates the object only when both exist.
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

public final class PopwindowTemplateStyleLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvTemplateBackground;

  @NonNull
  public final TextView tvTemplateColor;

  private PopwindowTemplateStyleLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvTemplateBackground, @NonNull TextView tvTemplateColor) {
    this.rootView = rootView;
    this.tvTemplateBackground = tvTemplateBackground;
    this.tvTemplateColor = tvTemplateColor;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopwindowTemplateStyleLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopwindowTemplateStyleLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build layout parameters; attaching is done manually below and
    // throws if attachToParent is true while parent is null.
    View root = inflater.inflate(R.layout.popwindow_template_style_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopwindowTemplateStyleLayoutBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; a missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.tv_template_background;
      TextView tvTemplateBackground = rootView.findViewById(id);
      if (tvTemplateBackground == null) {
        break missingId;
      }

      id = R.id.tv_template_color;
      TextView tvTemplateColor = rootView.findViewById(id);
      if (tvTemplateColor == null) {
        break missingId;
      }

      // The root must be a LinearLayout or this cast throws ClassCastException after both lookups
      // succeed.
      return new PopwindowTemplateStyleLayoutBinding((LinearLayout) rootView,
          tvTemplateBackground, tvTemplateColor);
    }
    // getResourceName turns the failing int id into its resource name. If both views are missing,
    // the name reported is tv_template_background, because it is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
