package com.EldaLio.remote.bean;

import java.io.Serializable;

/**
 * 接口返回数据的基类
 */
public class BaseDao implements Serializable {
}
