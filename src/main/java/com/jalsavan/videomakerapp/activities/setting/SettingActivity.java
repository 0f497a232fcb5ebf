/*
 * Hosts the settings screen. On creation it builds the setting component with a module bound to
 * this activity, takes the injected view and presenter, shows the view's root and passes lifecycle
 * and back events to the presenter. It also offers navigation and consent actions for other code
 * to call: opening the license screen, opening the privacy policy page, or showing a consent
 * dialog through the base activity's consent helpers. Consent callbacks arrive through the two
 * listener interfaces it implements.
 */
package com.jalsavan.videomakerapp.activities.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import app.base.AdsBaseActivity;
import app.listener.BaseActivityConfig;
import app.listener.ConsentLoadListener;
import app.media.util.AppPaths;

import com.common.module.activity.PrivacyPolicyActivity;
import com.common.module.model.Consent;
import com.jalsavan.videomakerapp.activities.license.LicenseDetailActivity;
import com.jalsavan.videomakerapp.activities.setting.di.SettingComponentImpl;
import com.jalsavan.videomakerapp.activities.setting.di.SettingModule;
import com.jalsavan.videomakerapp.activities.setting.mvp.SettingPresenter;
import com.jalsavan.videomakerapp.activities.setting.mvp.SettingView;

import org.jetbrains.annotations.Nullable;

public class SettingActivity extends AdsBaseActivity implements BaseActivityConfig, ConsentLoadListener {

    /**
     * Set by the setting component during onCreate and null before injection runs.
     */
    SettingPresenter presenter;

    SettingView view;

    @Override
    protected Integer getLayoutId() {
        // There is no layout resource; the content comes from the injected view's root in
        // onCreate.
        return null;
    }

    @Override
    protected BaseActivityConfig getConsentListener() {
        return this;
    }

    @Override
    public void onComplete() {
        // Resumes the presenter when the base class calls back through the listener that
        // getConsentListener returns.
        presenter.onResume();
    }

    @Override
    public void onConsentLoaded() {
        // Runs after loadConsentForPrivacyPolicy has fetched consent, so the policy page opens
        // with the consent data just loaded.
        openPrivacyPolicy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must run first, because view and presenter stay null until it does and the
        // next two lines use them.
        SettingComponentImpl.builder()
                .setModule(new SettingModule(this))
                .build().inject(this);
        setContentView(view.getRootView());
        presenter.onCreate();
    }

    @Override
    public void onBackPressed() {
        // The presenter shows the interstitial and finishes the screen.
        presenter.onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Goes straight to the superclass back handling, so the presenter's back handling is not
        // run for the toolbar home button.
        if (item.getItemId() == android.R.id.home) {
            super.onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    public void openLicenseDetail() {
        launchActivity(new Intent(this, LicenseDetailActivity.class));
    }

    public void openPrivacyPolicy() {
        Intent intent = new Intent(this, PrivacyPolicyActivity.class);
        // Expects the shared consent data to be loaded already, since the URL is read through its
        // chain of getters.
        intent.putExtra("url", AppPaths.consent.getData().getAccount().getUrlPp());
        startActivity(intent);
    }

    public void openConsent() {
        // Fetches consent and shows the dialog in one step, unlike loadConsentForPrivacyPolicy,
        // which only fetches.
        fetchConsentAndShowDialog(this);
    }

    public void loadConsentForPrivacyPolicy() {
        fetchConsent(this);
    }

    public void applyConsent(boolean cancelable, @Nullable Consent consent) {
        showConsentDialog(cancelable, this, consent);
    }
}
