/*
 * Builds KProgressHUD spinners and progress bars in the app's title, detail and background
 * colours, and dismisses them. The two factories only configure a HUD. Showing it is left to the
 * caller through the returned object, and dismissProgressHUD closes it later.
 */
package com.milerix.jr_remote;

import android.content.Context;

import com.gx_df_drone.R;
import com.kaopiz.kprogresshud.KProgressHUD;

public final class ProgressHUDHelper {

    public static KProgressHUD createIndeterminateProgressHUD(Context context, String label, String detailLabel) {
        int titleColor = context.getResources().getColor(R.color.title_text_color);
        int detailColor = context.getResources().getColor(R.color.detail_text_color);
        int hudColor = context.getResources().getColor(R.color.hud_background_color);

        // Indeterminate spinner with half-strength dimming; cancellability is left at the library
        // default.
        return KProgressHUD.create(context)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel(label, titleColor)
                .setDetailsLabel(detailLabel, detailColor)
                .setDimAmount(0.5f)
                .setBackgroundColor(hudColor);
    }

    public static KProgressHUD createDeterminateProgressHUD(Context context, String label, String detailLabel, long maxProgress) {
        int titleColor = context.getResources().getColor(R.color.title_text_color);
        int detailColor = context.getResources().getColor(R.color.detail_text_color);
        int hudColor = context.getResources().getColor(R.color.hud_background_color);

        // Progress set on this HUD is measured against maxProgress. Unlike the spinner, the user
        // can cancel it.
        return KProgressHUD.create(context)
                .setStyle(KProgressHUD.Style.BAR_DETERMINATE)
                .setLabel(label, titleColor)
                .setDetailsLabel(detailLabel, detailColor)
                .setMaxProgress(maxProgress)
                .setCancellable(true)
                .setDimAmount(0.5f)
                .setBackgroundColor(hudColor);
    }

    public static void dismissProgressHUD(KProgressHUD progressHUD) {
        // A null HUD is skipped, so callers need not check whether one was created.
        if (progressHUD != null) {
            progressHUD.dismiss();
        }
    }
}
