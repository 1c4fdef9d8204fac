/*
 * Wraps one Retrofit service interface whose methods map to the server's form or multipart
 * endpoints and return RxJava 1 Observables of the bean types. api() builds that service the first
 * time it is needed, with a Gson converter and the RxJava call adapter, and builds it again
 * whenever BASE_URL has changed since the last build. Each public method picks an endpoint, passes
 * its arguments through as fields or a body, and hands the Observable to run. run makes the
 * request off the main thread and delivers the result back on it. No retry is set up here, and
 * each call makes one request.
 */
package com.seltavan.legalaffairs.handrelease.data.net;

import com.seltavan.legalaffairs.handrelease.data.bean.ActivationBean;
import com.seltavan.legalaffairs.handrelease.data.bean.DeployBean;
import com.seltavan.legalaffairs.handrelease.data.bean.DetailsBean;
import com.seltavan.legalaffairs.handrelease.data.bean.EtcBean;
import com.seltavan.legalaffairs.handrelease.data.bean.LoginBean;
import com.seltavan.legalaffairs.handrelease.data.bean.MeBean;
import com.seltavan.legalaffairs.handrelease.data.bean.ReceiveTaskBean;
import com.seltavan.legalaffairs.handrelease.data.bean.SMSBean;
import com.seltavan.legalaffairs.handrelease.data.bean.TaskBean;
import com.seltavan.legalaffairs.handrelease.data.bean.TradeBean;
import com.seltavan.legalaffairs.handrelease.data.bean.TradeClassificationBean;
import com.seltavan.legalaffairs.handrelease.data.bean.TradeListBean;

import okhttp3.MultipartBody;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Every server call of the app. Each call runs on the io scheduler and hands the parsed bean to
 * the caller's Subscriber on the main thread.
 */
public class UserNetWorks {

    /** The server address; the service is built again when this changes. */
    public static String BASE_URL = "http://127.0.0.1:8086/";

    /**
     * The BASE_URL the current api was built with; api() compares the two to notice a change. It
     * stays null until the first build.
     */
    private static String builtUrl;
    /**
     * Built on first use and not when the class loads, so BASE_URL can be set before any call.
     */
    private static Api api;

    private interface Api {
        @FormUrlEncoded
        @POST("api/activation")
        Observable<ActivationBean> activation(@Field("id") String id, @Field("token") String token, @Field("type") String type);

        @GET("api/deploy")
        Observable<DeployBean> deploy();

        @FormUrlEncoded
        @POST("api/integration")
        Observable<SMSBean> integration(@Field("id") String id, @Field("token") String token, @Field("type") String type, @Field("code") String code);

        /**
         * Unlike the other task calls, this one sends user_id and task_id, not id and token.
         */
        @FormUrlEncoded
        @POST("api/details")
        Observable<DetailsBean> details(@Field("user_id") String userId, @Field("task_id") String taskId, @Field("type") String type);

        @FormUrlEncoded
        @POST("api/receive")
        Observable<ReceiveTaskBean> receiveTask(@Field("id") String id, @Field("token") String token, @Field("task_id") String taskId);

        @FormUrlEncoded
        @POST("api/me")
        Observable<MeBean> me(@Field("id") String id, @Field("token") String token, @Field("page") String page, @Field("time") String time);

        /**
         * Sends the same four fields as me and parses into the same MeBean; only the path differs.
         */
        @FormUrlEncoded
        @POST("api/tack")
        Observable<MeBean> tack(@Field("id") String id, @Field("token") String token, @Field("page") String page, @Field("time") String time);

        @FormUrlEncoded
        @POST("api/sms")
        Observable<SMSBean> sms(@Field("type") String type, @Field("phone") String phone);

        @FormUrlEncoded
        @POST("api/forget")
        Observable<SMSBean> forget(@Field("phone") String phone, @Field("password") String password, @Field("code") String code);

        @POST("api/upload/image")
        Observable<SMSBean> uploadImage(@Body MultipartBody body);

        @POST("api/upload/filed")
        Observable<SMSBean> uploadFiled(@Body MultipartBody body);

        @FormUrlEncoded
        @POST("api/register")
        Observable<SMSBean> register(@Field("phone") String phone, @Field("password") String password, @Field("leader_phone") String leaderPhone, @Field("path") String path, @Field("code") String code);

        /**
         * images is a single String field, so the caller decides how several pictures are packed
         * into it.
         */
        @FormUrlEncoded
        @POST("api/release")
        Observable<SMSBean> release(@Field("id") String id, @Field("token") String token, @Field("type") String type, @Field("title") String title, @Field("content") String content, @Field("images") String images);

        @FormUrlEncoded
        @POST("api/task")
        Observable<TaskBean> task(@Field("content") String content);

        @FormUrlEncoded
        @POST("api/series")
        Observable<TradeClassificationBean> series(@Field("page") String page);

        @FormUrlEncoded
        @POST("api/articles")
        Observable<TradeListBean> articles(@Field("page") String page, @Field("id") String id);

        @FormUrlEncoded
        @POST("api/article")
        Observable<TradeBean> article(@Field("id") String id);

        @FormUrlEncoded
        @POST("api/etc")
        Observable<EtcBean> etc(@Field("id") String id, @Field("token") String token, @Field("page") String page, @Field("dates") String dates, @Field("keywords") String keywords);

        @FormUrlEncoded
        @POST("api/login")
        Observable<LoginBean> login(@Field("phone") String phone, @Field("password") String password);

        @FormUrlEncoded
        @POST("api/sign")
        Observable<SMSBean> sign(@Field("id") String id, @Field("token") String token);
    }

