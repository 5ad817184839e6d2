/*
 * Extends the dialog callback so each response body becomes a BaseBean before onResponse runs.
 */
package com.welnorix.liangzijin.welnorix.Http;

import android.content.Context;

import com.google.gson.Gson;
import com.welnorix.liangzijin.welnorix.bean.BaseBean;

import okhttp3.Response;

/**
 * 请求期间显示加载框, 返回结果解析成 BaseBean
 */
public abstract class MyDialogCallback extends DialogCallback<BaseBean> {

    public MyDialogCallback(Context context) {
        super(context);
    }

    @Override
    public BaseBean parseNetworkResponse(Response response, int id) throws Exception {
        // The body is read to a string once; malformed JSON makes Gson throw out of this method.
        return new Gson().fromJson(response.body().string(), BaseBean.class);
    }
}
