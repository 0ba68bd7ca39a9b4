/*
 * Stand-in for KProgressHUD (not served by the registries): the members this app calls, as a
 * dialog with a spinner or a progress bar, a label and a details label.
 */
package com.kaopiz.kprogresshud;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class KProgressHUD {
	private static final int BAR_STEPS = 1000;

	/**
	 * Only two styles are kept here, while the library's Style also has PIE_DETERMINATE and
	 * ANNULAR_DETERMINATE.
	 */
	public enum Style {
		SPIN_INDETERMINATE, BAR_DETERMINATE
	}

	private final Dialog dialog;
	private final ProgressBar spinner;
	private final ProgressBar bar;
	private final TextView label;
	private final TextView detailsLabel;
	private final GradientDrawable background = new GradientDrawable();
	private long maxProgress = BAR_STEPS;

	private KProgressHUD(Context context) {
		int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
		LinearLayout content = new LinearLayout(context);
		content.setOrientation(LinearLayout.VERTICAL);
		content.setGravity(Gravity.CENTER);
		content.setPadding(padding, padding, padding, padding);
		background.setCornerRadius(padding / 2f);
		background.setColor(Color.DKGRAY);
		content.setBackground(background);

		spinner = new ProgressBar(context);
		bar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
		bar.setMax(BAR_STEPS);
		bar.setVisibility(View.GONE);
		label = new TextView(context);
		detailsLabel = new TextView(context);
		label.setGravity(Gravity.CENTER);
		detailsLabel.setGravity(Gravity.CENTER);
		content.addView(spinner);
		content.addView(bar, new LinearLayout.LayoutParams(padding * 12, LinearLayout.LayoutParams.WRAP_CONTENT));
		content.addView(label);
		content.addView(detailsLabel);

		dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(content);
		dialog.setCancelable(false);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
	}

	public static KProgressHUD create(Context context) {
		return new KProgressHUD(context);
	}

	public KProgressHUD setStyle(Style style) {
		spinner.setVisibility(style == Style.SPIN_INDETERMINATE ? View.VISIBLE : View.GONE);
		bar.setVisibility(style == Style.BAR_DETERMINATE ? View.VISIBLE : View.GONE);
		return this;
	}

	public KProgressHUD setLabel(String text) {
		label.setText(text);
		label.setVisibility(text == null ? View.GONE : View.VISIBLE);
		return this;
	}

	public KProgressHUD setLabel(String text, int color) {
		label.setTextColor(color);
		return setLabel(text);
	}

	public KProgressHUD setDetailsLabel(String text) {
		detailsLabel.setText(text);
		detailsLabel.setVisibility(text == null ? View.GONE : View.VISIBLE);
		return this;
	}

	public KProgressHUD setDetailsLabel(String text, int color) {
		detailsLabel.setTextColor(color);
		return setDetailsLabel(text);
	}

	public KProgressHUD setDimAmount(float dimAmount) {
		dialog.getWindow().setDimAmount(dimAmount);
		return this;
	}

	public KProgressHUD setBackgroundColor(int color) {
		background.setColor(color);
		return this;
	}

	public KProgressHUD setMaxProgress(long maxProgress) {
		this.maxProgress = Math.max(1, maxProgress);
		return this;
	}

	public void setProgress(long progress) {
		bar.setProgress((int) (Math.min(progress, maxProgress) * BAR_STEPS / maxProgress));
	}

	public KProgressHUD setCancellable(boolean cancellable) {
		dialog.setCancelable(cancellable);
		return this;
	}

	/**
	 * Makes the HUD cancellable by the back key; the listener hears the cancel.
	 */
	public KProgressHUD setCancellable(DialogInterface.OnCancelListener listener) {
		dialog.setCancelable(listener != null);
		dialog.setOnCancelListener(listener);
		return this;
	}

	public KProgressHUD show() {
		if (!dialog.isShowing()) {
			dialog.show();
		}
		return this;
	}

	public void dismiss() {
		if (dialog.isShowing()) {
			dialog.dismiss();
		}
	}
}