    /**
     * synchronized, so two threads calling at once cannot both build a service, or see builtUrl
     * and api out of step while one of them rebuilds.
     */
    private static synchronized Api api() {
        // Builds when no service exists yet, or when BASE_URL no longer equals the URL used last
        // time. For example, after calls to URL A, setting BASE_URL to B makes the next call build
        // a new service for B. Observables already created keep the service for A.
        if (api == null || !BASE_URL.equals(builtUrl)) {
            builtUrl = BASE_URL;
            api = new Retrofit.Builder()
                    .baseUrl(BASE_URL)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .build()
                    .create(Api.class);
        }
        return api;
    }

    /**
     * subscribeOn moves the request off the calling thread, and observeOn brings onNext, onError
     * and onCompleted back to the main thread, so the subscriber may touch views. An answer with
     * any status still arrives through onNext. HTTP error codes, network failures and parsing
     * failures reach onError. To cancel, unsubscribe the Subscriber that was passed in.
     */
    private static <T> void run(Observable<T> observable, Subscriber<T> subscriber) {
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Sends id, token and type as form fields and parses the answer into ActivationBean, whose
     * data is a String.
     */
    public static void getActivation(String id, String token, String type, Subscriber<ActivationBean> subscriber) {
        run(api().activation(id, token, type), subscriber);
    }

    /**
     * The only GET, and the only call with no fields at all.
     */
    public static void getDeploy(Subscriber<DeployBean> subscriber) {
        run(api().deploy(), subscriber);
    }

    /**
     * Same id, token and type as activation, plus code; its data is not typed.
     */
    public static void getIntegration(String id, String token, String type, String code, Subscriber<SMSBean> subscriber) {
        run(api().integration(id, token, type, code), subscriber);
    }

    /**
     * Sends userId as user_id and taskId as task_id; the answer carries one task's detail.
     */
    public static void getDetails(String userId, String taskId, String type, Subscriber<DetailsBean> subscriber) {
        run(api().details(userId, taskId, type), subscriber);
    }

    /**
     * Sends taskId as task_id beside id and token; the answer's data holds a url.
     */
    public static void getReceiveTask(String id, String token, String taskId, Subscriber<ReceiveTaskBean> subscriber) {
        run(api().receiveTask(id, token, taskId), subscriber);
    }

    /**
     * page and time go out as Strings, so the caller formats them; the answer's task_lst is one
     * page.
     */
    public static void getMe(String id, String token, String page, String time, Subscriber<MeBean> subscriber) {
        run(api().me(id, token, page, time), subscriber);
    }

    /**
     * Differs from getMe only in the path, and parses into the same MeBean.
     */
    public static void getTack(String id, String token, String page, String time, Subscriber<MeBean> subscriber) {
        run(api().tack(id, token, page, time), subscriber);
    }

    /**
     * type is sent unchanged as a form field; its values are decided by the callers.
     */
    public static void getSMS(String type, String phone, Subscriber<SMSBean> subscriber) {
        run(api().sms(type, phone), subscriber);
    }

    /**
     * Sends the phone, the new password and the code together in one form.
     */
    public static void getForget(String phone, String password, String code, Subscriber<SMSBean> subscriber) {
        run(api().forget(phone, password, code), subscriber);
    }

    /** Task pictures, sent as "image[]" parts. */
    public static void getTaskImages(MultipartBody body, Subscriber<SMSBean> subscriber) {
        run(api().uploadImage(body), subscriber);
    }

    /** The ID photo of a registration, sent as "filed[]" parts. */
    public static void getIdPhoto(MultipartBody body, Subscriber<SMSBean> subscriber) {
        run(api().uploadFiled(body), subscriber);
    }

    /**
     * leaderPhone is sent as leader_phone; path is sent as its own field.
     */
    public static void getRegister(String phone, String password, String leaderPhone, String path, String code, Subscriber<SMSBean> subscriber) {
        run(api().register(phone, password, leaderPhone, path, code), subscriber);
    }

    /**
     * All six values are sent as form fields; images is whatever single String the caller built.
     */
    public static void getRelease(String id, String token, String type, String title, String content, String images, Subscriber<SMSBean> subscriber) {
        run(api().release(id, token, type, title, content, images), subscriber);
    }

    /**
     * content is the only field, and one answer returns all three task lists.
     */
    public static void getTask(String content, Subscriber<TaskBean> subscriber) {
        run(api().task(content), subscriber);
    }

    /**
     * page is a String, like every form field here; the answer is one page of categories.
     */
    public static void getTradeClassification(String page, Subscriber<TradeClassificationBean> subscriber) {
        run(api().series(page), subscriber);
    }

    /** id is a category id, or one of "marketing", "notice", "interlocution", "accurate". */
    public static void getTradeList(String page, String id, Subscriber<TradeListBean> subscriber) {
        run(api().articles(page, id), subscriber);
    }

    /**
     * id is sent as the article's id; the answer holds that one article.
     */
    public static void getTradeDetails(String id, Subscriber<TradeBean> subscriber) {
        run(api().article(id), subscriber);
    }

    /**
     * page, dates and keywords are sent as given, and empty values still go out as fields.
     */
    public static void getEtc(String id, String token, String page, String dates, String keywords, Subscriber<EtcBean> subscriber) {
        run(api().etc(id, token, page, dates, keywords), subscriber);
    }

    /**
     * Only phone and password are sent; the answer carries the id and token that other calls send.
     */
    public static void getLogin(String phone, String password, Subscriber<LoginBean> subscriber) {
        run(api().login(phone, password), subscriber);
    }

    /** Reports one successful sign-in share of today. */
    public static void getSign(String id, String token, Subscriber<SMSBean> subscriber) {
        // Sends only id and token; the answer's data is not typed.
        run(api().sign(id, token), subscriber);
    }
}
