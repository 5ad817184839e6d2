/*
 * Lets a user sign in with phone and password. A click on the login button checks that both fields
 * are filled and posts them along with any saved token. On a successful answer it saves the
 * returned token and the phone in the "user" prefs, then opens MainActivity as the only screen.
 * MainActivity and the other screens read these prefs to send the token header, so the write has
 * to happen before MainActivity starts.
 */
package com.welnorix.liangzijin.welnorix.activity;

import android.content.Intent;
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

import com.welnorix.liangzijin.welnorix.Http.MyDialogCallback;
import com.welnorix.liangzijin.welnorix.R;
import com.welnorix.liangzijin.welnorix.Utils.SharedPreferencesHelper;
import com.welnorix.liangzijin.welnorix.bean.BaseBean;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class LoginActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.tv_login)
    TextView tvLogin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        tvTitle.setText("登录");
    }

    @OnClick({R.id.iv_back, R.id.tv_login})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_login:
                String phone = etPhone.getText().toString();
                String password = etPassword.getText().toString();
                // Only the empty string is rejected: a phone made of a single space passes and is
                // sent as it is.
                if (phone.equals("") || password.equals(""))
                    Toast.makeText(this, "请输入手机号和密码", Toast.LENGTH_SHORT).show();
                else
                    login(phone, password);
                break;
        }
    }

    /**
     * Called only with two non-empty strings. The phone is final because the callback stores it
     * after the answer arrives.
     */
    private void login(final String phone, String password) {
        SharedPreferencesHelper sp = new SharedPreferencesHelper(this, "user");
        Map<String, String> params = new HashMap<>();
        params.put("timestamp", "");
        params.put("phone", phone);
        params.put("password", password);

        OkHttpUtils.post()
                .url("http://203.0.113.1:8001/Member/Login")
                .addHeader("token", "" + sp.get("token", ""))
                .params(params)
                .build()
                .execute(new MyDialogCallback(this) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("------", e.toString());
                    }

                    @Override
                    public void onResponse(BaseBean result, int id) {
                        if (result.isStatus()) {
                            // Concatenation turns obj into text, so a null obj is stored as the
                            // text null. Because obj is an Object field, a JSON number arrives as
                            // a Double, so 42 would be stored as 42.0.
                            sp.put("token", "" + result.getObj());
                            sp.put("phone", phone);
                            Toast.makeText(LoginActivity.this, result.getMessage(), Toast.LENGTH_SHORT).show();
                            // NEW_TASK with CLEAR_TASK empties the back stack, so back from
                            // MainActivity leaves the app instead of returning here; finish() then
                            // ends this screen.
                            startActivity(new Intent(LoginActivity.this, MainActivity.class)
                                    .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                            finish();
                        } else {
                            Toast.makeText(LoginActivity.this, result.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }
}
