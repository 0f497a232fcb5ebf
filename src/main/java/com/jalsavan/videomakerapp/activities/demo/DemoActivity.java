/*
 * Hosts a screen whose view and controller are injected by DaggerDemoComponent in onCreate. The
 * controller fills the view from cached data and calls back into openUrl or navigateToMain when a
 * button is clicked. Pressing back closes the task instead of returning to an earlier screen.
 */
package com.jalsavan.videomakerapp.activities.demo;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import app.base.AdsBaseActivity;
import app.listener.BaseActivityConfig;

import com.jalsavan.videomakerapp.activities.demo.core.DemoController;
import com.jalsavan.videomakerapp.activities.demo.core.DemoView;
import com.jalsavan.videomakerapp.activities.demo.di.DaggerDemoComponent;
import com.jalsavan.videomakerapp.activities.demo.di.DemoModule;
import com.jalsavan.videomakerapp.activities.main.MainActivity;

public class DemoActivity extends AdsBaseActivity {
    DemoController controller;
    DemoView view;


    /**
     * Opens the link with any app that handles ACTION_VIEW. An empty or null url does nothing, and
     * an exception while starting the intent, such as no app accepting the link, is swallowed.
     */
    public void openUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            try {
                Intent viewIntent = new Intent("android.intent.action.VIEW", Uri.parse(url));
                startActivity(viewIntent);
            } catch (Exception e) {
                return;
            }
        }
    }
    public void navigateToMain(){
        // Finishing after the start keeps this screen off the back stack, and the boolean extra
        // marks the launch as coming from here.
        Intent intent=new Intent(this,MainActivity.class);
        intent.putExtra("comeFromDemo",true);
        startActivity(intent);
        finish();
    }


    @Override
    public void onBackPressed() {
        finishAffinity();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must come first because view and controller stay null until inject sets them,
        // and start needs the root view already set as content.
        DaggerDemoComponent.builder().demoModule(new DemoModule(this)).build().inject(this);
        setContentView(view.getRootView());
        controller.start();
    }

    @Override
    protected void onDestroy() {
        controller.stop();
        super.onDestroy();
    }

    @Override
    protected BaseActivityConfig getConsentListener() {
        return null;
    }

    @Override
    protected Integer getLayoutId() {
        return null;
    }
}
