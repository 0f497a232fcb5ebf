/*
 * Declares the theme backend's REST endpoints for client registration, categories, themes by
 * category or id, the refer-and-earn theme, audio listing and download links, FCM token
 * registration and the latest version. Each call returns an RxJava Observable of a Retrofit
 * Response, so subscribers read the HTTP status and headers alongside the parsed body. Apart from
 * registerUser, each endpoint takes its headers as a per-call map. The categories and FCM
 * registration calls post a prebuilt RequestBody whose content type the caller chooses.
 */
package com.jalsavan.videomakerapp.datalayers.retrofit

import com.jalsavan.videomakerapp.datalayers.model.api.AllAudioResponse
import com.jalsavan.videomakerapp.datalayers.model.api.CategoryResponse
import com.jalsavan.videomakerapp.datalayers.model.api.DownloadAudioResponse
import com.jalsavan.videomakerapp.datalayers.model.api.DownloadCompletedResponse
import com.jalsavan.videomakerapp.datalayers.model.api.ReferEarnThemeResponse
import com.jalsavan.videomakerapp.datalayers.model.api.RegisterFcmTokenResponse
import com.jalsavan.videomakerapp.datalayers.model.api.RegisterUserResponse
import com.jalsavan.videomakerapp.datalayers.model.api.ThemeByCategoryResponse
import com.jalsavan.videomakerapp.datalayers.model.api.ThemeByIdResponse
import com.jalsavan.videomakerapp.datalayers.model.api.VersionResponse

import okhttp3.RequestBody

import io.reactivex.Observable

import java.util.HashMap

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.QueryMap

interface ThemeApiInterface {

    @POST("/api/v1/client/register")
    fun registerUser(): Observable<Response<RegisterUserResponse>>

    @POST("/api/v1/client/themecategory/categories")
    fun getCategories(@HeaderMap myHeaderMap: HashMap<String, Any>,
                      @Body body: RequestBody
    ): Observable<Response<CategoryResponse>>

    /**
     * Because encoded is true, the category id goes into the path unencoded and must already be
     * URL-safe; each entry of options becomes a query parameter with an integer value.
     */
    @GET("/api/v1/client/theme/{categoryId}")
    fun getThemeListAsPerCatId(@HeaderMap myHeaders: HashMap<String, Any>?,
                               @Path("categoryId", encoded = true) categoryId: String?,
                               @QueryMap options: HashMap<String, Int>): Observable<Response<ThemeByCategoryResponse>>

    @GET("/api/v1/client/theme/by/{id}")
    fun getThemeById(@HeaderMap myHeaders: HashMap<String, Any>?,
                     @Path("id", encoded = true) themeId: String?): Observable<Response<ThemeByIdResponse>>

    @GET("/api/v1/client/theme/refer-earn")
    fun getReferAndEarnTheme(@HeaderMap myHeaders: HashMap<String, Any>?): Observable<Response<ReferEarnThemeResponse>>


    /**
     * Sent with PUT and parsed into DownloadCompletedResponse; as with the other path parameters
     * here, the id is placed in the path unencoded.
     */
    @PUT("/api/v1/client/theme/download/{id}")
    fun downloadCompleted(@HeaderMap myHeaders: HashMap<String, Any>?,
                          @Path("id", encoded = true) id: String?): Observable<Response<DownloadCompletedResponse>>

    /**
     * Looks up the audio download for an id under the all-audio path, while downloadThemeAudio
     * below uses the audio path; both parse into DownloadAudioResponse and take a non-null id.
     */
    @GET("/api/v1/client/all-audio/download/{id}")
    fun getAudioUrl(@HeaderMap myHeaders: HashMap<String, Any>?,
                    @Path("id", encoded = true) id: String): Observable<Response<DownloadAudioResponse>>

    @GET("/api/v1/client/audio/download/{id}")
    fun downloadThemeAudio(@HeaderMap myHeaders: HashMap<String, Any>?,
                    @Path("id", encoded = true) id: String): Observable<Response<DownloadAudioResponse>>

    @GET("/api/v1/client/all-audio")
    fun getAllAudio(@HeaderMap myHeaders: HashMap<String, Any>?)
            : Observable<Response<AllAudioResponse>>

    @POST("/api/v1/client/fcm/registration")
    fun registerFcmToken(@HeaderMap myHeaderMap: HashMap<String, Any>,
                         @Body body: RequestBody
    ): Observable<Response<RegisterFcmTokenResponse>>

    @GET("/api/v1/client/latest-version")
    fun getLatestVersion(@HeaderMap myHeaders: HashMap<String, Any>?)
            : Observable<Response<VersionResponse>>

}
