/*
 * Builds all of the header's views once, in code, and then only shows, hides or restyles them.
 * Four button-mode fields and a mode field remember the last settings. Each setter stores its
 * value and applies it to the views straight away, so the fields match the views only while
 * changes go through these setters. The subtitle's visibility depends both on the mode and on
 * whether the subtitle has text, so setting the subtitle re-runs the mode logic. The getters hand
 * out the live views, so screens attach click listeners and styling to them directly.
 */
package com.elrifen.ezreceipts.ui.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The header of a screen: a top bar (left button, title, right button), an optional subtitle, a
 * step progress bar for wizard screens, and an optional bottom bar (left button, title, right
 * button). Its children are built in code; the mode says which parts show.
 */
public class HeaderLinearLayout extends LinearLayout {

    /** How a header button shows: as its icon, as its text, as both, or not at all. */
    public enum BtnMode {
        /**
         * ICON and TEXT_ICON are treated alike here: each adds the arrow, and neither clears the
         * button's text; TEXT only removes the arrow.
         */
        ICON, TEXT, TEXT_ICON, GONE
    }

    /** Which parts of the header show. */
    public enum Mode {
        /**
         * TOP and WIZARD hide the bottom bar, WIZARD alone shows the step bar, and the two
         * SUBTITLE modes always show the subtitle (BOLD also bolds it).
         */
        TOP, TOP_BOTTOM, TOP_BOTTOM_SUBTITLE, TOP_BOTTOM_BOLD_SUBTITLE, WIZARD
    }

    /**
     * Created in the constructor and never replaced, so references handed out by the getters stay
     * valid for the life of the header.
     */
    private final TextView leftTv;
    private final TextView titleTv;
    private final TextView rightTv;
    private final TextView subtitleTv;
    private final ProgressBar stepBar;
    private final LinearLayout bottomArea;
    private final TextView bottomLeftTv;
    private final TextView bottomTitleTv;
    private final TextView bottomRightTv;

    /**
     * The defaults (TOP, all buttons GONE) make a new header show only its title until a screen
     * sets more.
     */
    private Mode mode = Mode.TOP;
    private BtnMode leftButtonMode = BtnMode.GONE;
    private BtnMode rightButtonMode = BtnMode.GONE;
    private BtnMode bottomLeftBtnMode = BtnMode.GONE;
    private BtnMode bottomRightBtnMode = BtnMode.GONE;

    public HeaderLinearLayout(Context context) {
        this(context, null);
    }

