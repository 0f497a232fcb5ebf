/*
 * Inflates the demo layout, binds its widgets and republishes clicks on the navigate and skip
 * buttons as view ids through one subject, which the controller subscribes to. showStatus fills
 * the logo, description and button texts from a ChangeStatus.
 */
package com.jalsavan.videomakerapp.activities.demo.core;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.media.util.MediaUtils;

import com.bumptech.glide.Glide;
import com.common.module.model.ChangeStatus;
import com.jalsavan.videomakerapp.R;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

public class DemoView {

    /**
     * A PublishSubject only delivers to subscribers attached at the moment of emission, so clicks
     * before subscription are not seen.
     */
    private PublishSubject<Integer> clickSubject = PublishSubject.create();

    @BindView(R.id.ivLogo)
    AppCompatImageView ivLogo;
    @BindView(R.id.tvNavigate)
    AppCompatTextView tvNavigate;
    @BindView(R.id.tvDescription)
    AppCompatTextView tvDescription;
    @BindView(R.id.tvName)
    AppCompatTextView tvName;

    private final DemoActivityHolder host;
    private View rootView;

    public DemoView(DemoActivityHolder host) {
        this.host = host;
        rootView = MediaUtils.inflateLayoutSafe(host.getActivity(), R.layout.activity_demo);
        ButterKnife.bind(this, rootView);
        tvNavigate.setOnClickListener(v -> clickSubject.onNext(v.getId()));
        // The skip button has no bound field, so it is found by id. Both listeners emit the
        // clicked view's id.
        rootView.findViewById(R.id.tvSkip).setOnClickListener(v -> clickSubject.onNext(v.getId()));
    }

    public void showStatus(ChangeStatus changeStatus) {
        try {
            // An exception from the image request is caught and printed, so the texts below are
            // still set.
            Glide.with(host.getActivity()).load(changeStatus.getAppLogo()).into(ivLogo);
        } catch (Exception e) {
            e.printStackTrace();
        }
        tvDescription.setText(changeStatus.getDescription());
        // The button text may hold a name and a label separated by "##"
        String btnText=changeStatus.getButtonText();
        // Example: "Name##Open" splits into two parts, so the name becomes "Name" and the button
        // "Open". "Open", "A##B##C" and "Name##" (split drops trailing empty parts) give other
        // counts, so the whole text goes on the button and the name is left unchanged.
        if (btnText.split("##").length==2){
            String[] split = btnText.split("##");
            tvName.setText(split[0]);
            tvNavigate.setText(split[1]);
        }else {
            tvNavigate.setText(changeStatus.getButtonText());
        }
    }


    public View getRootView() {
        return rootView;
    }

    public Observable<Integer> getClicks() {
        return clickSubject;
    }

}
