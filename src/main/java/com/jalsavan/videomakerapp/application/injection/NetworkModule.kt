/*
 * Dagger module that builds the HTTP stack behind ThemeApiInterface. Dagger resolves it backwards:
 * the API service needs Retrofit, Retrofit needs the OkHttpClient, and the client needs the
 * logging interceptor. All four providers are singletons, so each object is built once per
 * component and shared by every consumer.
 */
package com.jalsavan.videomakerapp.application.injection

import com.jalsavan.videomakerapp.datalayers.retrofit.ThemeApiInterface

import dagger.Module
import dagger.Provides

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import java.util.concurrent.TimeUnit

import javax.inject.Singleton

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

@Module
open class NetworkModule {

    @Singleton
    @Provides
    fun provideOkHttpClient(loggingInterceptor: HttpLoggingInterceptor): OkHttpClient {
        val httpClient = OkHttpClient.Builder()
        // One-minute connect and read limits; a slower connect or read fails with a timeout.
        httpClient.connectTimeout(1, TimeUnit.MINUTES)
        httpClient.readTimeout(1, TimeUnit.MINUTES)
        httpClient.addInterceptor(loggingInterceptor)
        return httpClient.build()
    }

    @Singleton
    @Provides
    fun provideLoggingInterceptor(): HttpLoggingInterceptor {
        val logging = HttpLoggingInterceptor()
        // BODY level logs headers and the full request and response bodies.
        logging.setLevel(HttpLoggingInterceptor.Level.BODY)
        return logging
    }

    @Singleton
    @Provides
    fun provideThemeApiService(retrofit: Retrofit): ThemeApiInterface {
        return retrofit.create(ThemeApiInterface::class.java)
    }

    @Singleton
    @Provides
    fun provideRetrofit(okHttpClient: OkHttpClient): Retrofit {
        val builder = Retrofit.Builder()
        // The base URL comes from the media.service.url system property, with a built-in fallback
        // when the property is unset.
        builder.baseUrl(System.getProperty("media.service.url", "https://media-service.example"))
        builder.client(okHttpClient)
        // The RxJava2 adapter lets interface methods return Rx types, and Gson converts JSON
        // bodies to the model classes.
        builder.addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        builder.addConverterFactory(GsonConverterFactory.create())
        return builder.build()
    }
}
