package com.EldaLio.remote.retrofit;

import com.EldaLio.remote.retrofit.bean.BaseData;

import rx.Observable;
import rx.functions.Func1;

public class RxHelper {

    /**
     * 成功时取出业务数据，否则以服务端的消息结束
     */
    public static <T> Func1<BaseData<T>, Observable<T>> handleFunc() {
        return new Func1<BaseData<T>, Observable<T>>() {
            @Override
            public Observable<T> call(BaseData<T> baseData) {
                if (baseData.isSuccess()) {
                    return Observable.just(baseData.getData());
                }
                return Observable.error(new Exception(baseData.getMsg()));
            }
        };
    }
}
