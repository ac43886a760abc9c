/*
 * Declares the app's HTTP endpoints as Retrofit service interfaces, grouped by area: cloud
 * documents and uploads, account and login, home content, shared utilities, tutorial videos, VIP
 * purchase and template data. The outer interface has no methods, so callers create each nested
 * interface from a Retrofit instance. Each call is a suspend function run from a coroutine, and
 * all but getSession decode the body into BaseResultData around the payload type. Paths with a
 * leading slash resolve from the host root, while the others are appended to the base URL path, so
 * the two forms differ once the base URL has a path.
 */
package com.jalvetec.business.http

import com.jalvetec.business.model.AccessCodeBean
import com.jalvetec.business.model.BannerBean
import com.jalvetec.business.model.ExportBean
import com.jalvetec.business.model.FilesBean
import com.jalvetec.business.model.HomeTemplateBean
import com.jalvetec.business.model.HotCategoryBean
import com.jalvetec.business.model.ImageLibraryBean
import com.jalvetec.business.model.LoginBean
import com.jalvetec.business.model.TeachCategoryBean
import com.jalvetec.business.model.UpLoadBean
import com.jalvetec.business.model.UpLoadImgBean
import com.jalvetec.business.model.VIPinfo
import com.jalvetec.business.model.VersionBean
import com.jalvetec.business.model.VipBuyListBean
import com.jalvetec.business.model.VipOrderInfo
import com.jalvetec.laihuacommon.mode.BaseResultData
import com.jalvetec.modulevideo.entity.TeachVideoBean

import okhttp3.MultipartBody
import okhttp3.RequestBody

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.PartMap
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap

interface JalveTecApi {

    interface DocApi {
        /**
         * Shares its GET path with requestCloudDetail; the two requests differ only in their query
         * parameters, here pIndex and sOfPage for paging.
         */
        @GET("/user/perfooCloudDoc")
        suspend fun requestCloudList(@Query("pIndex") pIndex: Int, @Query("sOfPage") sOfPage: Int): BaseResultData<List<FilesBean>?>

        @GET("/user/perfooCloudDoc")
        suspend fun requestCloudDetail(@Query("id") pIndex: String): BaseResultData<FilesBean?>

        /**
         * Retrofit sends a RequestBody argument unchanged, so the caller sets both its content and
         * its media type.
         */
        @POST("/user/perfooCloudDoc")
        suspend fun requestUpLoad(@Body body: RequestBody): BaseResultData<UpLoadBean?>

        @Multipart
        @POST("/upload/file")
        suspend fun requestUpLoadImg(@Part file: MultipartBody.Part): BaseResultData<UpLoadImgBean?>

        @Multipart
        @POST("/upload/multiples")
        suspend fun requestUpLoadFiles(@PartMap map: Map<String, @JvmSuppressWildcards RequestBody>): BaseResultData<List<UpLoadImgBean>?>

        /**
         * Retrofit URL-encodes the id before it goes into the path segment.
         */
        @DELETE("/user/perfooCloudDoc/{id}")
        suspend fun requestDelete(@Path("id") id: String): BaseResultData<Any?>

        @GET("verify/cloudDoc/new")
        suspend fun requestCloudAccessToken(@Query("cloudId") cloudId: String): BaseResultData<AccessCodeBean?>

        @GET("/common/getPersonVip")
        suspend fun requestVIPinfo(): BaseResultData<List<VIPinfo>?>

        @FormUrlEncoded
        @POST("user/cloudDocTovideo")
        suspend fun docExportToVideo(
            @Field("url") url: String,
            @Field("force") force: Int,
            @Field("type") type: Int,
            @Field("len") len: Int
        ): BaseResultData<ExportBean?>
    }

    interface UserApi {

        /**
         * Declared without a return type, so the response body is not decoded into any model.
         */
        @GET("/session/new")
        suspend fun getSession()

        @GET("/user/info")
        suspend fun getUserInfo(): BaseResultData<LoginBean?>

