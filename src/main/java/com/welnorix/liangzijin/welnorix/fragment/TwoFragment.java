/*
 * Drives a loan-request screen. On every resume it fetches loan limits from the server, shows
 * them, and maps a SeekBar onto the amount in steps of 100. Pressing next first asks the server
 * whether all five auth flags are set. If they are, it loads fee details into the confirmPopup,
 * whose confirm button submits the application and opens LoanResultActivity with the outcome;
 * otherwise a wanshanPopup opens AuthenticationActivity with the flags. Every request posts a
 * timestamp and the token stored in the "user" preferences, and the loan limits and auth flags
 * live in fields shared by these callbacks and the popups.
 */
package com.welnorix.liangzijin.welnorix.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.welnorix.liangzijin.welnorix.Http.MyDialogCallback;
import com.welnorix.liangzijin.welnorix.Http.MyStringDialogCallback;
import com.welnorix.liangzijin.welnorix.R;
import com.welnorix.liangzijin.welnorix.Utils.SharedPreferencesHelper;
import com.welnorix.liangzijin.welnorix.Utils.Utils;
import com.welnorix.liangzijin.welnorix.activity.AuthenticationActivity;
import com.welnorix.liangzijin.welnorix.activity.LoanResultActivity;
import com.welnorix.liangzijin.welnorix.bean.BaseBean;
import com.welnorix.liangzijin.welnorix.bean.GetApplyInfoBean;
import com.welnorix.liangzijin.welnorix.bean.SaveRollOverBean;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import razerdp.basepopup.BasePopupWindow;

