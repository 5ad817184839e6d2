/*
 * Shows a modal progress dialog for the life of one request: the constructor builds it, onBefore
 * shows it as the request starts, and onAfter hides it when the library reports the end, whether
 * the request succeeded or failed.
 */
package com.welnorix.liangzijin.welnorix.Http;

import android.app.ProgressDialog;
import android.content.Context;

import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Request;

/**
 * 请求期间显示加载框
 */
abstract class DialogCallback<T> extends Callback<T> {

    private ProgressDialog dialog;

    DialogCallback(Context context) {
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
}
