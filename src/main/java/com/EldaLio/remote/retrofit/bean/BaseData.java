package com.EldaLio.remote.retrofit.bean;

/**
 * 接口返回的外层结构：Code 为 1 表示成功，Msg 为服务端消息，Data 为业务数据
 */
public class BaseData<T> {

    public static final int SUCCESS = 1;

    private int Code;
    private String Msg;
    private T Data;

    public BaseData(int code, String msg, T data) {
        Code = code;
        Msg = msg;
        Data = data;
    }

    public boolean isSuccess() {
        return Code == SUCCESS;
    }

    public int getCode() {
        return Code;
    }

    public String getMsg() {
        return Msg;
    }

    public T getData() {
        return Data;
    }
}
