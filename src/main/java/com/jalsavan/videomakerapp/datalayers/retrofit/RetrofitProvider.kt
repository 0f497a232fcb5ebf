/*
 * Builds Retrofit services for three backends, each from a Retrofit instance created on first use
 * and cached in the companion object. All three share one OkHttpClient with one-minute connect and
 * read timeouts. Each takes its base URL from a system property and falls back to a default when
 * the property is unset. createService needs an object and uses the general instance, while
 * createAdService and createConsentService are static; the general and ad instances read the same
 * property, so they target the same host.
 */
package com.jalsavan.videomakerapp.datalayers.retrofit

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

import java.util.concurrent.TimeUnit

import kotlin.jvm.JvmStatic

class RetrofitProvider {

    fun <S> createService(c: Class<S>?): S {
        return getRetrofit()!!.create(c)
    }

    companion object {
        private var okHttpClient: OkHttpClient? = null
        /**
         * The interceptor is set to BODY, so it reads full request and response bodies, but its
         * logger drops every message and nothing is printed.
         */
        private val loggingInterceptor: HttpLoggingInterceptor = HttpLoggingInterceptor(object : HttpLoggingInterceptor.Logger {
            override fun log(message: String) {
                // Discards log output
            }
        }).apply {
            setLevel(HttpLoggingInterceptor.Level.BODY)
        }
        private var retrofit: Retrofit? = null
        private var retrofitConsent: Retrofit? = null
        private var adRetrofit: Retrofit? = null

        private fun setRetrofit(retrofitInstance: Retrofit?) {
            retrofit = retrofitInstance
        }

        private fun setAdRetrofit(retrofitInstance: Retrofit?) {
            adRetrofit = retrofitInstance
        }

        private fun getRetrofit(): Retrofit? {
            // Returns the cached instance after the first build, so the property is read only once
            // and later changes to it have no effect here.
            if (retrofit!=null){
                return retrofit
            }
            retrofit = Retrofit.Builder()
                    .baseUrl(System.getProperty("ad.service.url", "https://service.example/"))
                    .client(getHttpClient())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()
            return retrofit
        }

        private fun getRetrofitForConsent(): Retrofit? {
            if (retrofitConsent!=null){
                return retrofitConsent
            }
            retrofitConsent = Retrofit.Builder()
                    .baseUrl(System.getProperty("consent.service.url", "https://consent-host.example:8081/"))
                    .client(getHttpClient())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()
            return retrofitConsent
        }

        private fun getAdRetrofit(): Retrofit? {
            if (adRetrofit!=null){
                return adRetrofit
            }
            adRetrofit = Retrofit.Builder()
                    .baseUrl(System.getProperty("ad.service.url", "https://service.example/"))
                    .client(getHttpClient())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()
            return adRetrofit
        }

        private fun getHttpClient(): OkHttpClient? {
            // Built once and reused by every Retrofit instance, so they share its connection pool
            // and timeouts.
            if (okHttpClient == null) {
                val httpClient = OkHttpClient.Builder()
                httpClient.connectTimeout(1, TimeUnit.MINUTES)
                httpClient.readTimeout(1, TimeUnit.MINUTES)
                httpClient.addInterceptor(loggingInterceptor)
                okHttpClient = httpClient.build()
            }
            return okHttpClient
        }

        @JvmStatic
        fun <S> createAdService(c: Class<S>?): S {
            return getAdRetrofit()!!.create(c)
        }

        @JvmStatic
        fun <S> createConsentService(c: Class<S>?): S {
            return getRetrofitForConsent()!!.create(c)
        }

    }
}
