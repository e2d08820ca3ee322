package com.EldaLio.remote.server;

import com.EldaLio.remote.retrofit.bean.BaseData;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Url;

import rx.Observable;

/**
 * ===============Description===============
 * 存储网络请求的接口地址
 * ==========================================
 */
public interface SDKInterface {

    /** GET请求*/
    @GET
    Call<ResponseBody> downLoadPatchFile(@Url String url);

    /** POST请求*/
    @POST
    Observable<BaseData<String>> getUsersByRx(@Url String url, @Body JSONObject jsonObject);


    /** 上传文件*/
    @Multipart
    @POST
     Observable<BaseData<String>> uploadFile(@Url String url, @Part MultipartBody.Part file);
}
