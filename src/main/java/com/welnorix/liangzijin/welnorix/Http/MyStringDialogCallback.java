package com.welnorix.liangzijin.welnorix.Http;

import android.app.ProgressDialog;
import android.content.Context;
import android.util.Log;

import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Request;

/**
 * 请求期间显示加载框, 返回原始字符串
 */
public abstract class MyStringDialogCallback extends StringCallback {

    private ProgressDialog dialog;

    public MyStringDialogCallback(Context context) {
        dialog = new ProgressDialog(context);
        dialog.setMessage("加载中...");
        dialog.setCanceledOnTouchOutside(false);
    }

    @Override
    public void onBefore(Request request, int id) {
        super.onBefore(request, id);
        dialog.show();
    }

    @Override
    public void onAfter(int id) {
        super.onAfter(id);
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    public void onResponse(String response, int id) {
        Log.d("------", response);
    }
}
