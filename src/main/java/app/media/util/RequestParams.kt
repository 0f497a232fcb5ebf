/*
 * Builds the key-value maps sent with API requests: an access token read from AppPref, plus fixed
 * app version and platform fields.
 */
package app.media.util

import android.content.Context

import com.common.module.storage.AppPref

open class RequestParams {
    companion object {
        fun getHeaders(context: Context): HashMap<String, Any> {
            val headers = HashMap<String, Any>()
            headers["access_token"] = AppPref.getInstance(context).getValue(AppPref.ACCESS_TOKEN, null)
            // The default keys are added after the token; since no key is shared, the token entry
            // is kept.
            headers.putAll(defaultParams)
            return headers
        }

        val defaultParams: HashMap<String, Any>
            get() {
                val params = HashMap<String, Any>()
                params["appVersion"] = "1.0.2"
                params["appVersionCode"] = 3
                params["appPlatform"] = "android"
                return params
            }
    }
}