        @POST("/user/account/info/deleteUser")
        suspend  fun deleteUser(): BaseResultData<Any?>

        /**获取验证码*/
        @GET("verify/phoneCode/new")
        suspend fun getVerifyCode(
            @Query("phone") account: String,
            @Query("service_type") serviceType: String = ""
        ): BaseResultData<String?>

        /**
         * Retrofit leaves null arguments out of the form body, so a caller can send only the
         * profile fields it changes and pass null for the rest.
         */
        @FormUrlEncoded
        @PUT("user/info")
        suspend fun editPersonalData(
            @Field("nickname") nickname: String?,
            @Field("birth") birth: String?,
            @Field("sex") sex: Int?,
            @Field("headImgUrl") headImgUrl: String?
        ): BaseResultData<Any?>

        @FormUrlEncoded
        @PUT("user/phone")
        suspend fun bindPhone(
            @Field("action") action: String,
            @Field("phone") phone: String,
            @Field("code") verifyCode: String
        ): BaseResultData<Any?>

        /**
         * The four channel and app fields are nullable and are dropped from the form when null, so
         * callers without channel data can pass null.
         */
        @FormUrlEncoded
        @POST("login")
        suspend fun loginPassword(
            @Field("account") account: String,
            @Field("psw") psw: String,
            @Field("channelId") channelId: String?,
            @Field("channelDeviceInfo") channelDeviceInfo: String?,
            @Field("isChannelCallbackEvent") isChannelCallbackEvent: String?,
            @Field("appId") appId: String?
        ): BaseResultData<LoginBean?>

        @FormUrlEncoded
        @POST("login/phone")
        suspend fun loginVerifyCode(
            @Field("phone") phone: String,
            @Field("code") code: String,
            @Field("source") source: String?,
            @Field("channelId") channelId: String?,
            @Field("channelDeviceInfo") channelDeviceInfo: String?,
            @Field("isChannelCallbackEvent") isChannelCallbackEvent: String?,
            @Field("appId") appId: String?
        ): BaseResultData<LoginBean?>

        /**
         * Each map entry becomes a form field holding its value's toString, so the caller picks
         * both the names and the set of fields.
         */
        @FormUrlEncoded
        @POST("login/platform")
        suspend fun loginPlatform(@FieldMap paramMap: MutableMap<String, Any>): BaseResultData<LoginBean?>

        /**
         * type defaults to null and is then left out of the form, but channelId has no default and
         * must be passed even when it is null.
         */
        @FormUrlEncoded
        @PUT("verify/phoneCode")
        suspend fun verifyPhoneCode(
            @Field("phone") phone: String,
            @Field("code") code: String,
            @Field("type") type: String? = null,
            @Field("channelId") channelId: String?
        ): BaseResultData<Any?>

        @FormUrlEncoded
        @PUT("user/password")
        suspend fun resetPassword(
            @Field("action") action: String,
            @Field("phone") phone: String,
            @Field("psw") password: String
        ): BaseResultData<Any?>

        /**
         * action defaults to "find", and phone, email and oldpsw are left out when null, so a
         * caller passes only the fields its case needs; psw is always sent.
         */
        @FormUrlEncoded
        @PUT("/user/password")
        suspend fun userPassword(
            @Field("action") action: String = "find",
            @Field("phone") phone: String? = null,
            @Field("email") email: String? = null,
            @Field("oldpsw") oldpsw: String? = null,
            @Field("psw") psw: String,
        ): BaseResultData<Any?>


        /**极光一键登录*/
        @FormUrlEncoded
        @POST("login/jiguang")
        suspend fun requestOneKeyLogin(
            @Field("loginToken") loginToken: String,
            @Field("channelId") channelId: String?,
            @Field("channelDeviceInfo") channelDeviceInfo: String?,
            @Field("isChannelCallbackEvent") isChannelCallbackEvent: String?,
            @Field("appId") appId: String?,
        ): BaseResultData<LoginBean?>

