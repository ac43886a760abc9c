/*
 * Binds the views of the activity_template_preview layout to typed fields. Either inflate overload
 * builds the view tree and passes its root to bind. bind looks up each required child by id in a
 * fixed order, stops at the first one that is absent, and throws with that id's resource name. Two
 * children are included layouts, and each is wrapped in its own binding whose bind runs inside
 * this one. Once built, an instance only holds references and keeps no other state.
 */
package com.jalvetec.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.jalvetec.business.R;
import com.jalvetec.business.ppt.PPTSurfaceView;

public final class ActivityTemplatePreviewBinding implements ViewBinding {
  /**
   * The root handed to bind, cast to ConstraintLayout; getRoot returns it, and rootLayout refers
   * to the same object.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The field shares its name with its type; where a simple name inside this class could mean
   * either, Java reads it as the variable, so static members of the type need the qualified name.
   */
  @NonNull
  public final PPTSurfaceView PPTSurfaceView;

  @NonNull
  public final ImageView btnBackParent;

  @NonNull
  public final ImageView btnBackRoot;

  @NonNull
  public final ImageView btnTemplateLandscape;

  @NonNull
  public final ImageView btnTemplateNext;

  @NonNull
  public final ImageView btnTemplateNextLand;

  @NonNull
  public final ImageView btnTemplatePrev;

  @NonNull
  public final ImageView btnTemplatePrevLand;

  /**
   * Holds the binding for the included layout rather than its root View; the included root is
   * reachable through that binding's getRoot.
   */
  @NonNull
  public final LayoutCommonLeftTopbarBinding include;

  @NonNull
  public final LayoutCommonTopbarLandBinding includeLand;

  @NonNull
  public final View lineBack;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final LinearLayout llytNext;

  @NonNull
  public final LinearLayout llytNextLand;

  @NonNull
  public final LinearLayout llytPre;

  @NonNull
  public final LinearLayout llytPrevLand;

  @NonNull
  public final ProgressBar pbTemplateProgress;

