package com.EldaLio.remote.retrofit.converter;

import com.EldaLio.remote.retrofit.bean.BaseData;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * 请求体：JSONObject 以 JSON 发送；返回体：解析为 BaseData&lt;String&gt;，Data 为其 JSON 文本
 */
public class DecodeConverterFactory extends Converter.Factory {

    private static final MediaType JSON = MediaType.parse("application/json; charset=UTF-8");

    public static DecodeConverterFactory create() {
        return new DecodeConverterFactory();
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                          Annotation[] methodAnnotations, Retrofit retrofit) {
        return new Converter<JSONObject, RequestBody>() {
            @Override
            public RequestBody convert(JSONObject value) {
                return RequestBody.create(JSON, value.toString());
            }
        };
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        return new Converter<ResponseBody, BaseData<String>>() {
            @Override
            public BaseData<String> convert(ResponseBody value) throws java.io.IOException {
                try {
                    JsonObject body = JsonParser.parseString(value.string()).getAsJsonObject();
                    JsonElement msg = body.get("Msg");
                    JsonElement data = body.get("Data");
                    String dataText = data == null || data.isJsonNull() ? ""
                            : data.isJsonPrimitive() ? data.getAsString() : data.toString();
                    return new BaseData<>(body.get("Code").getAsInt(),
                            msg == null || msg.isJsonNull() ? "" : msg.getAsString(), dataText);
                } finally {
                    value.close();
                }
            }
        };
    }
}