        @GET("register/account")
        suspend fun requestAccountCheck(@Query("acc") acc: String): BaseResultData<Any?>
    }

    interface HomeApi {
        @GET("home/banner")
        suspend fun getBanner(@Query("type") type: Int): BaseResultData<List<BannerBean?>?>

        @GET("home/category")
        suspend fun getCategory(@Query("type") type: Int): BaseResultData<List<HotCategoryBean?>?>

        @GET("common/material")
        suspend fun getHomeTemplate(@QueryMap queryMap: Map<String, @JvmSuppressWildcards Any?>): BaseResultData<List<HomeTemplateBean>?>
    }

    interface CommonApi {

        /**
         * Mixes a query parameter with a multipart body: type goes in the URL and defaults to 1,
         * while the file travels as its own part.
         */
        @Multipart
        @POST("common/cutout")
        suspend fun cropImage(
            @Query("type") type: Int = 1,
            @Part file: MultipartBody.Part
        ): BaseResultData<String?>

        //获取素材图库素材
        @GET("/common/material")
        suspend fun getImageLibrary(
            @Query("type") type: Int,
            @Query("pIndex") pIndex: Int,
            @Query("sOfPage") sOfPage: Int,
            @Query("keyword") keyword: String
        ): BaseResultData<List<ImageLibraryBean>?>

        /**
         * Callers may omit type, in which case 121 is sent.
         */
        @GET("common/config")
        suspend fun checkVersion(@Query("type") type: Int = 121): BaseResultData<VersionBean?>
    }

    interface TeachApi {
        /**
         * Same path as HomeApi.getCategory apart from the leading slash, plus a platform
         * parameter; the payload list is declared non-null here.
         */
        @GET("/home/category")
        suspend fun teachCategory(
            @Query("type") type: Int,
            @Query("platform") platform: Int
        ): BaseResultData<List<TeachCategoryBean>>

        /**
         *  获取教学视频
         * @param category 分类id
         * */
        @GET("/userGuide")
        suspend fun teachVideo(
            @Query("category") category: String,
            @Query("pIndex") pIndex: Int,
            @Query("sOfPage") sOfPage: Int
        ): BaseResultData<List<TeachVideoBean>>
    }

    /**
     * vipOrder sends the same optional channel and app fields as the login calls, and
     * checkPayFinishedState queries payment state by a tradeNo string.
     */
    interface VipApi {

        /**
         * This calls the same endpoint as UserApi.getSession but keeps the LoginBean body.
         */
        @GET("/session/new")
        suspend fun updateSession(): BaseResultData<LoginBean>

        /**
         * 会员下单
         * */
        @FormUrlEncoded
        @POST("/user/vip/orders")
        suspend fun vipOrder(
            @Field("month") month: Int,
            @Field("goodsId") goodsId: String,
            @Field("payType") payType: Int,
            @Field("source") source: String?,
            @Field("channelId") channelId: String?,
            @Field("channelDeviceInfo") channelDeviceInfo: String?,
            @Field("isChannelCallbackEvent") isChannelCallbackEvent: String?,
            @Field("appId") appId: String?
        ): BaseResultData<VipOrderInfo?>

        /**
         * 检查支付状态
         * */
        @GET("payment/checkFinished")
        suspend fun checkPayFinishedState(@Query("tradeNo") tradeNo: String): BaseResultData<String?>

        @GET("/user/vip")
        suspend fun getPresentVipList(): BaseResultData<List<VipBuyListBean>?>

        /**
         * Sends a POST with no fields or body content.
         */
        @POST("/user/vip/setNewVipTime")
        suspend fun setNewVipTime(): BaseResultData<String?>
    }


    interface TempApi {
        /**
         * The /v1 path is resolved from the host root whatever path the base URL has; preview
         * defaults to 1, so callers may pass only the id.
         */
        @GET("/v1/common/material/templateData")
        suspend fun requestTempDetail(@Query("id") pIndex: String,@Query("preview") preview: Int =1): BaseResultData<FilesBean?>
    }
}
