/*
 * Shows the license screen by building its MVP parts through LicenseComponentImpl in onCreate,
 * then using the injected view as the content and starting the presenter.
 */
package com.jalsavan.videomakerapp.activities.license;

import android.os.Bundle;

import app.base.AdsBaseActivity;
import app.listener.BaseActivityConfig;

import com.jalsavan.videomakerapp.activities.license.di.LicenseComponent;
import com.jalsavan.videomakerapp.activities.license.mvp.LicensePresenter;
import com.jalsavan.videomakerapp.activities.license.mvp.LicenseView;
import com.jalsavan.videomakerapp.activities.license.di.LicenseComponentImpl;
import com.jalsavan.videomakerapp.activities.license.di.LicenseModule;

public class LicenseDetailActivity extends AdsBaseActivity {

    LicensePresenter presenter;
    LicenseView view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must come before setContentView and start, since view and presenter stay null
        // until component.inject fills them.
        LicenseComponentImpl.Builder builder = LicenseComponentImpl.builder();
        builder.setModule(new LicenseModule(this));
        LicenseComponent component = builder.build();
        component.inject(this);
        setContentView(view.getRootView());
        presenter.start();
    }

    @Override
    protected Integer getLayoutId() {
        // Returns null; onCreate sets the content view from the injected view itself.
        return null;
    }

    @Override
    protected BaseActivityConfig getConsentListener() {
        return null;
    }
}
