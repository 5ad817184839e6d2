/*
 * Shows the current repayment plan of the user's loan and lets them either open the repayment
 * screen or roll the loan over. onCreate binds the views and builds the rollover popup, then
 * initData posts to the plan endpoint and, on success, fills the amounts, title and due date and
 * stores loanId and loanPeriod. Tapping tvZhanqi runs RollOver, which fetches a rollover quote
 * with those two values, fills the popup and stores planId. Confirming the popup checks the
 * phone-state permission, and then SaveRollOver submits planId. All three requests send the token
 * kept in the "user" preferences as a header.
 */
package com.welnorix.liangzijin.welnorix.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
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
import com.welnorix.liangzijin.welnorix.bean.LoanPlanInfoBean;
import com.welnorix.liangzijin.welnorix.bean.RollOverBean;
import com.welnorix.liangzijin.welnorix.bean.SaveRollOverBean;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import pub.devrel.easypermissions.EasyPermissions;

import razerdp.basepopup.BasePopupWindow;

public class RepaymentActivity1 extends BaseActivity implements EasyPermissions.PermissionCallbacks{
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_money_1)
    TextView tvMoney1;
    @BindView(R.id.tv_zhanqi)
    TextView tvZhanqi;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.tv_day)
    TextView tvDay;
    @BindView(R.id.tv_repayment)
    TextView tvRepayment;
    /**
     * Set only from the first plan of initData's response and read by RollOver and the repayment
     * tap, so it is null until that response arrives.
     */
    private String loanId;
    /**
     * Current period of the first plan, kept as text and passed both to RollOver and to
     * RepaymentActivity2.
     */
    private String loanPeriod;
    // repay state of the current plan; 10 means already repaid
    private int repayState;
    /**
     * Filled by a successful RollOver response and read by SaveRollOver; the confirm button that
     * leads to SaveRollOver is only reachable after the popup is shown, which happens after planId
     * is set.
     */
    private String planId;
    /**
     * The single permission checked before SaveRollOver, which sends Utils.getIMEI as terminalId.
     */
    private String[] PERMISSION = {Manifest.permission.READ_PHONE_STATE};
    /**
     * Request code handed to EasyPermissions; onPermissionsGranted does not compare it.
     */
    private int REQUESTCODE = 101;
    /**
     * Guards the popup's confirm button: it stays true for 2000 ms after a tap, so further taps in
     * that window start no second permission check or save.
     */
    private boolean isDouble = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_repayment1);
        ActivityCollector.addActivity(this);
        ButterKnife.bind(this);
        // The popup is built before any data arrives; a successful plan response replaces it with
        // a fresh instance.
        zhanqiPopupWindow = new zhanqiPopup(this);
        zhanqiPopupWindow.setBlurBackgroundEnable(true);
        // initData is asynchronous, so the bound views stay empty until its response callback
        // runs.
        initData();
    }

    private void initData() {
        SharedPreferencesHelper sharedPreferencesHelper = new SharedPreferencesHelper(this, "user");
        Map<String, String> param = new HashMap<>();
        // The timestamp is sent empty in every request of this class.
        param.put("timestamp", "");
        // Sends loanId as the text "0", not a stored id.
        param.put("loanId", "" + 0);
        OkHttpUtils.post().url("http://203.0.113.1:8001/Member/LoanPlanInfo").addHeader("token", "" + sharedPreferencesHelper.get("token", "")).params(param).build().execute(new MyStringDialogCallback(this) {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.e("------", e.toString());
                // On a network error the activity closes after the toast rather than staying open
                // without data.
                Toast.makeText(RepaymentActivity1.this, "网络错误，请稍后重试", Toast.LENGTH_SHORT).show();
                finish();
            }

            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);
                LoanPlanInfoBean loanPlanInfoBean = new Gson().fromJson(response, LoanPlanInfoBean.class);
                // When status is false neither branch runs, and the activity stays open with empty
                // views.
                if (loanPlanInfoBean.isStatus()) {
                    // Only the first plan in the list is used; an empty list means there is
                    // nothing to repay, so the activity closes.
                    if (loanPlanInfoBean.getObj().getPlanList().size() > 0) {
                        loanId = "" + loanPlanInfoBean.getObj().getPlanList().get(0).getLoanId();
                        repayState = loanPlanInfoBean.getObj().getPlanList().get(0).getRepayState();
                        // Replacing the popup drops any confirm listener set on the old instance;
                        // RollOver fills this new one.
                        zhanqiPopupWindow = new zhanqiPopup(RepaymentActivity1.this);
                        tvRepayment.setText(repayState == 10 ? "已还款" : "还款");
                        tvRepayment.setBackgroundResource(repayState == 10 ? R.drawable.bg_grey_3 : R.drawable.bg_blue_3);
                        zhanqiPopupWindow.setBlurBackgroundEnable(true);
                        loanPeriod = "" + loanPlanInfoBean.getObj().getPlanList().get(0).getCurPeriod();
                        tvMoney1.setText("" + loanPlanInfoBean.getObj().getTotalAmount());
                        tvMoney.setText("¥ " + loanPlanInfoBean.getObj().getPlanList().get(0).getPayMonay());
                        tvTitle.setText(loanPlanInfoBean.getObj().getPlanList().get(0).getLoanNo());
                        // PayDate arrives as "/Date(<ms>)/", and stripping the wrapper leaves the
                        // millisecond count, e.g. "/Date(1500000000000)/" becomes 1500000000000,
                        // which Utils.DateToString formats as yyyy-MM-dd.
                        String timeString = Utils.DateToString(Long.parseLong(loanPlanInfoBean.getObj().getPlanList().get(0).getPayDate().replace("/Date(", "").replace(")/", "")), "yyyy-MM-dd");
                        tvDay.setText(timeString);
                        // This listener replaces the one the binding set on tv_repayment. After a
                        // successful load, taps come here instead of onViewClicked, whose
                        // tv_repayment case does nothing.
                        tvRepayment.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // repayState and loanId are read at tap time, so they reflect the
                                // latest plan response.
                                if (repayState != 10) {
                                    startActivity(new Intent(RepaymentActivity1.this, RepaymentActivity2.class)
                                            .putExtra("loanId", "" + loanId)
                                            .putExtra("loanPeriod", loanPeriod));
                                }
                            }
                        });
                        // The rollover entry is shown only when the response flags the loan as
                        // eligible; SaveRollOver hides it again after a successful rollover.
                        tvZhanqi.setVisibility(loanPlanInfoBean.getObj().isIsRollOver() ? View.VISIBLE : View.GONE);
                    } else {
                        Toast.makeText(RepaymentActivity1.this, "您无需还款", Toast.LENGTH_SHORT).show();
                        finish();
                    }
                }
            }
        });
    }

    /**
     * Reached through the binding's debounced listeners. tv_repayment only lands here before
     * initData's response replaces its listener.
     */
    @OnClick({R.id.iv_back, R.id.tv_repayment, R.id.tv_zhanqi})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_repayment:
                break;
            case R.id.tv_zhanqi:
                RollOver();
                break;
        }
    }

    /**
     * Requests a rollover quote for loanId and loanPeriod, both of which are set only by
     * initData's response.
     */
    private void RollOver() {
        SharedPreferencesHelper sharedPreferencesHelper = new SharedPreferencesHelper(this, "user");
        Map<String, String> param = new HashMap<>();
        param.put("timestamp", "");
        param.put("loanId", loanId);
        param.put("loanPeriod", loanPeriod);
        OkHttpUtils.post().url("http://203.0.113.1:8001/Member/RollOver").addHeader("token", "" + sharedPreferencesHelper.get("token", "")).params(param).build().execute(new MyStringDialogCallback(this) {
            @Override
            public void onError(Call call, Exception e, int id) {
                // On error only a log line is written, and the popup is not shown.
                Log.e("------", e.toString());
            }

            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);
                RollOverBean rollOverBean = new Gson().fromJson(response, RollOverBean.class);
                if (rollOverBean.isStatus()) {
                    planId = "" + rollOverBean.getObj().getPlanId();
                    // Each amount goes through Utils.BaoLiuXiaoShu with the pattern "0.00" before
                    // the unit suffix is appended.
                    zhanqiPopupWindow.tv_money_zhanqi.setText(Utils.BaoLiuXiaoShu(rollOverBean.getObj().getRollOverMoney(), "0.00") + "元");
                    zhanqiPopupWindow.tv_money_fuwu.setText(Utils.BaoLiuXiaoShu(rollOverBean.getObj().getRentRate(), "0.00") + "元");
                    zhanqiPopupWindow.tv_money_shouxu.setText(Utils.BaoLiuXiaoShu(rollOverBean.getObj().getFeeRate(), "0.00") + "元");
                    zhanqiPopupWindow.tv_money_yuqi.setText(Utils.BaoLiuXiaoShu(rollOverBean.getObj().getOverdueRate(), "0.00") + "元/天");
                    zhanqiPopupWindow.tv_day_qixian.setText(rollOverBean.getObj().getLoanPeriod() + "天");
                    // The popup is shown only after planId and every field are filled, so confirm
                    // always submits the planId of this quote.
                    zhanqiPopupWindow.showPopupWindow();
                    // The listener is set again on each successful quote and replaces the previous
                    // one on the same button.
                    zhanqiPopupWindow.tv_confirm.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (!isDouble) {
                                // addPermissions runs before the flag is raised; the flag only
                                // blocks taps that come later.
                                addPermissions();
                                isDouble = true;
                                // Handler() uses the looper of the calling thread, here the UI
                                // thread of the click, so the reset runs there 2000 ms later.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        isDouble = false;
                                    }
                                }, 2000);
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Used from onCreate, initData and the rollover methods, and always refers to the most recent
     * instance.
     */
    private zhanqiPopup zhanqiPopupWindow;

    /**
     * With the permission already held the save goes out at once; otherwise EasyPermissions asks,
     * and the save is sent from onPermissionsGranted.
     */
    private void addPermissions() {
        if (EasyPermissions.hasPermissions(this, PERMISSION)) {
            SaveRollOver();
        } else {
            EasyPermissions.requestPermissions(this, getString(R.string.permissions), REQUESTCODE, PERMISSION);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result so EasyPermissions can call onPermissionsGranted or
        // onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        // Any grant triggers the save; only REQUESTCODE is ever requested from this activity.
        SaveRollOver();
    }

    /**
     * On denial nothing is sent and the popup stays open; a later confirm tap asks again through
     * addPermissions.
     */
    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {

    }


    /**
     * Submits the rollover for planId, with terminalType "0" and the device id from Utils.getIMEI
     * as terminalId.
     */
    private void SaveRollOver() {
        SharedPreferencesHelper sharedPreferencesHelper = new SharedPreferencesHelper(this, "user");
        Map<String, String> param = new HashMap<>();
        param.put("timestamp", "");
        param.put("planId", planId);
        param.put("terminalType", "0");
        param.put("terminalId", Utils.getIMEI(this));
        OkHttpUtils.post().url("http://203.0.113.1:8001/Member/SaveRollOver").addHeader("token", "" + sharedPreferencesHelper.get("token", "")).params(param).build().execute(new MyStringDialogCallback(this) {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.e("------", e.toString());
            }

            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);
                // The popup closes on any response, before status is checked; on a network error
                // it stays open.
                zhanqiPopupWindow.dismiss();
                SaveRollOverBean saveRollOverBean = new Gson().fromJson(response, SaveRollOverBean.class);
                // The server message is shown for both success and failure.
                Toast.makeText(RepaymentActivity1.this, saveRollOverBean.getMessage(), Toast.LENGTH_SHORT).show();
                if (saveRollOverBean.isStatus()) {
                    // Hiding tvZhanqi prevents a second rollover from this screen.
                    tvZhanqi.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Rollover confirmation popup. Its views are looked up in field initializers, which run after
     * super(context) returns, so they depend on the content view from onCreateContentView existing
     * by then. The activity writes these private fields directly, which Java allows between an
     * outer class and its inner class.
     */
    public class zhanqiPopup extends BasePopupWindow {
        private TextView tv_money_zhanqi = findViewById(R.id.tv_money_zhanqi);
        private TextView tv_money_fuwu = findViewById(R.id.tv_money_fuwu);
        private TextView tv_money_shouxu = findViewById(R.id.tv_money_shouxu);
        private TextView tv_day_qixian = findViewById(R.id.tv_day_qixian);
        private TextView tv_money_yuqi = findViewById(R.id.tv_money_yuqi);
        private TextView tv_cancel = findViewById(R.id.tv_cancel);
        private TextView tv_confirm = findViewById(R.id.tv_confirm);


        public zhanqiPopup(Context context) {
            super(context);
            // Cancel only dismisses; the confirm listener is attached later by RollOver.
            tv_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                }
            });
        }

        @Override
        public View onCreateContentView() {
            return createPopupById(R.layout.pop_zhanqi);
        }

        @Override
        protected Animation onCreateShowAnimation() {
            return getDefaultScaleAnimation(true);
        }

        @Override
        protected Animation onCreateDismissAnimation() {
            return getDefaultScaleAnimation(false);
        }
    }
}
