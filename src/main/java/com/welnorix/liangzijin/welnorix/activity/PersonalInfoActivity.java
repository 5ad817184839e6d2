/*
 * Collects an address and a contact's name and phone, checks that none is empty, and posts them
 * with the saved token. A successful answer closes the screen. The answer arrives as raw text and
 * is parsed here into BaseBean, whose message is shown whether or not the save succeeded.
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
import com.welnorix.liangzijin.welnorix.Utils.SharedPreferencesHelper;
import com.welnorix.liangzijin.welnorix.bean.BaseBean;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class PersonalInfoActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.et_address)
    EditText etAddress;
    @BindView(R.id.et_contact_name)
    EditText etContactName;
    @BindView(R.id.et_contact_phone)
    EditText etContactPhone;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_info);
        ButterKnife.bind(this);
        tvTitle.setText("基本信息");
    }

    @OnClick({R.id.iv_back, R.id.tv_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_confirm:
                String address = etAddress.getText().toString();
                String contactName = etContactName.getText().toString();
                String contactPhone = etContactPhone.getText().toString();
                // Any one empty field blocks the post. Text is not trimmed, so a field holding
                // only spaces counts as filled.
                if (address.equals("") || contactName.equals("") || contactPhone.equals(""))
                    Toast.makeText(this, "请填写完整信息", Toast.LENGTH_SHORT).show();
                else
                    SavePersonInfo(address, contactName, contactPhone);
                break;
        }
    }

    /**
     * Called only with three non-empty strings. The token comes from the "user" prefs; without a
     * login it is empty and is still sent as the header.
     */
    private void SavePersonInfo(String address, String contactName, String contactPhone) {
        SharedPreferencesHelper sp = new SharedPreferencesHelper(this, "user");
        Map<String, String> params = new HashMap<>();
        params.put("timestamp", "");
        params.put("address", address);
        params.put("contactName", contactName);
        params.put("contactPhone", contactPhone);

        OkHttpUtils.post()
                .url("http://203.0.113.1:8001/Member/SavePersonInfo")
                .addHeader("token", "" + sp.get("token", ""))
                .params(params)
                .build()
                .execute(new MyStringDialogCallback(this) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Failures are only logged, so the user sees no message and can press
                        // confirm again.
                        Log.e("------", e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // The base callback's own handling of the answer runs before this screen's
                        // parsing.
                        super.onResponse(response, id);
                        // Gson fills only status, message and obj. A field missing from the JSON
                        // keeps its default, so a reply without status counts as a failure and
                        // leaves the screen open.
                        BaseBean bean = new Gson().fromJson(response, BaseBean.class);
                        Toast.makeText(PersonalInfoActivity.this, bean.getMessage(), Toast.LENGTH_SHORT).show();
                        // The message is toasted in both cases; only on success does the screen
                        // close and return to whichever screen opened it.
                        if (bean.isStatus())
                            finish();
                    }
                });
    }
}
