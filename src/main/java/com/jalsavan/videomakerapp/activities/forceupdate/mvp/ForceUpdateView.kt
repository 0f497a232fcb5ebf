package com.jalsavan.videomakerapp.activities.forceupdate.mvp

import android.view.View
import android.webkit.WebView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import app.media.util.MediaUtils
import com.jalsavan.videomakerapp.R
import com.jalsavan.videomakerapp.datalayers.model.api.VersionModel
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

/*
 * View: bindings for the two buttons (Update Now + Not Now), the app-version label, and
 * the WebView for the version notes.
 */
class ForceUpdateView(private val model: ForceUpdateModel) :
    View.OnClickListener {

    /**
     * Inflated once when the object is built; getView always returns this same instance.
     */
    private val view: View = MediaUtils.inflateLayoutSafe(model.activity, R.layout.activity_force_update)
    /**
     * PublishSubject does not replay, so only clicks after subscription reach the presenter.
     */
    private val clickSubject = PublishSubject.create<Int>()

    fun getView(): View {
        return this.view
    }

    fun getViewClicks(): Observable<Int> {
        return this.clickSubject
    }

    fun bindClickListeners() {
        // Both buttons share this listener; onClick tells them apart by view id.
        view.findViewById<CardView>(R.id.cvUpdateNow).setOnClickListener(this)
        view.findViewById<AppCompatTextView>(R.id.tvNotNow).setOnClickListener(this)
    }

    /**
     * A null model still fills the label and WebView, since string concatenation turns null into
     * "null".
     */
    fun populate(versionModel: VersionModel?) {
        view.findViewById<AppCompatTextView>(R.id.tvAppVersion).text =
            model.activity.getString(R.string.version) + " " + versionModel?.version

        val webView = view.findViewById<WebView>(R.id.wvDescription)

        // give the WebView the primary color as background so the white text is readable
        webView.setBackgroundColor(ContextCompat.getColor(model.activity, R.color.colorPrimary))

        // version notes shown as white text
        val htmlText = ("<font color='white'>" + versionModel?.description
                + "</font>")

        // Example: description "Bug fixes" loads as "<font color='white'>Bug fixes</font>".
        view.findViewById<WebView>(R.id.wvDescription)
            .loadData(htmlText, "text/html; charset=utf-8", "UTF-8")
    }

    override fun onClick(v: View) {
        // Emits the clicked view's id; the presenter matches it against R.id.tvNotNow and
        // R.id.cvUpdateNow.
        clickSubject.onNext(v.id)
    }

}