    public HeaderLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);

        // A FrameLayout centres the title across the full width whatever the buttons' sizes, so a
        // long title can run under a button.
        FrameLayout top = new FrameLayout(context);
        leftTv = button(context);
        rightTv = button(context);
        titleTv = new TextView(context);
        titleTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        titleTv.setTypeface(Typeface.DEFAULT_BOLD);
        titleTv.setGravity(Gravity.CENTER);
        top.addView(leftTv, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.START | Gravity.CENTER_VERTICAL));
        top.addView(titleTv, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.CENTER));
        top.addView(rightTv, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.END | Gravity.CENTER_VERTICAL));
        addView(top, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        subtitleTv = new TextView(context);
        subtitleTv.setGravity(Gravity.CENTER);
        addView(subtitleTv, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        // The horizontal style is needed for max and progress to be drawn; the default ProgressBar
        // is an indeterminate spinner.
        stepBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        addView(stepBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        bottomArea = new LinearLayout(context);
        bottomArea.setOrientation(HORIZONTAL);
        bottomArea.setGravity(Gravity.CENTER_VERTICAL);
        bottomLeftTv = button(context);
        bottomTitleTv = new TextView(context);
        bottomTitleTv.setGravity(Gravity.CENTER);
        bottomRightTv = button(context);
        bottomArea.addView(bottomLeftTv);
        // Zero width with weight 1 gives the bottom title all the space left between the two
        // buttons, which keep their natural width.
        bottomArea.addView(bottomTitleTv, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        bottomArea.addView(bottomRightTv);
        addView(bottomArea, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        // Applies the defaults so that all four buttons start hidden and only the top bar shows.
        applyButtonMode(leftTv, leftButtonMode, true);
        applyButtonMode(rightTv, rightButtonMode, false);
        applyButtonMode(bottomLeftTv, bottomLeftBtnMode, false);
        applyButtonMode(bottomRightTv, bottomRightBtnMode, false);
        applyMode();
    }

    private static TextView button(Context context) {
        TextView button = new TextView(context);
        // 12dp converted to pixels and rounded; at density 3 this gives 36px of padding on every
        // side.
        int padding = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                context.getResources().getDisplayMetrics()));
        button.setPadding(padding, padding, padding, padding);
        button.setGravity(Gravity.CENTER);
        button.setClickable(true);
        button.setFocusable(true);
        return button;
    }

    /** GONE hides the button; ICON and TEXT_ICON give the left one the back arrow, the others the forward one. */
    private void applyButtonMode(TextView button, BtnMode btnMode, boolean back) {
        button.setVisibility(btnMode == BtnMode.GONE ? GONE : VISIBLE);
        boolean icon = btnMode == BtnMode.ICON || btnMode == BtnMode.TEXT_ICON;
        if (back) {
            // A resource id of 0 clears the drawable, so switching from ICON to TEXT removes an
            // arrow that was set earlier.
            int arrow = icon ? androidx.appcompat.R.drawable.abc_ic_ab_back_material : 0;
            button.setCompoundDrawablesRelativeWithIntrinsicBounds(arrow, 0, 0, 0);
        } else {
            int arrow = icon ? com.elrifen.ezreceipts.R.drawable.arrow_right : 0;
            button.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, arrow, 0);
        }
    }

    private void applyMode() {
        // Only the three TOP_BOTTOM modes show the bottom bar.
        boolean bottom = mode != Mode.TOP && mode != Mode.WIZARD;
        bottomArea.setVisibility(bottom ? VISIBLE : GONE);
        stepBar.setVisibility(mode == Mode.WIZARD ? VISIBLE : GONE);
        // Text also shows the subtitle in any mode, and clearing it hides the subtitle again
        // outside the two subtitle modes.
        boolean subtitle = mode == Mode.TOP_BOTTOM_SUBTITLE || mode == Mode.TOP_BOTTOM_BOLD_SUBTITLE
                || subtitleTv.length() > 0;
        subtitleTv.setVisibility(subtitle ? VISIBLE : GONE);
        subtitleTv.setTypeface(mode == Mode.TOP_BOTTOM_BOLD_SUBTITLE ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
    }

    public Mode getMode() {
        return mode;
    }

    public void setMode(Mode mode) {
        this.mode = mode;
        applyMode();
    }

    public BtnMode getLeftButtonMode() {
        return leftButtonMode;
    }

    public void setLeftButtonMode(BtnMode mode) {
        leftButtonMode = mode;
        applyButtonMode(leftTv, mode, true);
    }

    public void setRightButtonMode(BtnMode mode) {
        rightButtonMode = mode;
        applyButtonMode(rightTv, mode, false);
    }

    public void setBottomLeftBtnMode(BtnMode mode) {
        bottomLeftBtnMode = mode;
        applyButtonMode(bottomLeftTv, mode, false);
    }

    public void setBottomRightBtnMode(BtnMode mode) {
        bottomRightBtnMode = mode;
        applyButtonMode(bottomRightTv, mode, false);
    }

    public void setTitle(CharSequence title) {
        titleTv.setText(title);
    }

    /**
     * Same as setTitle, under the name some screens call.
     */
    public void setHeaderTitle(CharSequence title) {
        setTitle(title);
    }

    /** With announce set, the new title is read out by accessibility services. */
    public void setHeaderTitle(CharSequence title, boolean announce) {
        setTitle(title);
        if (announce) {
            titleTv.announceForAccessibility(title);
        }
    }

    public void setSubtitle(CharSequence subtitle) {
        subtitleTv.setText(subtitle);
        // Re-run because the subtitle's visibility depends on whether it now has text.
        applyMode();
    }

    public void setTitleColor(int color) {
        titleTv.setTextColor(color);
    }

    /** Shows step {@code current} of {@code total} on the wizard progress bar. */
    public void setStepIndicator(int total, int current) {
        // The max is set before the progress because ProgressBar clamps progress to the current
        // max: with an old max of 3, setting progress 5 first would leave 3 before the max became
        // 6.
        stepBar.setMax(total);
        stepBar.setProgress(current);
    }

    /**
     * Another name for setStepIndicator.
     */
    public void setStepProgress(int total, int current) {
        setStepIndicator(total, current);
    }

    /** The wizard step counter: step {@code current} of {@code total}. */
    public void setButtonState(int total, int current) {
        setStepIndicator(total, current);
    }

    public void setLeftText(CharSequence text) {
        leftTv.setText(text);
    }

    public CharSequence getRightText() {
        return rightTv.getText();
    }

    public void setRightText(CharSequence text) {
        rightTv.setText(text);
    }

    public void setBottomTitle(CharSequence title) {
        bottomTitleTv.setText(title);
    }

    public void setBottomLeftText(CharSequence text) {
        bottomLeftTv.setText(text);
    }

    public void setBottomRightText(CharSequence text) {
        bottomRightTv.setText(text);
    }

    /** An icon-only right button also shows the description as its word (its icon is a placeholder). */
    public void setRightBtnContentDescription(CharSequence description) {
        rightTv.setContentDescription(description);
        // Only an ICON-mode button without text takes the description as its word; text that is
        // already set is kept.
        if (rightButtonMode == BtnMode.ICON && rightTv.length() == 0) {
            rightTv.setText(description);
        }
    }

    public void setBottomRightBtnContentDescription(CharSequence description) {
        bottomRightTv.setContentDescription(description);
    }

    /**
     * Returns the live view, not a copy, so listeners and text set on it affect the header itself.
     */
    public TextView getLeftTv() {
        return leftTv;
    }

    public TextView getTitleTv() {
        return titleTv;
    }

    public TextView getRightTv() {
        return rightTv;
    }

    public TextView getBottomTitleTv() {
        return bottomTitleTv;
    }

    public TextView getBottomRightTv() {
        return bottomRightTv;
    }

    public View getBottomArea() {
        return bottomArea;
    }

    public TextView getBottomLeftTv() {
        return bottomLeftTv;
    }

    /** The title drawn at numerator/denominator of the header's own title size (18sp). */
    public void setTitleTextSize(int numerator, int denominator) {
        // Scales from the fixed 18sp base rather than the current size, so repeated calls do not
        // compound; 3/4 gives 13.5sp.
        titleTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f * numerator / denominator);
    }
}