public class TwoFragment extends Fragment {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.seekbar)
    SeekBar seekbar;
    @BindView(R.id.tv_min_money)
    TextView tvMinMoney;
    @BindView(R.id.tv_max_money)
    TextView tvMaxMoney;
    @BindView(R.id.tv_day)
    TextView tvDay;
    @BindView(R.id.rl_day)
    RelativeLayout rlDay;
    @BindView(R.id.tv_next)
    TextView tvNext;
    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroyView, so it is null
     * before the first view is created.
     */
    Unbinder unbinder;
    /**
     * Built once per view in onCreateView and reused for every confirmation; GetApplyInfo refills
     * its texts and rebinds its confirm click each time it succeeds.
     */
    private confirmPopup confirmPopupWindow;

    private String param1;
    /**
     * The five auth flags start false and are overwritten only by the isAuth response;
     * wanshanPopup reads them when it opens AuthenticationActivity.
     */
    private boolean isBaseAuth = false;
    private boolean isPhoneAuth = false;
    private boolean isBankCard = false;
    private boolean isIdAuth = false;
    private boolean isFinishedAuth = false;
    /**
     * Loan limits from the GetLoanList response. The SeekBar listener reads minAmount and
     * GetApplyInfo shows loanPeriod, so all three stay 0 until the first successful response.
     */
    private double loanPeriod;
    private double minAmount;
    private double maxAmount;

    private static final String ARG_PARAM1 = "param1";


    public TwoFragment() {
    }

    /**
     * Stores param1 in the arguments Bundle rather than a field so it survives re-creation of the
     * fragment; onCreate reads it back.
     */
    public static TwoFragment newInstance(String param1) {
        TwoFragment fragment = new TwoFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Loading here rather than in onCreateView refetches the limits every time the fragment
        // returns to the foreground, and it resets the labels and SeekBar to the server values.
        initData();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            param1 = getArguments().getString(ARG_PARAM1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_two, container, false);
        unbinder = ButterKnife.bind(this, view);
        // The popup needs the host activity as its context, which is available once the fragment
        // is creating its view.
        confirmPopupWindow = new confirmPopup(getActivity());
        confirmPopupWindow.setBlurBackgroundEnable(true);

        return view;
    }

    @OnClick({R.id.rl_day, R.id.tv_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_day:

                break;
            case R.id.tv_next:
                // Next does not submit directly: it starts the auth check, which chains to
                // GetApplyInfo and from there to SaveApply.
                isAuth();
                break;
        }
    }

    private void initData() {
        // The value stored under "token" is sent as a header on each request; the "" + turns
        // whatever the helper returns into a String.
        SharedPreferencesHelper sharedPreferencesHelper = new SharedPreferencesHelper(getActivity(), "user");
        Map<String, String> map = new HashMap<>();
        map.put("timestamp", "");
        OkHttpUtils.post()
                .url("http://203.0.113.10:8001/Member/GetLoanList")
                .addHeader("token", "" + sharedPreferencesHelper.get("token", ""))
                .params(map)
                .build()
                .execute(new MyDialogCallback(getActivity()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("------", e.toString());
                    }

                    @RequiresApi(api = Build.VERSION_CODES.O)
                    @Override
                    public void onResponse(BaseBean response, int id) {
                        // A response can arrive after onDestroyView has nulled the bound views,
                        // and this check stops the labels and SeekBar from being touched then.
                        if (getView() == null) return;
                        Log.d("------", "" + response.getObj());
                        if (response.isStatus()) {
                            // Expects obj to be a list whose first entry is a map of Double
                            // values; an empty list makes get(0) throw, and any further entries
                            // are ignored.
                            Map<String, Double> loan = (Map<String, Double>) ((List) response.getObj()).get(0);
                            loanPeriod = loan.get("loanPeriod");
                            minAmount = loan.get("minAmount");
                            maxAmount = loan.get("maxAmount");
                            tvDay.setText(Utils.BaoLiuXiaoShu(loanPeriod, "0"));
                            tvMinMoney.setText(Utils.BaoLiuXiaoShu(minAmount, "0.00"));
                            tvMoney.setText(Utils.BaoLiuXiaoShu(maxAmount, "0.00"));
                            tvMaxMoney.setText(Utils.BaoLiuXiaoShu(maxAmount, "0.00"));
                            // The bar counts hundreds: cha is the number of 100-unit steps between
                            // the limits, with each bound divided as an int. For example, min 500
                            // and max 3000 give 30 - 5 = 25 steps.
                            int cha = (int) maxAmount / 100 - (int) minAmount / 100;
                            seekbar.setMax(cha);
                            seekbar.setProgress(cha + (int) minAmount / 100);
                            seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                                @Override
                                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                                    // Converts progress back to money as progress * 100 +
                                    // minAmount. With minAmount 500, a progress of 25 shows
                                    // 3000.00. This label is what GetApplyInfo and SaveApply send
                                    // as loanMoney.
                                    tvMoney.setText(Utils.BaoLiuXiaoShu(progress * 100 + minAmount, "0.00"));
                                }

                                @Override
                                public void onStartTrackingTouch(SeekBar seekBar) {

                                }

                                @Override
                                public void onStopTrackingTouch(SeekBar seekBar) {

                                }
                            });
                        } else {
                            // On a false status the server message is shown, and the labels and
                            // SeekBar from any earlier load stay as they were.
                            Toast.makeText(getActivity(), response.getMessage(), Toast.LENGTH_LONG).show();
                        }

                    }
                });
    }

    private void isAuth() {
        SharedPreferencesHelper sharedPreferencesHelper = new SharedPreferencesHelper(getActivity(), "user");
        Map<String, String> map = new HashMap<>();
        map.put("timestamp", "");
        OkHttpUtils.post()
                .url("http://203.0.113.10:8001/Member/IsFinishedAuth")
                .addHeader("token", "" + sharedPreferencesHelper.get("token", ""))
                .params(map)
                .build()
                .execute(new MyDialogCallback(getActivity()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("------", e.toString());
                    }

                    @Override
                    public void onResponse(BaseBean response, int id) {
                        if (getView() == null) return;
                        if (response.isStatus()) {
                            // Each flag is unboxed from the map into a boolean field, so a missing
                            // key throws a NullPointerException here.
                            Map<String, Boolean> obj = (Map<String, Boolean>) response.getObj();
                            isBaseAuth = obj.get("isBaseAuth");
                            isPhoneAuth = obj.get("isPhoneAuth");
                            isBankCard = obj.get("isBankCard");
                            isIdAuth = obj.get("isIdAuth");
                            isFinishedAuth = obj.get("isFinishedAuth");
                            // Only when all five flags are true does the flow go on to fee
                            // details; any false flag sends the user to complete authentication
                            // instead.
                            if (isBaseAuth && isPhoneAuth && isBankCard && isIdAuth && isFinishedAuth) {
                                GetApplyInfo();
                            } else {
                                // A new popup is built for each failed check; its click handler
                                // reads the flag fields just set above.
                                wanshanPopup wanshanPopup = new wanshanPopup(getActivity());
                                wanshanPopup.setBlurBackgroundEnable(true)
                                        .showPopupWindow();
                            }
                        } else {
                            Toast.makeText(getActivity(), response.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    }
                });

    }

    private void GetApplyInfo() {
        SharedPreferencesHelper sharedPreferencesHelper = new SharedPreferencesHelper(getActivity(), "user");
        Map<String, String> map = new HashMap<>();
        map.put("timestamp", "");
        // The amount sent is the text of the tvMoney label that the SeekBar listener wrote, not
        // the SeekBar progress itself.
        map.put("loanMoney", tvMoney.getText().toString());
        OkHttpUtils.post()
                .url("http://203.0.113.10:8001/Member/GetApplyInfo")
                .addHeader("token", "" + sharedPreferencesHelper.get("token", ""))
                .params(map)
                .build()
                .execute(new MyStringDialogCallback(getActivity()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("------", e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // The superclass handler runs before the raw response string is parsed
                        // here with Gson.
                        super.onResponse(response, id);
                        GetApplyInfoBean getApplyInfoBean = new Gson().fromJson(response, GetApplyInfoBean.class);
                        if (getApplyInfoBean.isStatus()) {
                            confirmPopupWindow.tv_money_loan
                                    .setText(Utils.BaoLiuXiaoShu(getApplyInfoBean.getObj().getLoanMoney(), "0.00")+"元");
                            confirmPopupWindow.tv_money_fuwu
                                    .setText(Utils.BaoLiuXiaoShu(getApplyInfoBean.getObj().getServiceFee(), "0.00")+"元");
                            confirmPopupWindow.tv_money_shouxu
                                    .setText(Utils.BaoLiuXiaoShu(getApplyInfoBean.getObj().getRentRate(), "0.00")+"元");
                            // The period comes from loanPeriod, set by the GetLoanList response,
                            // not from this response.
                            confirmPopupWindow.tv_day_qixian
                                    .setText(Utils.BaoLiuXiaoShu(loanPeriod, "0"));
                            confirmPopupWindow.tv_money_yuqi
                                    .setText(Utils.BaoLiuXiaoShu(getApplyInfoBean.getObj().getOverdueRate(), "0.00")+"元/天");
                            // The listener is replaced on every successful fetch, and SaveApply
                            // reads tvMoney when it is clicked, so confirm submits the amount
                            // showing at that moment.
                            confirmPopupWindow.tv_confirm
                                    .setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            SaveApply();
                                        }
                                    });
                            confirmPopupWindow.showPopupWindow();
                        } else {
                            Toast.makeText(getActivity(), getApplyInfoBean.getMessage(), Toast.LENGTH_SHORT).show();
                        }

                    }
                });
    }

    private void SaveApply() {
        SharedPreferencesHelper sharedPreferencesHelper = new SharedPreferencesHelper(getActivity(), "user");
        Map<String, String> map = new HashMap<>();
        map.put("timestamp", "");
        map.put("loanMoney", tvMoney.getText().toString());
        // Unlike the amount, the period and period type are sent as fixed values instead of being
        // taken from loanPeriod.
        map.put("loanPeriod", "1");
        map.put("periodType", "4");
        OkHttpUtils.post()
                .url("http://203.0.113.10:8001/Member/SaveApply")
                .addHeader("token", "" + sharedPreferencesHelper.get("token", ""))
                .params(map)
                .build()
                .execute(new MyStringDialogCallback(getActivity()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("------", e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        super.onResponse(response, id);
                        // The confirmation popup closes on any response, before parsing, whether
                        // the submission succeeded or not.
                        confirmPopupWindow.dismiss();
                        SaveRollOverBean saveApplyBean = new Gson().fromJson(response, SaveRollOverBean.class);
                        Toast.makeText(getActivity(), saveApplyBean.getMessage(), Toast.LENGTH_SHORT).show();
                        // Both outcomes open LoanResultActivity and differ only in the isSuccess
                        // extra; the server message is toasted either way.
                        if (saveApplyBean.isStatus()) {
                            startActivity(new Intent(getActivity(), LoanResultActivity.class)
                                    .putExtra("isSuccess", true));
                        } else {
                            startActivity(new Intent(getActivity(), LoanResultActivity.class)
                                    .putExtra("isSuccess", false));
                        }
                    }
                });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields; requests still in flight rely on their getView() checks
        // once this has run.
        unbinder.unbind();
    }

    /**
     * Confirmation dialog whose private text fields are read and set directly by the outer
     * fragment, which inner classes allow. GetApplyInfo fills the texts and the confirm listener,
     * while cancel only dismisses.
     */
    public class confirmPopup extends BasePopupWindow {

        private TextView tv_money_loan, tv_money_fuwu, tv_money_shouxu, tv_day_qixian, tv_money_yuqi, tv_cancel, tv_confirm;

        /**
         * Only cancel is wired here, because confirm's action is bound later by GetApplyInfo each
         * time the popup is filled.
         */
        public confirmPopup(Context context) {
            super(context);
            tv_money_loan = findViewById(R.id.tv_money_loan);
            tv_money_fuwu = findViewById(R.id.tv_money_fuwu);
            tv_money_shouxu = findViewById(R.id.tv_money_shouxu);
            tv_day_qixian = findViewById(R.id.tv_day_qixian);
            tv_money_yuqi = findViewById(R.id.tv_money_yuqi);
            tv_cancel = findViewById(R.id.tv_cancel);
            tv_confirm = findViewById(R.id.tv_confirm);

            tv_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }

        @Override
        public View onCreateContentView() {
            return createPopupById(R.layout.pop_loan_confirm);
        }

        /**
         * Scales in on show and scales out on dismiss, the same as wanshanPopup.
         */
        @Override
        protected Animation onCreateShowAnimation() {
            return getDefaultScaleAnimation(true);
        }

        @Override
        protected Animation onCreateDismissAnimation() {
            return getDefaultScaleAnimation(false);
        }

    }

    /**
     * Prompt shown when any auth flag is false. As an inner class it uses the fragment's flag
     * fields and startActivity.
     */
    public class wanshanPopup extends BasePopupWindow {

        private TextView tv_wanshan;

        public wanshanPopup(Context context) {
            super(context);
            tv_wanshan = findViewById(R.id.tv_wanshan);

            tv_wanshan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes all five flags so AuthenticationActivity gets the state of each step;
                    // the values are read at click time, not when the popup was built.
                    startActivity(new Intent(getActivity(), AuthenticationActivity.class)
                            .putExtra("isBaseAuth", isBaseAuth)
                            .putExtra("isPhoneAuth", isPhoneAuth)
                            .putExtra("isBankCard", isBankCard)
                            .putExtra("isIdAuth", isIdAuth)
                            .putExtra("isFinishedAuth", isFinishedAuth));
                    // Dismisses only after the activity has been started, so the prompt is gone
                    // when the user comes back.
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
            return getDefaultScaleAnimation(true);
        }

        @Override
        protected Animation onCreateDismissAnimation() {
            return getDefaultScaleAnimation(false);
        }

    }
}
