/*
 * Binds the dialog_fragment_date_picker layout to typed fields: three wheel views of types
 * WheelDay, WheelMonth and WheelYear, two TextViews and three plain Views. The inflate overloads
 * create the tree and pass it to bind, which looks up all eight child IDs in a fixed order and
 * returns a binding only if every one is found; otherwise it throws naming the first missing ID.
 * The wheel fields keep their concrete classes, so the views under those IDs must be of those
 * types.
 */
package com.jalvetec.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.jalvetec.business.R;
import com.jalvetec.business.ui.wheel.WheelDay;
import com.jalvetec.business.ui.wheel.WheelMonth;
import com.jalvetec.business.ui.wheel.WheelYear;

public final class DialogFragmentDatePickerBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Typed as the concrete wheel class, so callers can use its own methods without casting; a
     * view of another class under date_day makes bind throw ClassCastException.
     */
    @NonNull
    public final WheelDay dateDay;

    @NonNull
    public final WheelMonth dateMonth;

    @NonNull
    public final WheelYear dateYear;

    @NonNull
    public final TextView tvCancel;

    @NonNull
    public final TextView tvConfirm;

    /**
     * vBg, vIndicator and vLineTop are typed as plain View, so their lookups test only presence.
     */
    @NonNull
    public final View vBg;

    @NonNull
    public final View vIndicator;

    @NonNull
    public final View vLineTop;

    private DialogFragmentDatePickerBinding(@NonNull ConstraintLayout rootView,
            @NonNull WheelDay dateDay, @NonNull WheelMonth dateMonth, @NonNull WheelYear dateYear,
            @NonNull TextView tvCancel, @NonNull TextView tvConfirm, @NonNull View vBg,
            @NonNull View vIndicator, @NonNull View vLineTop) {
        this.rootView = rootView;
        this.dateDay = dateDay;
        this.dateMonth = dateMonth;
        this.dateYear = dateYear;
        this.tvCancel = tvCancel;
        this.tvConfirm = tvConfirm;
        this.vBg = vBg;
        this.vIndicator = vIndicator;
        this.vLineTop = vLineTop;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogFragmentDatePickerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogFragmentDatePickerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent supplies layout params only; the tree is attached below by addView when
        // attachToParent is true, which needs a non-null parent.
        View root = inflater.inflate(R.layout.dialog_fragment_date_picker, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogFragmentDatePickerBinding bind(@NonNull View rootView) {
        int id;
        // Eight lookups in order: date_day, date_month, date_year, tv_cancel, tv_confirm, v_bg,
        // v_indicator, v_line_top. If date_year is absent, the two wheel checks before it pass and
        // the break leaves id at R.id.date_year, so that is the ID in the message.
        missingId: {
            id = R.id.date_day;
            WheelDay dateDay = rootView.findViewById(id);
            if (dateDay == null) {
                break missingId;
            }

            id = R.id.date_month;
            WheelMonth dateMonth = rootView.findViewById(id);
            if (dateMonth == null) {
                break missingId;
            }

            id = R.id.date_year;
            WheelYear dateYear = rootView.findViewById(id);
            if (dateYear == null) {
                break missingId;
            }

            id = R.id.tv_cancel;
            TextView tvCancel = rootView.findViewById(id);
            if (tvCancel == null) {
                break missingId;
            }

            id = R.id.tv_confirm;
            TextView tvConfirm = rootView.findViewById(id);
            if (tvConfirm == null) {
                break missingId;
            }

            id = R.id.v_bg;
            View vBg = rootView.findViewById(id);
            if (vBg == null) {
                break missingId;
            }

            id = R.id.v_indicator;
            View vIndicator = rootView.findViewById(id);
            if (vIndicator == null) {
                break missingId;
            }

            id = R.id.v_line_top;
            View vLineTop = rootView.findViewById(id);
            if (vLineTop == null) {
                break missingId;
            }

            // Every local is non-null once execution gets here, since any null check before it
            // would have broken out; the only failure left is the ConstraintLayout cast on the
            // root.
            return new DialogFragmentDatePickerBinding((ConstraintLayout) rootView, dateDay,
                    dateMonth, dateYear, tvCancel, tvConfirm, vBg, vIndicator, vLineTop);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // Thrown as an unchecked exception, so a layout change that drops any of these eight IDs
        // shows up at the first bind call rather than at compile time.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
