/*
 * Builds two modal dialogs, an ad-free purchase prompt and a rate-us prompt. Both are sized to
 * nine tenths of CommonUtils.SCREEN_WIDTH on a transparent window, so the layout draws its own
 * background. Each dialog forwards one click to the caller's listener and dismisses itself. The
 * rate dialog also plays a star animation in sequence: each star's own Animation fires an end
 * callback, and setAnimationData uses it to hand off to the next star.
 */
package com.module.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.common.module.utils.CommonUtils;
import com.module.R;

public class Utils {

    /**
     * Stops any animation on the finished star, then shows the next star and restarts its zoom;
     * clearing first cancels any animation still running on that view.
     */
    private static void setAnimationData(ImageView previous, ImageView next, Animation animation) {
        previous.clearAnimation();
        next.setVisibility(View.VISIBLE);
        next.clearAnimation();
        next.startAnimation(animation);
    }

    public static void showDialogBuyAdFree(Context context, View.OnClickListener onClickListener) {
        Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.dialog_buy_adfree);
        // The back key can close the dialog, but a tap outside it cannot.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);


        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        if (window != null) {
            // Starts from the window's current attributes so that only the width and height
            // change.
            layoutParams.copyFrom(window.getAttributes());
            window.setBackgroundDrawable(new ColorDrawable(0x00000000));
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            // Replaces the MATCH_PARENT width set just above: with SCREEN_WIDTH 1080 the dialog
            // gets 1080 - 108 = 972 px, and integer division drops any remainder, so 1085 gives
            // 1085 - 108 = 977.
            layoutParams.width = CommonUtils.SCREEN_WIDTH - (CommonUtils.SCREEN_WIDTH / 10);
            window.setAttributes(layoutParams);
        }
        AppCompatTextView tvCancel = dialog.findViewById(R.id.tvCancel);
        AppCompatTextView tvBuy = dialog.findViewById(R.id.tvBuy);

        // Runs the caller's purchase action first, then dismisses; Cancel only dismisses and never
        // calls the listener.
        tvBuy.setOnClickListener(view -> {
            onClickListener.onClick(view);
            dialog.dismiss();
        });

        tvCancel.setOnClickListener(view -> dialog.dismiss());

        dialog.show();
    }



    public static void showRateAppDialog(Context context, View.OnClickListener onClickListener) {
        Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.jsk_dialog_for_rate_us);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        // The second call overrides the first, so outside taps do not cancel the dialog, while the
        // back key still does.
        dialog.setCanceledOnTouchOutside(false);

        Window window = dialog.getWindow();
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();

        if (window != null) {
            layoutParams.copyFrom(window.getAttributes());
            window.setBackgroundDrawable(new ColorDrawable(0x00000000));
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            layoutParams.width = CommonUtils.SCREEN_WIDTH - (CommonUtils.SCREEN_WIDTH / 10);
            window.setAttributes(layoutParams);
        }
        ImageView ivRate1 = dialog.findViewById(R.id.ivRate1);
        ImageView ivRate2 = dialog.findViewById(R.id.ivRate2);
        ImageView ivRate3 = dialog.findViewById(R.id.ivRate3);
        ImageView ivRate4 = dialog.findViewById(R.id.ivRate4);
        ImageView ivRate5 = dialog.findViewById(R.id.ivRate5);
        LinearLayout llRateApp = dialog.findViewById(R.id.llRateApp);

        // Loads five separate instances of the same zoom animation because each needs its own
        // listener pointing at the next star; a single shared instance could hold only one
        // listener.
        Animation animation1 = AnimationUtils.loadAnimation(context, R.anim.zoom_in_home_flag);
        Animation animation2 = AnimationUtils.loadAnimation(context, R.anim.zoom_in_home_flag);
        Animation animation3 = AnimationUtils.loadAnimation(context, R.anim.zoom_in_home_flag);
        Animation animation4 = AnimationUtils.loadAnimation(context, R.anim.zoom_in_home_flag);
        Animation animation5 = AnimationUtils.loadAnimation(context, R.anim.zoom_in_home_flag);

        // Each star's animation starts the next one when it ends
        ivRate1.setVisibility(View.VISIBLE);
        ivRate1.clearAnimation();
        // Only the first star is started here; its listener is attached right after, within the
        // same call and before the next frame is drawn, so its end callback is still caught.
        ivRate1.startAnimation(animation1);
        animation1.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                setAnimationData(ivRate1, ivRate2, animation2);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        animation2.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                setAnimationData(ivRate2, ivRate3, animation3);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        animation3.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                setAnimationData(ivRate3, ivRate4, animation4);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        animation4.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                setAnimationData(ivRate4, ivRate5, animation5);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        // The fifth star ends the chain, so its end callback does nothing.
        animation5.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        // Dismisses before calling the listener, the reverse of the buy dialog's order; the caller
        // receives the clicked rating row as the view.
        llRateApp.setOnClickListener(view -> {
            dialog.dismiss();
            onClickListener.onClick(view);
        });
        dialog.show();
    }
}
