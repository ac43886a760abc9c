/*
 * Binds dialog_fragment_poster, a LinearLayout root whose subtree holds a ConstraintLayout, two
 * Guidelines, six ImageViews, nine TextViews and two plain Views, twenty children in all. The
 * inflate overloads create the tree, and bind resolves every child by id in the order the fields
 * are declared. An instance is returned only when all twenty are present. Each field is final and
 * set once, so an instance stays tied to the tree it was bound to, and binding a second inflation
 * yields a separate instance.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.jalvetec.business.R;

public final class DialogFragmentPosterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Found by id inside the root. Because findViewById searches the whole subtree, views nested in
   * this ConstraintLayout are also reached directly from the root.
   */
  @NonNull
  public final ConstraintLayout clPoster;

  /**
   * Both Guidelines only position siblings in a ConstraintLayout and draw nothing, yet bind still
   * requires them to exist.
   */
  @NonNull
  public final Guideline guideEnd;

  @NonNull
  public final Guideline guideStart;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivCode;

  @NonNull
  public final ImageView ivLine;

  @NonNull
  public final ImageView ivPoster;

  @NonNull
  public final ImageView ivPosterLogo;

  @NonNull
  public final TextView tvNickName;

  @NonNull
  public final TextView tvPresent;

  @NonNull
  public final TextView tvQq;

  @NonNull
  public final TextView tvQqZone;

  @NonNull
  public final TextView tvSaveLocal;

  @NonNull
  public final TextView tvScanner;

  @NonNull
  public final TextView tvTemplateName;

  @NonNull
  public final TextView tvWeChat;

  @NonNull
  public final TextView tvWeCircle;

  /**
   * These two are typed as plain View, so the lookup accepts any widget kind with their ids.
   */
  @NonNull
  public final View vPresentBg;

  @NonNull
  public final View vScannerBg;

  /**
   * The parameter order mirrors the lookup order in bind, and the two must stay aligned. All
   * arguments are positional and many share a type, so swapping two TextViews would compile and
   * silently bind the wrong views.
   */
  private DialogFragmentPosterBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout clPoster, @NonNull Guideline guideEnd, @NonNull Guideline guideStart,
      @NonNull ImageView ivAvatar, @NonNull ImageView ivClose, @NonNull ImageView ivCode,
      @NonNull ImageView ivLine, @NonNull ImageView ivPoster, @NonNull ImageView ivPosterLogo,
      @NonNull TextView tvNickName, @NonNull TextView tvPresent, @NonNull TextView tvQq,
      @NonNull TextView tvQqZone, @NonNull TextView tvSaveLocal, @NonNull TextView tvScanner,
      @NonNull TextView tvTemplateName, @NonNull TextView tvWeChat, @NonNull TextView tvWeCircle,
      @NonNull View vPresentBg, @NonNull View vScannerBg) {
    this.rootView = rootView;
    this.clPoster = clPoster;
    this.guideEnd = guideEnd;
    this.guideStart = guideStart;
    this.ivAvatar = ivAvatar;
    this.ivClose = ivClose;
    this.ivCode = ivCode;
    this.ivLine = ivLine;
    this.ivPoster = ivPoster;
    this.ivPosterLogo = ivPosterLogo;
    this.tvNickName = tvNickName;
    this.tvPresent = tvPresent;
    this.tvQq = tvQq;
    this.tvQqZone = tvQqZone;
    this.tvSaveLocal = tvSaveLocal;
    this.tvScanner = tvScanner;
    this.tvTemplateName = tvTemplateName;
    this.tvWeChat = tvWeChat;
    this.tvWeCircle = tvWeCircle;
    this.vPresentBg = vPresentBg;
    this.vScannerBg = vScannerBg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentPosterBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout parameters from a container and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentPosterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching. A true attachToParent adds the view afterwards and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_fragment_poster, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentPosterBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each id is assigned before its lookup, so after a break it names the failed view. With
    // twenty sequential checks only the first missing id is reported, and fixing it may expose the
    // next one.
    missingId: {
      id = R.id.cl_poster;
      ConstraintLayout clPoster = rootView.findViewById(id);
      if (clPoster == null) {
        break missingId;
      }

      id = R.id.guide_end;
      Guideline guideEnd = rootView.findViewById(id);
      if (guideEnd == null) {
        break missingId;
      }

      id = R.id.guide_start;
      Guideline guideStart = rootView.findViewById(id);
      if (guideStart == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      ImageView ivAvatar = rootView.findViewById(id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_code;
      ImageView ivCode = rootView.findViewById(id);
      if (ivCode == null) {
        break missingId;
      }

      id = R.id.iv_line;
      ImageView ivLine = rootView.findViewById(id);
      if (ivLine == null) {
        break missingId;
      }

      id = R.id.iv_poster;
      ImageView ivPoster = rootView.findViewById(id);
      if (ivPoster == null) {
        break missingId;
      }

      id = R.id.iv_poster_logo;
      ImageView ivPosterLogo = rootView.findViewById(id);
      if (ivPosterLogo == null) {
        break missingId;
      }

      // The TextView lookups start here. A view with one of these ids that is not a TextView fails
      // with ClassCastException at the assignment, not with the missing-id error.
      id = R.id.tv_nick_name;
      TextView tvNickName = rootView.findViewById(id);
      if (tvNickName == null) {
        break missingId;
      }

      id = R.id.tv_present;
      TextView tvPresent = rootView.findViewById(id);
      if (tvPresent == null) {
        break missingId;
      }

      id = R.id.tv_qq;
      TextView tvQq = rootView.findViewById(id);
      if (tvQq == null) {
        break missingId;
      }

      id = R.id.tv_qq_zone;
      TextView tvQqZone = rootView.findViewById(id);
      if (tvQqZone == null) {
        break missingId;
      }

      id = R.id.tv_save_local;
      TextView tvSaveLocal = rootView.findViewById(id);
      if (tvSaveLocal == null) {
        break missingId;
      }

      id = R.id.tv_scanner;
      TextView tvScanner = rootView.findViewById(id);
      if (tvScanner == null) {
        break missingId;
      }

      id = R.id.tv_template_name;
      TextView tvTemplateName = rootView.findViewById(id);
      if (tvTemplateName == null) {
        break missingId;
      }

      id = R.id.tv_we_chat;
      TextView tvWeChat = rootView.findViewById(id);
      if (tvWeChat == null) {
        break missingId;
      }

      id = R.id.tv_we_circle;
      TextView tvWeCircle = rootView.findViewById(id);
      if (tvWeCircle == null) {
        break missingId;
      }

      id = R.id.v_present_bg;
      View vPresentBg = rootView.findViewById(id);
      if (vPresentBg == null) {
        break missingId;
      }

      id = R.id.v_scanner_bg;
      View vScannerBg = rootView.findViewById(id);
      if (vScannerBg == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException even after all
      // twenty lookups succeeded.
      return new DialogFragmentPosterBinding((LinearLayout) rootView, clPoster, guideEnd,
          guideStart, ivAvatar, ivClose, ivCode, ivLine, ivPoster, ivPosterLogo, tvNickName,
          tvPresent, tvQq, tvQqZone, tvSaveLocal, tvScanner, tvTemplateName, tvWeChat, tvWeCircle,
          vPresentBg, vScannerBg);
    }
    // Only the break path reaches this point, so id is always one of the twenty ids checked above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
