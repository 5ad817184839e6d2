/*
 * Shows the amounts due for one loan period and repays it with an SMS code. onCreate reads loanId
 * and loanPeriod from the Intent, and loadData fetches the period, fills the bound views and saves
 * planId. The next button opens codePopup. Its send button calls RepaySendMsg, which stores the
 * returned orderId and starts the one-second countdown in timerHandler. Its confirm button closes
 * the popup and calls addPermissions, which reaches Repay either at once or after EasyPermissions
 * reports the phone-state permission granted.
 */
package com.welnorix.liangzijin.welnorix.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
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
import com.welnorix.liangzijin.welnorix.Utils.Utils;
import com.welnorix.liangzijin.welnorix.bean.LoanPeriodRepayBean;
import com.welnorix.liangzijin.welnorix.bean.RepaySendMsgBean;
import com.welnorix.liangzijin.welnorix.bean.SaveRollOverBean;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import pub.devrel.easypermissions.EasyPermissions;

import razerdp.basepopup.BasePopupWindow;

/**
 * 还款页面
 */

public class RepaymentActivity2 extends BaseActivity implements EasyPermissions.PermissionCallbacks {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_money_1)
    TextView tvMoney1;
    @BindView(R.id.tv_money_2)
    TextView tvMoney2;
    @BindView(R.id.tv_benjin)
    TextView tvBenjin;
    @BindView(R.id.tv_yuqi)
    TextView tvYuqi;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.tv_zhanghu)
    TextView tvZhanghu;
    @BindView(R.id.tv_next)
    TextView tvNext;

    /**
     * Built in onCreate before any request is sent, because Repay and timerHandler read its views
     * directly.
     */
    private codePopup codePopupWindow;
    /**
     * Requested because Repay sends the value of Utils.getIMEI as terminalId.
     */
    private String[] PERMISSION = {Manifest.permission.READ_PHONE_STATE};//设备标识码
    /**
     * Passed to EasyPermissions.requestPermissions; the granted and denied callbacks do not check
     * it.
     */
    private int REQUESTCODE = 101;
    /**
     * Filled only by a successful loadData response and sent by RepaySendMsg; it stays null until
     * then.
     */
    private String planId;
    private String loanId;
    private String loanPeriod;
    /**
     * Starts empty, so Repay sends an empty orderId if no code was requested; a successful
     * RepaySendMsg overwrites it.
     */
    private String orderId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_repayment2);
        // Registered so that ActivityCollector.finishAll, called after a successful repayment,
        // also closes this screen.
        ActivityCollector.addActivity(this);
        ButterKnife.bind(this);

        // Created before loadData so the popup's views already exist when any click or network
        // callback touches them.
        codePopupWindow = new codePopup(this);

        codePopupWindow.setBlurBackgroundEnable(true);

        // Both extras go unchanged into the loadData and Repay requests, and loanId also goes into
        // RepaySendMsg.
        loanId = getIntent().getStringExtra("loanId");
        loanPeriod = getIntent().getStringExtra("loanPeriod");

        loadData();
    }

    private void loadData() {
        SharedPreferencesHelper helper = new SharedPreferencesHelper(this, "user");

        Map<String, String> map = new HashMap();
        map.put("timestamp", "");
        map.put("loanId", loanId);
        map.put("loanPeriod", loanPeriod);
        // Every request in this class sends the token stored in the "user" preferences; when none
        // is stored, the default "" gives an empty header.
        OkHttpUtils.post()
                .url("http://203.0.113.10:8001/Member/LoanPeriodRepay")
                .addHeader("token", "" + helper.get("token", ""))
                .params(map)
                .build()
                .execute(new MyStringDialogCallback(this) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("------", e.toString());
                        Toast.makeText(RepaymentActivity2.this, "网络错误，请稍后重试", Toast.LENGTH_SHORT).show();
                        // The screen has nothing to show without this data, so a failed load
                        // closes it.
                        finish();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        super.onResponse(response, id);
                        LoanPeriodRepayBean bean = new Gson().fromJson(response, LoanPeriodRepayBean.class);
                        if (bean.isStatus()) {
                            // Appending "" turns the plan id into the String that RepaySendMsg
                            // puts in its parameter map.
                            planId = bean.getObj().getPlanId() + "";
                            tvTitle.setText(bean.getObj().getLoanNo());
                            String payTotal = Utils.BaoLiuXiaoShu(bean.getObj().getPayTotal(), "0.00");
                            // Splits the formatted total at its dot, so a total shown as 1234.50
                            // puts 1234 in tvMoney1 and .50 in tvMoney2.
                            String[] payTotalParts = payTotal.split("\\.");
                            tvMoney1.setText(payTotalParts[0]);
                            tvMoney2.setText("." + payTotalParts[1]);
                            tvBenjin.setText(Utils.BaoLiuXiaoShu(bean.getObj().getPayMoney(), "0.00"));
                            tvYuqi.setText(Utils.BaoLiuXiaoShu(bean.getObj().getOverRate(), "0.00"));
                            tvType.setText(bean.getObj().getPayType());
                            tvZhanghu.setText(bean.getObj().getUserAccountNo() + "");
                        }
                    }
                });
    }

    @OnClick({R.id.iv_back, R.id.tv_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_next:
                // Only opens the code popup; no request is made until a code is sent or confirmed
                // there.
                codePopupWindow.showPopupWindow();
                break;
        }
    }

    /**
     * Its field initializers run after super(context) returns, so these findViewById calls see the
     * content view the base constructor set up from onCreateContentView.
     */
    public class codePopup extends BasePopupWindow {
        private EditText et_code = findViewById(R.id.et_code);
        private TextView tv_code = findViewById(R.id.tv_code);
        private TextView tv_confirm = findViewById(R.id.tv_confirm);
        /**
         * Set on the first accepted confirm and cleared 2000 ms later, so repeated taps in that
         * window start no second repayment.
         */
        private boolean isDouble;

        public codePopup(Context context) {
            super(context);
            tv_code.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The countdown started after a successful send disables this button until it
                    // reaches zero.
                    RepaySendMsg();
                }
            });
            tv_confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An empty code only shows a toast, with no dismiss and no request.
                    if (et_code.getText().toString().equals("")) {
                        Toast.makeText(RepaymentActivity2.this, "请输入验证码", Toast.LENGTH_SHORT).show();
                    } else {
                        if (!isDouble) {
                            codePopupWindow.dismiss();
                            addPermissions();
                            isDouble = true;
                            // The Handler is created on the UI thread inside the click, so the
                            // reset runs there 2000 ms after the tap.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    isDouble = false;
                                }
                            }, 2000);
                        }
                    }
                }
            });
            et_code.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Background only: grey while the field is empty and blue otherwise; the empty
                    // check in the confirm listener still guards the request.
                    tv_confirm.setBackgroundResource(et_code.getText().toString().equals("") ? R.mipmap.codeqd_grey : R.mipmap.codeqd_blue);
                }
            });
        }

        @Override
        protected Animation onCreateShowAnimation() {
            return getDefaultScaleAnimation(true);
        }

        @Override
        protected Animation onCreateDismissAnimation() {
            return getDefaultScaleAnimation(false);
        }

        @Override
        public View onCreateContentView() {
            return createPopupById(R.layout.pop_repay);
        }
    }

    /**
     * When the permission is already held, Repay runs at once; otherwise the result comes back
     * through onRequestPermissionsResult to onPermissionsGranted.
     */
    private void addPermissions() {
        if (EasyPermissions.hasPermissions(this, PERMISSION)) {
            Repay();
        } else {
            EasyPermissions.requestPermissions(this, getString(R.string.permissions), REQUESTCODE, PERMISSION);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to EasyPermissions, which then calls onPermissionsGranted or
        // onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        Repay();
    }

    /**
     * A denial sends nothing, and the user can confirm again to be asked once more.
     */
    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {

    }

    private void Repay() {
        SharedPreferencesHelper helper = new SharedPreferencesHelper(this, "user");

        Map<String, String> map = new HashMap();
        map.put("timestamp", "");
        map.put("orderId", orderId);
        map.put("loanId", loanId);
        map.put("loanPeriod", loanPeriod);
        map.put("terminalType", "0");
        map.put("terminalId", Utils.getIMEI(this));
        // Reads the popup's EditText directly; dismissing the popup has not cleared the typed
        // code.
        map.put("validateCode", codePopupWindow.et_code.getText().toString());
        OkHttpUtils.post()
                .url("http://203.0.113.10:8001/Member/Repay")
                .addHeader("token", "" + helper.get("token", ""))
                .params(map)
                .build()
                .execute(new MyStringDialogCallback(this) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("------", e.toString());
                        Toast.makeText(RepaymentActivity2.this, "网络错误，请稍后重试", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        super.onResponse(response, id);
                        Log.d("------", response);
                        SaveRollOverBean bean = new Gson().fromJson(response, SaveRollOverBean.class);
                        if (bean.isStatus()) {
                            Toast.makeText(RepaymentActivity2.this, "还款成功", Toast.LENGTH_SHORT).show();
                            // startActivity only queues the launch, so the record screen has not
                            // yet registered itself with ActivityCollector when finishAll runs
                            // next.
                            startActivity(new Intent(RepaymentActivity2.this, RepaymentRecodeActivity.class));
                            ActivityCollector.finishAll();
                        } else {
                            Toast.makeText(RepaymentActivity2.this, bean.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * timerCode tags countdown messages; time holds the seconds still to show and returns to 60
     * when the countdown ends.
     */
    private int timerCode = 1;
    private int time = 60;
    private Handler timerHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == timerCode) {
                // Each message shows time, disables the send button, decrements and reschedules
                // itself after 1000 ms. The first message shows 60s, and after sixty messages time
                // is 0, so the button reads as resend and is enabled again.
                if (time == 0) {
                    codePopupWindow.tv_code.setText("重新发送");
                    codePopupWindow.tv_code.setClickable(true);
                    time = 60;
                } else {
                    codePopupWindow.tv_code.setText(time + "s");
                    codePopupWindow.tv_code.setClickable(false);
                    time--;
                    timerHandler.sendEmptyMessageDelayed(timerCode, 1000);
                }
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops pending countdown messages so the handler does not touch popup views after the
        // activity is gone.
        timerHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Needs the planId saved by loadData, and its successful response supplies the orderId that
     * Repay sends.
     */
    private void RepaySendMsg() {
        SharedPreferencesHelper helper = new SharedPreferencesHelper(this, "user");

        Map<String, String> map = new HashMap();
        map.put("timestamp", "");
        map.put("planId", planId);
        map.put("loanId", loanId);
        OkHttpUtils.post()
                .url("http://203.0.113.10:8001/Member/RepaySendMsg")
                .addHeader("token", "" + helper.get("token", ""))
                .params(map)
                .build()
                .execute(new MyStringDialogCallback(this) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A failure is only logged; the send button stays clickable because no
                        // countdown starts.
                        Log.e("------", e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        super.onResponse(response, id);
                        RepaySendMsgBean bean = new Gson().fromJson(response, RepaySendMsgBean.class);
                        if (bean.isStatus()) {
                            // The countdown and orderId change only on success, while the server's
                            // message is shown as a toast either way.
                            timerHandler.sendEmptyMessage(timerCode);
                            orderId = bean.getObj().getOrderId();
                        }
                        Toast.makeText(RepaymentActivity2.this, bean.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
