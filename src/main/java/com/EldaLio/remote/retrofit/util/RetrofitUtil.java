/*
 * Exposes one method per server endpoint over a single lazily built Retrofit service. Each method
 * looks up the endpoint path from ApiManager and wraps the caller's payload with
 * JsonParmas.setParmas. The wrapper adds the app id and SDK version, plus the user id for
 * account-bound calls. The resulting Observable goes through toSubscribe, which does the request
 * on an IO thread and unwraps BaseData through RxHelper. The caller's Subscriber then receives a
 * String on the main thread. A second, plain Retrofit downloads patch files with a callback,
 * writes them to disk and hands the written file to HotPatch.
 */
package com.EldaLio.remote.retrofit.util;

import android.content.Context;

import com.EldaLio.config.AppConfig;
import com.EldaLio.lgame.HotPatch;
import com.EldaLio.remote.Api;
import com.EldaLio.remote.ApiManager;
import com.EldaLio.remote.retrofit.RxHelper;
import com.EldaLio.remote.retrofit.bean.BaseData;
import com.EldaLio.remote.retrofit.converter.DecodeConverterFactory;
import com.EldaLio.remote.server.JsonParmas;
import com.EldaLio.remote.server.SDKInterface;
import com.EldaLio.utils.LLog;
import com.EldaLio.utils.SaveFileToDisk;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RetrofitUtil {

    /**
     * Set once by getInstance. Creating it also builds the HTTP client and service in the
     * constructor.
     */
    private static RetrofitUtil mInstance;
    /**
     * The one service instance shared by every endpoint method; it is built in the constructor and
     * never replaced.
     */
    private SDKInterface sdkInterface;

    public static RetrofitUtil getInstance(){
        // The outer check skips locking once the instance exists. The inner check stops a second
        // construction when two threads both passed the outer check before either took the lock.
        if(mInstance == null){
            synchronized (RetrofitUtil.class){
                if(mInstance == null){
                    mInstance = new RetrofitUtil();
                }
            }
        }
        return mInstance;
    }

    private RetrofitUtil(){
        // Building the service here means the first getInstance call pays the Retrofit setup cost,
        // and every later call reuses it.
        sdkInterface = commonRetrofit().create(SDKInterface.class);
    }

    /**
     * 通用 retrofit
     */
    private Retrofit commonRetrofit(){

        // LInterceptorUtil is added only to this client, so it sees every endpoint request but not
        // patch downloads. The timeout covers only connecting, at 15 seconds, and
        // retryOnConnectionFailure lets OkHttp retry a failed connection itself.
        OkHttpClient.Builder httpClientBuilder = new OkHttpClient.Builder();
        httpClientBuilder.addInterceptor(new LInterceptorUtil());
        httpClientBuilder.connectTimeout(15, TimeUnit.SECONDS);
        httpClientBuilder.retryOnConnectionFailure(true);

        // DecodeConverterFactory turns response bodies into the BaseData values the service
        // returns. The RxJava adapter lets SDKInterface return Observables, which toSubscribe
        // requires.
        return new Retrofit.Builder()
                .baseUrl("http://api.sdkserver.example")
                .client(httpClientBuilder.build())
                .addConverterFactory(DecodeConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
    }

    /**
     * 绑定订阅关系
     */
    private Subscription toSubscribe(Observable<BaseData<String>> o, Subscriber<String> s) {
        // subscribeOn puts the network call on the IO scheduler. observeOn then moves delivery to
        // the main thread, so RxHelper's unwrapping and the caller's Subscriber both run there.
        // unsubscribeOn keeps cancellation off the main thread. The returned Subscription lets the
        // caller cancel a pending request.
        return o.debounce(1000, TimeUnit.MILLISECONDS) //防止短时间，多次请求
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(RxHelper.<String>handleFunc())
                .subscribe(s);
    }

    /**
     *  接口初始化
     *
     * @param data  payload数据
     */
    public Subscription init(String data, Subscriber<String> subscriber){
        // Uses the three-argument setParmas with no uid. login, fuseLogin, register,
        // phoneRegister, verifyCode, forgetPasswork, uploadCrashLog, codeLogin and findAccount
        // follow the same form.
        return toSubscribe(
                sdkInterface.getUsersByRx(ApiManager.getInstance().getApi(Api.INIT), JsonParmas.setParmas(AppConfig.appId, data, AppConfig.LSDK_VER)),
                subscriber
        );
    }

    /**
     * 账号登录
     *
     * @param data  payload数据
     */
    public Subscription login(String data, Subscriber<String> subscriber){
        // Only the endpoint constant differs from init; data is expected to hold the already built
        // payload string.
        return toSubscribe(
                sdkInterface.getUsersByRx(ApiManager.getInstance().getApi(Api.LOGIN), JsonParmas.setParmas(AppConfig.appId, data, AppConfig.LSDK_VER)),
                subscriber
        );
    }

    /**
     * 融合登录
     *
     * @param data  payload数据
     */
    public Subscription fuseLogin(String data, Subscriber<String> subscriber){
        return toSubscribe(
                sdkInterface.getUsersByRx(ApiManager.getInstance().getApi(Api.FUSELOGIN), JsonParmas.setParmas(AppConfig.appId, data, AppConfig.LSDK_VER)),
                subscriber
        );
    }

    /**
     * 账号注册
     *
     * @param data  payload数据
     */
    public Subscription register(String data, Subscriber<String> subscriber){
        return toSubscribe(
                sdkInterface.getUsersByRx(ApiManager.getInstance().getApi(Api.REGISTER), JsonParmas.setParmas(AppConfig.appId, data, AppConfig.LSDK_VER)),
                subscriber
        );
    }

    /**
     * 手机号注册
     *
     * @param data  payload数据
     */
    public Subscription phoneRegister(String data, Subscriber<String> subscriber){
        return toSubscribe(
                sdkInterface.getUsersByRx(ApiManager.getInstance().getApi(Api.MOBILEREGISTER), JsonParmas.setParmas(AppConfig.appId, data, AppConfig.LSDK_VER)),
                subscriber
        );
    }

    /**
     * 验证码
     *
     * @param data payload数据
     */
    public Subscription verifyCode(String data, Subscriber<String> subscriber){
        return toSubscribe(
                sdkInterface.getUsersByRx(ApiManager.getInstance().getApi(Api.VERIFYCODE), JsonParmas.setParmas(AppConfig.appId, data, AppConfig.LSDK_VER)),
                subscriber
        );
    }

    /**
     * 忘记密码
     *
     * @param data payload数据
     */
    public Subscription forgetPasswork(String data, Subscriber<String> subscriber){
        return toSubscribe(
                sdkInterface.getUsersByRx(ApiManager.getInstance().getApi(Api.FORGETPASSWORD), JsonParmas.setParmas(AppConfig.appId, data, AppConfig.LSDK_VER)),
                subscriber
        );
    }

    /**
     * 上传崩溃日志
     *
     * @param data payload数据
     */
    public Subscription uploadCrashLog(String data, Subscriber<String> subscriber){
        // Sent with the same three-argument wrapper as login, so no user id is attached to the
        // crash report envelope.
        return toSubscribe(
                sdkInterface.getUsersByRx(ApiManager.getInstance().getApi(Api.UPLOADCRASHLOG), JsonParmas.setParmas(AppConfig.appId, data, AppConfig.LSDK_VER)),
                subscriber
        );
    }

    /**
     * 账号解绑手机
     *
     * @param data payload数据
     */
    public Subscription unbindPhone(String data,String uid, Subscriber<String> subscriber){
        // First of the methods that take a uid. It is passed to the four-argument setParmas
        // alongside the payload, separate from any userCode inside data.
        return toSubscribe(
                sdkInterface.getUsersByRx(ApiManager.getInstance().getApi(Api.UNBUNDLINGPHONE), JsonParmas.setParmas(AppConfig.appId, data, AppConfig.LSDK_VER,uid)),
                subscriber
        );
    }

    /**
     * 账号绑定手机
     *
     * @param data payload数据
     */
    public Subscription bindPhone(String data,String uid, Subscriber<String> subscriber){
        return toSubscribe(
                sdkInterface.getUsersByRx(ApiManager.getInstance().getApi(Api.BINDPHONE), JsonParmas.setParmas(AppConfig.appId, data, AppConfig.LSDK_VER, uid)),
                subscriber
        );
    }

    /**
     * 账号绑定账号
     *
     * @param data payload数据
     */
    public Subscription bindAccount(String data, String uid, Subscriber<String> subscriber){
        return toSubscribe(
                sdkInterface.getUsersByRx(ApiManager.getInstance().getApi(Api.BINDACCOUNT), JsonParmas.setParmas(AppConfig.appId, data, AppConfig.LSDK_VER, uid)),
                subscriber
        );
    }

    /**
     * 实名认证
     *
     * @param data payload数据
     */
    public Subscription IDCard(String data, String uid, Subscriber<String> subscriber){
        // The method name matches the endpoint constant IDCARD; the uid is attached to the
        // envelope like the other account-bound calls.
        return toSubscribe(
                sdkInterface.getUsersByRx(ApiManager.getInstance().getApi(Api.IDCARD), JsonParmas.setParmas(AppConfig.appId, data, AppConfig.LSDK_VER, uid)),
                subscriber
        );
    }

    /**
     * 修改密码
     *
     * @param data payload数据
     */
    public Subscription pwdChangesPwd(String data, String uid, Subscriber<String> subscriber){
        return toSubscribe(
                sdkInterface.getUsersByRx(ApiManager.getInstance().getApi(Api.PWDCHANGESPWD), JsonParmas.setParmas(AppConfig.appId, data, AppConfig.LSDK_VER, uid)),
                subscriber
        );
    }

    /**
     * 上報角色信息
     *
     * @param data payload数据
     */
    public Subscription role(String data, String uid, Subscriber<String> subscriber){
        return toSubscribe(
                sdkInterface.getUsersByRx(ApiManager.getInstance().getApi(Api.ROLE), JsonParmas.setParmas(AppConfig.appId, data, AppConfig.LSDK_VER, uid)),
                subscriber
        );
    }

    /**
     * 支付订单
     *
     * @param data payload数据
     */
    public Subscription order(String data, String uid, Subscriber<String> subscriber){
        // Creates the payment order. The uid-bearing envelope is identical to the other
        // account-bound methods; only the Api constant changes.
        return toSubscribe(
                sdkInterface.getUsersByRx(ApiManager.getInstance().getApi(Api.ORDER), JsonParmas.setParmas(AppConfig.appId, data, AppConfig.LSDK_VER, uid)),
                subscriber
        );
    }

    /**
     * 支付日志
     *
     * @param data payload数据
     */
    public Subscription orderLog(String data, String uid, Subscriber<String> subscriber){
        return toSubscribe(
                sdkInterface.getUsersByRx(ApiManager.getInstance().getApi(Api.ORDERLOG), JsonParmas.setParmas(AppConfig.appId, data, AppConfig.LSDK_VER, uid)),
                subscriber
        );
    }

    /**
     * 支付宝支付
     *
     * @param data payload数据
     */
    public Subscription alipay(String data, String uid, Subscriber<String> subscriber){
        // alipay, wechat and spare are identical apart from the endpoint constant: ALIPAY, WECHAT
        // or SPARE.
        return toSubscribe(
                sdkInterface.getUsersByRx(ApiManager.getInstance().getApi(Api.ALIPAY), JsonParmas.setParmas(AppConfig.appId, data, AppConfig.LSDK_VER, uid)),
                subscriber
        );
    }

    /**
     * 微信支付
     *
     * @param data payload数据
     */
    public Subscription wechat(String data, String uid, Subscriber<String> subscriber){
        return toSubscribe(
                sdkInterface.getUsersByRx(ApiManager.getInstance().getApi(Api.WECHAT), JsonParmas.setParmas(AppConfig.appId, data, AppConfig.LSDK_VER, uid)),
                subscriber
        );
    }

    /**
     * 备用支付
     *
     * @param data payload数据
     */
    public Subscription spare(String data, String uid, Subscriber<String> subscriber){
        return toSubscribe(
                sdkInterface.getUsersByRx(ApiManager.getInstance().getApi(Api.SPARE), JsonParmas.setParmas(AppConfig.appId, data, AppConfig.LSDK_VER, uid)),
                subscriber
        );
    }

    /**
     * 获取银联绑卡信息
     *
     * @param data payload数据
     */
    public Subscription unionInfo(String data, String uid, Subscriber<String> subscriber){
        return toSubscribe(
                sdkInterface.getUsersByRx(ApiManager.getInstance().getApi(Api.UNIONINFO), JsonParmas.setParmas(AppConfig.appId, data, AppConfig.LSDK_VER, uid)),
                subscriber
        );
    }

    /**
     * 银联绑卡
     *
     * @param data payload数据
     */
    public Subscription unionCard(String data, String uid, Subscriber<String> subscriber){
        // Card binding goes to Api.UNIONADDCARD, and unionDelete below uses Api.UNIONUNBING.
        return toSubscribe(
                sdkInterface.getUsersByRx(ApiManager.getInstance().getApi(Api.UNIONADDCARD), JsonParmas.setParmas(AppConfig.appId, data, AppConfig.LSDK_VER, uid)),
                subscriber
        );
    }

    /**
     * 银联删除
     *
     * @param data payload数据
     */
    public Subscription unionDelete(String data, String uid, Subscriber<String> subscriber){
        return toSubscribe(
                sdkInterface.getUsersByRx(ApiManager.getInstance().getApi(Api.UNIONUNBING), JsonParmas.setParmas(AppConfig.appId, data, AppConfig.LSDK_VER, uid)),
                subscriber
        );
    }

    /**
     * 上报用户在线信息
     *
     * @param data payload数据
     */
    public Subscription roleOnLine(String data, String uid, Subscriber<String> subscriber){
        // Reuses the shared pipeline, so online reports get the same delivery on the main thread
        // as user-facing calls.
        return toSubscribe(
                sdkInterface.getUsersByRx(ApiManager.getInstance().getApi(Api.ROLEONLINE), JsonParmas.setParmas(AppConfig.appId, data, AppConfig.LSDK_VER, uid)),
                subscriber
        );
    }

    /**
     * 验证码登录
     *
     * @param data  payload数据
     */
    public Subscription codeLogin(String data, Subscriber<String> subscriber){
        // Although it sits among the uid-bearing methods, codeLogin uses the three-argument
        // wrapper without a uid, like login.
        return toSubscribe(
                sdkInterface.getUsersByRx(ApiManager.getInstance().getApi(Api.CODELOGIN), JsonParmas.setParmas(AppConfig.appId, data, AppConfig.LSDK_VER)),
                subscriber
        );
    }

    /**
     * 账号找回
     *
     * @param data  payload数据
     */
    public Subscription findAccount(String data, Subscriber<String> subscriber){
        return toSubscribe(
                sdkInterface.getUsersByRx(ApiManager.getInstance().getApi(Api.FINDACCOUNT), JsonParmas.setParmas(AppConfig.appId, data, AppConfig.LSDK_VER)),
                subscriber
        );
    }

    /**
     * 手机实名注册
     *
     * @param data  payload数据
     */
    public Subscription userReal(String data,String uid, Subscriber<String> subscriber){
        // Carries the uid through the four-argument wrapper, unlike the code-based login and
        // register calls.
        return toSubscribe(
                sdkInterface.getUsersByRx(ApiManager.getInstance().getApi(Api.USERREAL), JsonParmas.setParmas(AppConfig.appId, data, AppConfig.LSDK_VER,uid)),
                subscriber
        );
    }

    /**
     * 可领取礼包列表
     *
     * @param data payload数据
     */
    public Subscription giftBagList(String data, String uid, Subscriber<String> subscriber){
        // The gift-bag methods below all send a uid and differ only by their Api constant.
        return toSubscribe(
                sdkInterface.getUsersByRx(ApiManager.getInstance().getApi(Api.GIFTBAGLIST), JsonParmas.setParmas(AppConfig.appId, data, AppConfig.LSDK_VER, uid)),
                subscriber
        );
    }

    /**
     * 我的礼包列表
     *
     * @param data payload数据
     */
    public Subscription myGiftBagList(String data, String uid, Subscriber<String> subscriber){
        return toSubscribe(
                sdkInterface.getUsersByRx(ApiManager.getInstance().getApi(Api.MYGIFTBAG), JsonParmas.setParmas(AppConfig.appId, data, AppConfig.LSDK_VER, uid)),
                subscriber
        );
    }

    /**
     * 礼包详情
     *
     * @param data payload数据
     */
    public Subscription giftBagDetail(String data, String uid, Subscriber<String> subscriber){
        return toSubscribe(
                sdkInterface.getUsersByRx(ApiManager.getInstance().getApi(Api.GIFTBAGDETAIL), JsonParmas.setParmas(AppConfig.appId, data, AppConfig.LSDK_VER, uid)),
                subscriber
        );
    }

    /**
     * 区服列表
     *
     * @param data payload数据
     */
    public Subscription serverList(String data, String uid, Subscriber<String> subscriber){
        return toSubscribe(
                sdkInterface.getUsersByRx(ApiManager.getInstance().getApi(Api.SERVERLIST), JsonParmas.setParmas(AppConfig.appId, data, AppConfig.LSDK_VER, uid)),
                subscriber
        );
    }

    /**
     * 区服角色列表
     *
     * @param data payload数据
     */
    public Subscription serverRoleList(String data, String uid, Subscriber<String> subscriber){
        return toSubscribe(
                sdkInterface.getUsersByRx(ApiManager.getInstance().getApi(Api.SERVERROLELIST), JsonParmas.setParmas(AppConfig.appId, data, AppConfig.LSDK_VER, uid)),
                subscriber
        );
    }

    /**
     * 领取礼包
     *
     * @param data payload数据
     */
    public Subscription receiveGiftBag(String data, String uid, Subscriber<String> subscriber){
        return toSubscribe(
                sdkInterface.getUsersByRx(ApiManager.getInstance().getApi(Api.RECEIVEGIFTBAG), JsonParmas.setParmas(AppConfig.appId, data, AppConfig.LSDK_VER, uid)),
                subscriber
        );
    }





    /**
     * 下载用 retrofit
     */
    private Retrofit downLoadRetrofit(){
        // This client has no LInterceptorUtil, converter or Rx adapter, so its service can only
        // return Call<ResponseBody> results. Retrofit.Builder requires a base URL to build.
        OkHttpClient.Builder httpClientBuilder = new OkHttpClient.Builder();
        httpClientBuilder.connectTimeout(15, TimeUnit.SECONDS);
        httpClientBuilder.retryOnConnectionFailure(true);

        return new Retrofit.Builder()
                .baseUrl("http://api.sdkserver.example")
                .client(httpClientBuilder.build())
                .build();
    }

    /**
     * 下载补丁包
     */
    public void downLoadPatchFile(final Context context, String patchFileUrl, String patchVersion, final int patchDexFileVersion){
        // 补丁会被加载执行，只从 https 地址下载
        if (!patchFileUrl.startsWith(ApiManager.SCHAME)) {
            LLog.e("RetrofitUtil -> 补丁地址不是 https，不下载 " + patchFileUrl);
            return;
        }
        // A fresh Retrofit and service are built on every download rather than reusing
        // sdkInterface, so the download bypasses the endpoint interceptor.
        SDKInterface downLoadInterface = downLoadRetrofit().create(SDKInterface.class);
        Call<ResponseBody> responseBodyCall = downLoadInterface.downLoadPatchFile(patchFileUrl);
        // enqueue returns at once. On Android, Retrofit delivers onResponse and onFailure on the
        // main thread, so the disk write and the injection below run there.
        responseBodyCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // isSuccessful means an HTTP 2xx status. The body is written together with
                // patchDexFileVersion, and HotPatch.inject runs only when the write reports
                // success, so a partial file is never injected. getPatchDexFilePath must name the
                // same file that writeResponseBodyToDisk produced.
                if(response.isSuccessful()){
                    boolean writeDone = SaveFileToDisk.writeResponseBodyToDisk(context, response.body(), patchDexFileVersion);
                    if(writeDone){
                        String patchDexPath = SaveFileToDisk.getPatchDexFilePath(context);
                        HotPatch.inject(patchDexPath);
                    }
                }else{
                    // On a non-2xx response nothing is written and the failure is only logged. The
                    // download is not retried here.
                    LLog.e("RetrofitUtil -> 下载补丁文件失败 ,onResponse is failed!");
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Covers network and I/O failures before a response arrives. It only logs; any
                // previously written patch file is left untouched.
                LLog.e("RetrofitUtil -> 下载补丁文件失败。");
            }
        });
    }

}
