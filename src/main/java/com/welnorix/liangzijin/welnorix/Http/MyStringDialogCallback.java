/*
 * Extends the dialog callback to hand the raw body text to onResponse.
 */
package com.welnorix.liangzijin.welnorix.Http;

import android.content.Context;
import android.util.Log;

import okhttp3.Response;

/**
 * 请求期间显示加载框, 返回原始字符串
 */
public abstract class MyStringDialogCallback extends DialogCallback<String> {

    public MyStringDialogCallback(Context context) {
        super(context);
    }

    @Override
    public String parseNetworkResponse(Response response, int id) throws Exception {
        return response.body().string();
    }

    @Override
    public void onResponse(String response, int id) {
        // Default handling only logs the text; overrides that call super, as AddBankCardActivity
        // does, log it before their own work.
        Log.d("------", response);
    }
}
