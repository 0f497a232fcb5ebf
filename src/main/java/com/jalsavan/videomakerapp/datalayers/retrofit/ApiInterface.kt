/*
 * Declares Retrofit calls that fetch ad settings by app key and that load and post consent
 * choices; each returns a Call that the caller executes or enqueues.
 */
package com.jalsavan.videomakerapp.datalayers.retrofit

import com.common.module.model.AdDataResponse
import com.common.module.model.Consent
import com.common.module.model.ConsentResponse

import java.util.HashMap

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.QueryMap

interface ApiInterface {
    @GET("/app/getAds")

    fun getServerAdsUsingAppKey(@Query("appKey") appKey: String?): Call<AdDataResponse>?

    //////////////////////Consent//////////////////////////////////
    @GET("/consent/privacy-policy")
    fun getConsent(@QueryMap params: HashMap<String, Any>?): Call<Consent>?

    @POST("consent/policy-button")
    fun postSelection(@Body body: HashMap<String, Any>?): Call<ConsentResponse>?
}
