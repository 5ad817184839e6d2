package com.welnorix.liangzijin.welnorix.Http;

import android.app.ProgressDialog;
import android.content.Context;

import com.google.gson.Gson;
import com.welnorix.liangzijin.welnorix.bean.BaseBean;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Request;
import okhttp3.Response;

/**
 * 请求期间显示加载框, 返回结果解析成 BaseBean
 */
public abstract class MyDialogCallback extends Callback<BaseBean> {

    private ProgressDialog dialog;

    public MyDialogCallback(Context context) {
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
    public BaseBean parseNetworkResponse(Response response, int id) throws Exception {
        return new Gson().fromJson(response.body().string(), BaseBean.class);
    }
}
