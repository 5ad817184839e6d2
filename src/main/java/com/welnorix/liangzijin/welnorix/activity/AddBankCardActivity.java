/*
 * Collects a bank name and card number, posts them to the server with the saved token and, when
 * the server reports success, closes every page registered with ActivityCollector. Registering in
 * onCreate puts this page in that group, so it closes along with the earlier steps of the same
 * flow.
 */
package com.welnorix.liangzijin.welnorix.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.welnorix.liangzijin.welnorix.Http.MyStringDialogCallback;
import com.welnorix.liangzijin.welnorix.R;
import com.welnorix.liangzijin.welnorix.Utils.ActivityCollector;
import com.welnorix.liangzijin.welnorix.Utils.SharedPreferencesHelper;
import com.welnorix.liangzijin.welnorix.bean.BaseBean;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class AddBankCardActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.et_bank_name)
    EditText etBankName;
    @BindView(R.id.et_bank_card)
    EditText etBankCard;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_bank_card);
        ActivityCollector.addActivity(this);
        ButterKnife.bind(this);
        tvTitle.setText("添加银行卡");
    }

    @OnClick({R.id.iv_back, R.id.tv_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_confirm:
                String bankName = etBankName.getText().toString();
                String bankCard = etBankCard.getText().toString();
                // Only empty fields are rejected here; whitespace or malformed numbers go to the
                // server as typed.
                if (bankName.equals("") || bankCard.equals(""))
                    Toast.makeText(this, "请填写银行卡信息", Toast.LENGTH_SHORT).show();
                else
                    SaveBankCard(bankName, bankCard);
                break;
        }
    }

    private void SaveBankCard(String bankName, String bankCard) {
        // The token is read from the "user" preferences file each time a card is saved.
        SharedPreferencesHelper sp = new SharedPreferencesHelper(this, "user");
        Map<String, String> params = new HashMap<>();
        params.put("timestamp", "");
        params.put("bankName", bankName);
        params.put("bankCard", bankCard);

        // The callback shows the loading dialog for the request's duration; errors are only
        // logged, leaving the form as it was.
        OkHttpUtils.post()
                .url("http://203.0.113.1:8001/Member/SaveBankCard")
                .addHeader("token", "" + sp.get("token", ""))
                .params(params)
                .build()
                .execute(new MyStringDialogCallback(this) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("------", e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // super logs the raw body first.
                        super.onResponse(response, id);
                        // The raw text is parsed into BaseBean here; a body that isn't JSON throws
                        // on this line.
                        BaseBean bean = new Gson().fromJson(response, BaseBean.class);
                        Toast.makeText(AddBankCardActivity.this, bean.getMessage(), Toast.LENGTH_SHORT).show();
                        // On failure the page stays open with the server's message shown, so the
                        // user can edit and retry.
                        if (bean.isStatus())
                            ActivityCollector.finishAll();
                    }
                });
    }
}
