/*
 * Shows a full-screen exit prompt: onCreate removes the title bar, inflates the layout, stretches
 * the window and then wires the controls in initView. "Yes" closes the task's activities, "no" or
 * back leaves only this screen, and the rating row or link hands off to CommonUtils.rateApp.
 */
package com.module.activitys;

import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;

import com.common.module.utils.CommonUtils;
import com.module.R;

public class ExitActivity extends AppCompatActivity {

    AppCompatButton btnYes, btnNo;
    LinearLayout llRateApp;
    AppCompatTextView tvRateNow;

    private void initView() {
        btnYes = findViewById(R.id.btnYes);
        btnNo = findViewById(R.id.btnNo);
        llRateApp = findViewById(R.id.llRateApp);
        tvRateNow = findViewById(R.id.tvRateNow);

        tvRateNow.setOnClickListener(view -> CommonUtils.rateApp(this));

        llRateApp.setOnClickListener(view -> {

            // Clicks each of the five star views in order before opening the rating flow, so any
            // click handlers those views carry run first.
            findViewById(R.id.ivRate1).performClick();
            findViewById(R.id.ivRate2).performClick();
            findViewById(R.id.ivRate3).performClick();
            findViewById(R.id.ivRate4).performClick();
            findViewById(R.id.ivRate5).performClick();

            CommonUtils.rateApp(this);
        });
        btnNo.setOnClickListener(view -> finish());

        // finishAffinity also closes the activities below this one in the task that share its
        // affinity, unlike the plain finish used by the No button and back.
        btnYes.setOnClickListener(view -> finishAffinity());
    }

    public void onBackPressed() {
        finish();
    }

    protected void onCreate(Bundle bundle) {
        // requestWindowFeature has to run before setContentView adds content, so this order must
        // stay.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(bundle);
        setContentView(R.layout.activity_exit);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT);

        initView();
    }

    protected void onResume() {
        super.onResume();
    }
}