  /**
   * Same object as rootView, since bind casts the root itself instead of searching for a child.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  /**
   * Private, so bind is the only way to create an instance, and every field comes from a lookup
   * that returned a view.
   */
  private ActivityTemplatePreviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull PPTSurfaceView PPTSurfaceView, @NonNull ImageView btnBackParent,
      @NonNull ImageView btnBackRoot, @NonNull ImageView btnTemplateLandscape,
      @NonNull ImageView btnTemplateNext, @NonNull ImageView btnTemplateNextLand,
      @NonNull ImageView btnTemplatePrev, @NonNull ImageView btnTemplatePrevLand,
      @NonNull LayoutCommonLeftTopbarBinding include,
      @NonNull LayoutCommonTopbarLandBinding includeLand, @NonNull View lineBack,
      @NonNull LinearLayout linearLayout, @NonNull LinearLayout llytNext,
      @NonNull LinearLayout llytNextLand, @NonNull LinearLayout llytPre,
      @NonNull LinearLayout llytPrevLand, @NonNull ProgressBar pbTemplateProgress,
      @NonNull ConstraintLayout rootLayout) {
    this.rootView = rootView;
    this.PPTSurfaceView = PPTSurfaceView;
    this.btnBackParent = btnBackParent;
    this.btnBackRoot = btnBackRoot;
    this.btnTemplateLandscape = btnTemplateLandscape;
    this.btnTemplateNext = btnTemplateNext;
    this.btnTemplateNextLand = btnTemplateNextLand;
    this.btnTemplatePrev = btnTemplatePrev;
    this.btnTemplatePrevLand = btnTemplatePrevLand;
    this.include = include;
    this.includeLand = includeLand;
    this.lineBack = lineBack;
    this.linearLayout = linearLayout;
    this.llytNext = llytNext;
    this.llytNextLand = llytNextLand;
    this.llytPre = llytPre;
    this.llytPrevLand = llytPrevLand;
    this.pbTemplateProgress = pbTemplateProgress;
    this.rootLayout = rootLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTemplatePreviewBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root is left unattached and its layout attributes are not turned
    // into LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTemplatePreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent but never attaches here, so the root gets layout params suited to
    // parent; the lines below attach it by hand when asked.
    View root = inflater.inflate(R.layout.activity_template_preview, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true; with a null parent this call
      // throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTemplatePreviewBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block and skips the return, so control reaches the
    // throw below with id still naming the view that was not found.
    missingId: {
      // id is set before each lookup so that, on a miss, it names the failed view; with several
      // views absent, only the first in this order is reported.
      id = R.id.PPTSurfaceView;
      PPTSurfaceView PPTSurfaceView = rootView.findViewById(id);
      if (PPTSurfaceView == null) {
        break missingId;
      }

      id = R.id.btn_back_parent;
      ImageView btnBackParent = rootView.findViewById(id);
      if (btnBackParent == null) {
        break missingId;
      }

      id = R.id.btn_back_root;
      ImageView btnBackRoot = rootView.findViewById(id);
      if (btnBackRoot == null) {
        break missingId;
      }

      id = R.id.btn_template_landscape;
      ImageView btnTemplateLandscape = rootView.findViewById(id);
      if (btnTemplateLandscape == null) {
        break missingId;
      }

      id = R.id.btn_template_next;
      ImageView btnTemplateNext = rootView.findViewById(id);
      if (btnTemplateNext == null) {
        break missingId;
      }

      id = R.id.btn_template_next_land;
      ImageView btnTemplateNextLand = rootView.findViewById(id);
      if (btnTemplateNextLand == null) {
        break missingId;
      }

      id = R.id.btn_template_prev;
      ImageView btnTemplatePrev = rootView.findViewById(id);
      if (btnTemplatePrev == null) {
        break missingId;
      }

      id = R.id.btn_template_prev_land;
      ImageView btnTemplatePrevLand = rootView.findViewById(id);
      if (btnTemplatePrevLand == null) {
        break missingId;
      }

      id = R.id.include;
      View include = rootView.findViewById(id);
      if (include == null) {
        break missingId;
      }
      // The nested bind checks the included layout's own children and can throw its own
      // missing-view exception before the lookups that follow here run.
      LayoutCommonLeftTopbarBinding binding_include = LayoutCommonLeftTopbarBinding.bind(include);

      id = R.id.include_land;
      View includeLand = rootView.findViewById(id);
      if (includeLand == null) {
        break missingId;
      }
      LayoutCommonTopbarLandBinding binding_includeLand = LayoutCommonTopbarLandBinding.bind(includeLand);

      id = R.id.line_back;
      View lineBack = rootView.findViewById(id);
      if (lineBack == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      LinearLayout linearLayout = rootView.findViewById(id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.llyt_next;
      LinearLayout llytNext = rootView.findViewById(id);
      if (llytNext == null) {
        break missingId;
      }

      id = R.id.llyt_next_land;
      LinearLayout llytNextLand = rootView.findViewById(id);
      if (llytNextLand == null) {
        break missingId;
      }

      id = R.id.llyt_pre;
      LinearLayout llytPre = rootView.findViewById(id);
      if (llytPre == null) {
        break missingId;
      }

      id = R.id.llyt_prev_land;
      LinearLayout llytPrevLand = rootView.findViewById(id);
      if (llytPrevLand == null) {
        break missingId;
      }

      id = R.id.pb_template_progress;
      ProgressBar pbTemplateProgress = rootView.findViewById(id);
      if (pbTemplateProgress == null) {
        break missingId;
      }

      // This cast reuses the root, and it throws ClassCastException rather than the missing-view
      // error if the root is not a ConstraintLayout.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      return new ActivityTemplatePreviewBinding((ConstraintLayout) rootView, PPTSurfaceView,
          btnBackParent, btnBackRoot, btnTemplateLandscape, btnTemplateNext, btnTemplateNextLand,
          btnTemplatePrev, btnTemplatePrevLand, binding_include, binding_includeLand, lineBack,
          linearLayout, llytNext, llytNextLand, llytPre, llytPrevLand, pbTemplateProgress,
          rootLayout);
    }
    // Converts the numeric id to its full resource name, of the form package:type/entry, so the
    // message names the view in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
