/*
 * Drives a loan request: it loads the amount range and period, lets the user pick an amount on a
 * seek bar, and checks the account's verification state. It then fetches the fee breakdown and
 * submits the application. initData runs on create; the next button starts the chain isAuth,
 * GetApplyInfo, SaveApply, each a POST carrying the token from the "user" preferences. The chosen
 * amount is sent as the text of tvMoney, so that view is both display and request value. The inner
 * popups show either a prompt to finish verification or the confirm sheet that triggers SaveApply.
 */
package com.welnorix.liangzijin.welnorix.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.welnorix.liangzijin.welnorix.Http.MyDialogCallback;
import com.welnorix.liangzijin.welnorix.Http.MyStringDialogCallback;
import com.welnorix.liangzijin.welnorix.R;
import com.welnorix.liangzijin.welnorix.Utils.SharedPreferencesHelper;
import com.welnorix.liangzijin.welnorix.Utils.Utils;
import com.welnorix.liangzijin.welnorix.bean.BaseBean;
import com.welnorix.liangzijin.welnorix.bean.GetApplyInfoBean;
import com.welnorix.liangzijin.welnorix.bean.SaveRollOverBean;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import razerdp.basepopup.BasePopupWindow;

public class LoanActivity extends BaseActivity {


    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_min_money)
    TextView tvMinMoney;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.tv_max_money)
    TextView tvMaxMoney;
    @BindView(R.id.seekbar)
    SeekBar seekbar;
    @BindView(R.id.tv_day)
    TextView tvDay;
    @BindView(R.id.rl_day)
    RelativeLayout rlDay;
    @BindView(R.id.tv_next)
    TextView tvNext;

    /**
     * Filled from the first entry of the loan list. minAmount is the seek bar's zero point, and
     * loanPeriod is shown both on screen and in the confirm sheet.
     */
    private double minAmount;
    private double maxAmount;
    private double loanPeriod;
    /**
     * Filled by isAuth from the server and forwarded by wanshanPopup; all five must be true before
     * GetApplyInfo runs.
     */
    private boolean isBaseAuth = false;
    private boolean isPhoneAuth = false;
    private boolean isBankCard = false;
    private boolean isIdAuth = false;
    private boolean isFinishedAuth = false;
    /**
     * Created once and reused; GetApplyInfo refills its texts before each show.
     */
    private confirmPopup confirmPopupWindow;
    /**
     * True while a SaveApply request is in flight; it blocks repeated confirm taps and is cleared
     * by both callbacks.
     */
    private boolean isSaveApply = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loan);
        ButterKnife.bind(this);
        tvTitle.setText("申请借款");
        confirmPopupWindow = new confirmPopup(this);
        confirmPopupWindow.setBlurBackgroundEnable(true);
        initData();
    }

    private void initData() {
        SharedPreferencesHelper sp = new SharedPreferencesHelper(this, "user");
        Map<String, String> params = new HashMap<>();
        params.put("timestamp", "");

        OkHttpUtils.post()
                .url("http://203.0.113.1:8001/Member/GetLoanList")
                .addHeader("token", "" + sp.get("token", ""))
                .params(params)
                .build()
                .execute(new MyDialogCallback(this) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("------", e.toString());
                    }

                    @RequiresApi(api = Build.VERSION_CODES.O)
                    @Override
                    public void onResponse(BaseBean response, int id) {
                        Log.d("------", "" + response.getObj());
                        if (response.isStatus()) {
                            // Only the first list element is used, and the casts require each
                            // value to arrive as a Double.
                            Map m = (Map) ((List) response.getObj()).get(0);
                            loanPeriod = (double) m.get("loanPeriod");
                            minAmount = (double) m.get("minAmount");
                            maxAmount = (double) m.get("maxAmount");
                            tvDay.setText(Utils.BaoLiuXiaoShu(loanPeriod, "0"));
                            tvMinMoney.setText(Utils.BaoLiuXiaoShu(minAmount, "0.00"));
                            tvMoney.setText(Utils.BaoLiuXiaoShu(maxAmount, "0.00"));
                            tvMaxMoney.setText(Utils.BaoLiuXiaoShu(maxAmount, "0.00"));
                            // Each step is worth 100. With minAmount 500 and maxAmount 3000 the
                            // max is 30 - 5 = 25. The cast binds before the division, so 3050.0
                            // becomes 3050 / 100 = 30.
                            seekbar.setMax((int) maxAmount / 100 - (int) minAmount / 100);
                            // SeekBar clamps a value above its max, so the thumb starts at the
                            // right end, matching the maximum text set above. The listener is
                            // attached afterwards, so this call does not change tvMoney.
                            seekbar.setProgress((int) maxAmount / 100);
                            seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                                @Override
                                public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                                    // Maps progress back to an amount: with minAmount 500, i = 7
                                    // shows 500 + 700 = 1200, formatted to two decimals.
                                    tvMoney.setText(Utils.BaoLiuXiaoShu(minAmount + i * 100, "0.00"));
                                }

                                @Override
                                public void onStartTrackingTouch(SeekBar seekBar) {

                                }

                                @Override
                                public void onStopTrackingTouch(SeekBar seekBar) {

                                }
                            });
                        } else
                            Toast.makeText(LoanActivity.this, response.getMessage(), Toast.LENGTH_LONG).show();
                    }
                });
    }

    @OnClick({R.id.iv_back, R.id.rl_day, R.id.tv_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.rl_day:
                // Tapping the period row does nothing.
                break;
            case R.id.tv_next:
                isAuth();
                break;
        }
    }

    private void isAuth() {
        SharedPreferencesHelper sp = new SharedPreferencesHelper(this, "user");
        Map<String, String> params = new HashMap<>();
        params.put("timestamp", "");

        OkHttpUtils.post()
                .url("http://203.0.113.1:8001/Member/IsFinishedAuth")
                .addHeader("token", "" + sp.get("token", ""))
                .params(params)
                .build()
                .execute(new MyDialogCallback(this) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("------", e.toString());
                    }

                    @Override
                    public void onResponse(BaseBean baseBean, int id) {
                        if (baseBean.isStatus()) {
                            // The object is read as a map of Booleans, and each flag is unboxed
                            // into its field for later use by wanshanPopup.
                            Map<String, Boolean> obj = (Map<String, Boolean>) baseBean.getObj();
                            isBaseAuth = obj.get("isBaseAuth");
                            isPhoneAuth = obj.get("isPhoneAuth");
                            isBankCard = obj.get("isBankCard");
                            isIdAuth = obj.get("isIdAuth");
                            isFinishedAuth = obj.get("isFinishedAuth");
                            // Any incomplete step shows the completion prompt instead of fetching
                            // fees.
                            if (isBaseAuth && isPhoneAuth && isBankCard && isIdAuth && isFinishedAuth) {
                                GetApplyInfo();
                            } else {
                                new wanshanPopup(LoanActivity.this).setBlurBackgroundEnable(true).showPopupWindow();
                            }
                        } else
                            Toast.makeText(LoanActivity.this, baseBean.getMessage(), Toast.LENGTH_LONG).show();
                    }
                });
    }


    /**
     * 查询借款详情
     */
    private void GetApplyInfo() {
        SharedPreferencesHelper sp = new SharedPreferencesHelper(this, "user");
        Map<String, String> params = new HashMap<>();
        params.put("timestamp", "");
        // Sends the formatted text in tvMoney, as set by initData or the seek bar.
        params.put("loanMoney", tvMoney.getText().toString());

        OkHttpUtils.post()
                .url("http://203.0.113.1:8001/Member/GetApplyInfo")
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
                        super.onResponse(response, id);
                        GetApplyInfoBean loanBean = new Gson().fromJson(response, GetApplyInfoBean.class);
                        if (loanBean.isStatus()) {
                            // The amounts come from this response, but the period comes from the
                            // list loaded in initData.
                            confirmPopupWindow.tv_money_loan.setText(Utils.BaoLiuXiaoShu(loanBean.getObj().getLoanMoney(), "0.00") + "元");
                            confirmPopupWindow.tv_money_fuwu.setText(Utils.BaoLiuXiaoShu(loanBean.getObj().getServiceFee(), "0.00") + "元");
                            confirmPopupWindow.tv_money_shouxu.setText(Utils.BaoLiuXiaoShu(loanBean.getObj().getRentRate(), "0.00") + "元");
                            confirmPopupWindow.tv_day_qixian.setText(Utils.BaoLiuXiaoShu(loanPeriod, "0"));
                            confirmPopupWindow.tv_money_yuqi.setText(Utils.BaoLiuXiaoShu(loanBean.getObj().getOverdueRate(), "0.00") + "元/天");
                            // Replacing the listener on each fetch keeps only one handler
                            // attached.
                            confirmPopupWindow.tv_confirm.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // isSaveApply stops a second request until the first one's
                                    // callback resets it.
                                    if (!isSaveApply) {
                                        isSaveApply = true;
                                        SaveApply();
                                    }
                                }
                            });
                            confirmPopupWindow.showPopupWindow();
                        } else
                            Toast.makeText(LoanActivity.this, loanBean.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * 保存申请
     */
    private void SaveApply() {
        SharedPreferencesHelper sp = new SharedPreferencesHelper(this, "user");
        Map<String, String> params = new HashMap<>();
        params.put("timestamp", "");
        params.put("loanMoney", tvMoney.getText().toString());
        params.put("loanPeriod", "1");
        params.put("periodType", "4");

        OkHttpUtils.post()
                .url("http://203.0.113.1:8001/Member/SaveApply")
                .addHeader("token", "" + sp.get("token", ""))
                .params(params)
                .build()
                .execute(new MyStringDialogCallback(this) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("------", e.toString());
                        isSaveApply = false;
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        super.onResponse(response, id);
                        // Cleared before parsing so a later tap can submit again. The sheet is
                        // dismissed whatever the outcome.
                        isSaveApply = false;
                        confirmPopupWindow.dismiss();
                        SaveRollOverBean saveApplyBean = new Gson().fromJson(response, SaveRollOverBean.class);
                        Toast.makeText(LoanActivity.this, saveApplyBean.getMessage(), Toast.LENGTH_SHORT).show();
                        // LoanResultActivity receives the server status as isSuccess, and the
                        // message has already been shown as a toast either way.
                        if (saveApplyBean.isStatus()) {
                            startActivity(new Intent(LoanActivity.this, LoanResultActivity.class).putExtra("isSuccess", true));
                        } else
                            startActivity(new Intent(LoanActivity.this, LoanResultActivity.class).putExtra("isSuccess", false));
                    }
                });
    }

    /**
     * Prompt shown when any verification step is incomplete. Its button opens
     * AuthenticationActivity with the current five flags and then closes the prompt.
     */
    public class wanshanPopup extends BasePopupWindow {

        /**
         * Field initializers run after super(context) returns, so this lookup happens once the
         * base constructor has finished.
         */
        private TextView tv_wanshan = findViewById(R.id.tv_wanshan);


        public wanshanPopup(Context context) {
            super(context);
            tv_wanshan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivity(new Intent(LoanActivity.this, AuthenticationActivity.class)
                            .putExtra("isBaseAuth", isBaseAuth)
                            .putExtra("isPhoneAuth", isPhoneAuth)
                            .putExtra("isBankCard", isBankCard)
                            .putExtra("isIdAuth", isIdAuth)
                            .putExtra("isFinishedAuth", isFinishedAuth));
                    dismiss();
                }
            });

        }

        @Override
        public View onCreateContentView() {
            return createPopupById(R.layout.pop_wanshan);
        }

        @Override
        protected Animation onCreateShowAnimation() {
            // Both popups scale in on show and scale out on dismiss using the library's default
            // animation.
            return getDefaultScaleAnimation(true);
        }

        @Override
        protected Animation onCreateDismissAnimation() {
            return getDefaultScaleAnimation(false);
        }
    }

    /**
     * 申请借款弹窗
     */
    public class confirmPopup extends BasePopupWindow {

        /**
         * GetApplyInfo writes to these directly; as the enclosing class it can reach the private
         * fields of this inner class.
         */
        private TextView tv_money_loan = findViewById(R.id.tv_money_loan);
        private TextView tv_money_fuwu = findViewById(R.id.tv_money_fuwu);
        private TextView tv_money_shouxu = findViewById(R.id.tv_money_shouxu);
        private TextView tv_day_qixian = findViewById(R.id.tv_day_qixian);
        private TextView tv_money_yuqi = findViewById(R.id.tv_money_yuqi);
        private TextView tv_cancel = findViewById(R.id.tv_cancel);
        private TextView tv_confirm = findViewById(R.id.tv_confirm);


        public confirmPopup(Context context) {
            super(context);
            // Cancel only closes the sheet; GetApplyInfo attaches confirm's listener later, before
            // each show.
            tv_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                }
            });
        }

        @Override
        public View onCreateContentView() {
            return createPopupById(R.layout.pop_loan_confirm);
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
