/*
 * Reads cached ad data, shows its change status on the view and turns the view's button clicks
 * into calls on the activity. start must run after the view exists, and stop disposes the click
 * subscription.
 */
package com.jalsavan.videomakerapp.activities.demo.core;

import app.media.util.AdCacheStorage;

import com.common.module.model.AdDataResponse;
import com.common.module.model.ChangeStatus;
import com.google.gson.Gson;
import com.jalsavan.videomakerapp.R;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class DemoController {
    DemoActivityHolder host;
    DemoView view;
    private final CompositeDisposable disposables;
    /**
     * Kept so the click handler reads the store link from the parsed data at click time.
     */
    AdDataResponse adData;

    public DemoController(DemoActivityHolder host, DemoView view, CompositeDisposable disposables) {
        this.host = host;
        this.view = view;
        this.disposables = disposables;
    }

    private void loadAdData() {
        String json = AdCacheStorage.getAdDataJson(host.getActivity());
        adData = new Gson().fromJson(json, AdDataResponse.class);
        ChangeStatus changeStatus = adData.getChangeStatus();
        view.showStatus(changeStatus);
        // Subscribing after showStatus means the handler only sees clicks from here on, since the
        // view's subject replays nothing.
        disposables.add(subscribeClicks());

    }


    private Disposable subscribeClicks() {
        return view.getClicks().subscribe(id -> {
            // Ids other than the two buttons are ignored.
            switch (id) {
                case R.id.tvNavigate:
                    host.getActivity().openUrl(adData.getChangeStatus().getPlayStoreUrl());
                    break;

                case R.id.tvSkip:
                    host.getActivity().navigateToMain();
                    break;
            }
        });
    }

    public void start() {
        loadAdData();
    }

    public void stop() {
        // Disposing the composite ends the click subscription, so the handler stops calling into
        // the activity once it is destroyed.
        if (!disposables.isDisposed()) disposables.dispose();
    }

}
