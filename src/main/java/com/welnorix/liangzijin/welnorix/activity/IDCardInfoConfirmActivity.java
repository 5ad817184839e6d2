/*
 * Lets the user check and correct identity-card details, then submits them together with the two
 * image references passed in through the launching Intent. onCreate stores those references. A
 * confirm click runs getMessage to copy the inputs into fields, rejects the input if any of them
 * is empty, and only then calls SaveIdAuth. SaveIdAuth posts everything with the stored token. On
 * a true status it saves the name and card number to the "user" preferences and closes every
 * activity held by ActivityCollector.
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
import com.welnorix.liangzijin.welnorix.bean.IDCardBean;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class IDCardInfoConfirmActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_card)
    EditText etCard;
    @BindView(R.id.et_jiguan)
    EditText etJiguan;
    @BindView(R.id.et_youxiaoqi)
    EditText etYouxiaoqi;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;

    /**
     * Set only by getMessage on each confirm click, so these hold whatever the inputs contained at
     * that moment.
     */
    private String realName;
    private String cardNo;
    private String positiveImage;
    private String reverseImage;
    private String issuingAgency;
    private String startDate;
    private String endDate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_idcard_info_confirm);
        ButterKnife.bind(this);
        // Registered here so that ActivityCollector.finishAll after a successful submit also
        // closes this screen.
        ActivityCollector.addActivity(this);

        tvTitle.setText("身份信息");
        positiveImage = getIntent().getStringExtra("positiveImage");
        reverseImage = getIntent().getStringExtra("reverseImage");
    }

    @OnClick({R.id.iv_back, R.id.tv_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_confirm:
                // Must run before the check below, because the fields stay null until getMessage
                // first fills them.
                getMessage();
                // A validity period without exactly one hyphen leaves both dates empty, so it also
                // fails this check.
                if (realName.equals("") || cardNo.equals("") || issuingAgency.equals("") || startDate.equals("") || endDate.equals(""))
                    Toast.makeText(this, "请输入身份证信息", Toast.LENGTH_SHORT).show();
                else
                    SaveIdAuth();

                break;
        }
    }

    private void SaveIdAuth() {
        // The token header and the saved name and card number all use this same "user" store.
        SharedPreferencesHelper sp = new SharedPreferencesHelper(this, "user");
        Map<String, String> params = new HashMap<>();
        params.put("timestamp", "");
        params.put("realName", realName);
        params.put("cardNo", cardNo);
        params.put("positiveImage", positiveImage);
        params.put("reverseImage", reverseImage);
        params.put("issuingAgency", issuingAgency);
        params.put("startDate", startDate);
        params.put("endDate", endDate);

        OkHttpUtils.post()
                .url("http://203.0.113.1:8001/Member/SaveIdAuth")
                .addHeader("token", "" + sp.get("token", ""))
                .params(params)
                .build()
                .execute(new MyStringDialogCallback(this) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("------", e.toString());
                        Toast.makeText(IDCardInfoConfirmActivity.this, "网络错误，请稍后重试", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        super.onResponse(response, id);
                        // The server message is shown whether or not the status is true.
                        IDCardBean bean = new Gson().fromJson(response, IDCardBean.class);
                        Toast.makeText(IDCardInfoConfirmActivity.this, bean.getMessage(), Toast.LENGTH_SHORT).show();
                        if (bean.isStatus()) {
                            // Written only on success; finishAll then closes every collected
                            // activity, including this one.
                            sp.put("name", realName);
                            sp.put("cardNo", cardNo);
                            ActivityCollector.finishAll();
                        }
                    }
                });
    }

    private void getMessage() {
        realName = etName.getText().toString();
        cardNo = etCard.getText().toString();
        issuingAgency = etJiguan.getText().toString();
        // For example, "A-B" gives start "A" and end "B". "A" and "A-B-C" give one and three
        // parts, and "A-" gives one part because split drops trailing empty strings. Any count
        // other than two empties both dates, so the confirm check rejects the input.
        String[] split = etYouxiaoqi.getText().toString().split("-");

        if (split.length != 2) {
            startDate = "";
            endDate = "";
        } else {
            startDate = split[0];
            endDate = split[1];

        }
    }

}
