/*
 * Inflates the shared web-view layout, and in bindView looks up its views, sets the toolbar title
 * and status bar colour, loads a URL into the WebView and wires the back icon. Taps reach the
 * presenter as view ids pushed through a PublishSubject exposed as clicks. bindView must run
 * before the lateinit views are touched.
 */
package com.jalsavan.videomakerapp.activities.license.mvp

import android.os.Build
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.ImageView

import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat

import app.media.util.MediaUtils

import com.jalsavan.videomakerapp.R

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

class LicenseView(private  val model : LicenseModel) : View.OnClickListener{
    val rootView: View = MediaUtils.inflateLayoutSafe(model.activity, R.layout.comman_activity_webview_all)
    lateinit var ivBack: ImageView
    val clicks : Observable<Int>
        get() = clickSubject
    /**
     * A PublishSubject does not replay, so ids emitted before a subscriber attaches are lost.
     */
    private val clickSubject = PublishSubject.create<Int>()
    lateinit var webView: WebView

    private fun configureWebView(url : String) {
        webView.clearCache(true)
        webView.settings.builtInZoomControls = true
        // setInitialScale takes a percentage, so this asks for 2% zoom.
        webView.setInitialScale(2)
        webView.settings.loadWithOverviewMode = true
        webView.settings.useWideViewPort = true
        webView.loadUrl(url)
    }

    fun bindView(url : String){
        ivBack = rootView.findViewById(R.id.ivBack)
        webView = rootView.findViewById(R.id.wvAll)
        rootView.findViewById<AppCompatTextView>(R.id.tvToolbarTitle).text = model.activity.getString(R.string.license_credits)
        ivBack.visibility = View.VISIBLE
        val lp = webView.getLayoutParams() as ViewGroup.MarginLayoutParams
        // These margins are raw pixels, not dp.
        lp.setMargins(20, 0, 20, 0)
        webView.setLayoutParams(lp)
        // Window.statusBarColor exists only from API 21 (Lollipop), hence the check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val window = model.activity.getWindow()
            window.statusBarColor = ContextCompat.getColor(model.activity, R.color.colorPrimary)
        }
        configureWebView(url)
        ivBack.setOnClickListener(this)
    }

    override fun onClick(v: View){
        // Every clicked view's id is emitted, but only ivBack has this listener.
        clickSubject.onNext(v.id)
    }
}
