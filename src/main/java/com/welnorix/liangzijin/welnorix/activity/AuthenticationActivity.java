/*
 * Shows a verification centre with four rows (grsf, jbxx, yys and yhk), each labelled verified or
 * not verified and coloured grey or red, and sends a tap to the screen that completes that step.
 * The starting flags come from Intent extras in onCreate. Every onResume fetches them again from
 * the server through isAuth, which overwrites the same fields and calls init to repaint. Both init
 * and onViewClicked read these flags, so the click gating follows the last server answer, or the
 * extras until that answer arrives. The yys row is allowed only after grsf and jbxx are verified,
 * and yhk only after all three.
 */
package com.welnorix.liangzijin.welnorix.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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
import com.welnorix.liangzijin.welnorix.bean.BaseBean;
import com.welnorix.liangzijin.welnorix.bean.GetMoheH5UrlBean;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import razerdp.basepopup.BasePopupWindow;

public class AuthenticationActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_grsf)
    TextView tvGrsf;
    @BindView(R.id.rl_grsf)
    RelativeLayout rlGrsf;
    @BindView(R.id.tv_jbxx)
    TextView tvJbxx;
    @BindView(R.id.rl_jbxx)
    RelativeLayout rlJbxx;
    @BindView(R.id.tv_yys)
    TextView tvYys;
    @BindView(R.id.rl_yys)
    RelativeLayout rlYys;
    @BindView(R.id.tv_yyk)
    TextView tvYyk;
    @BindView(R.id.rl_yhk)
    RelativeLayout rlYhk;
    @BindView(R.id.tv_next)
    TextView tvNext;
    /**
     * Verification flags, first set from Intent extras and later replaced by the server result;
     * init and onViewClicked both read them, so they must be set before init runs.
     */
    private boolean isBaseAuth=false;
    private boolean isPhoneAuth=false;
    private boolean isBankCard=false;
    private  boolean isIdAuth=false;
    private boolean isFinishedAuth=false;
    private int BANKCARD=101;
    /**
     * One popup instance reused for every row that is already verified, so repeated taps show the
     * same window.
     */
    private AuthPopup authPopup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_authentication);
        ButterKnife.bind(this);
        tvTitle.setText("认证中心");
        authPopup =new AuthPopup(this);
        // Each extra defaults to false when absent, so starting this screen without extras shows
        // every row as not verified until isAuth answers.
        isBaseAuth= getIntent().getBooleanExtra("isBaseAuth",false);
        isPhoneAuth=getIntent().getBooleanExtra("isPhoneAuth",false);
        isBankCard=getIntent().getBooleanExtra("isBankCard",false);
        isIdAuth=getIntent().getBooleanExtra("isIdAuth",false);
        isFinishedAuth=getIntent().getBooleanExtra("isFinishedAuth",false);
        // Must run after ButterKnife.bind, because init writes to the bound views.
        init();
    }

    /**
     * Repaints the rows from the flags: grsf reads isIdAuth, jbxx reads isBaseAuth, yys reads
     * isPhoneAuth and yyk reads isBankCard. It only sets text, colour and visibility, so calling
     * it again after each server answer is harmless.
     */
    private void init() {
        tvGrsf.setText(isIdAuth? "已认证" : "未认证");
        tvJbxx.setText(isBaseAuth? "已认证" : "未认证");
        tvYys.setText(isPhoneAuth? "已认证" : "未认证");
        tvYyk.setText(isBankCard? "已认证" : "未认证");
        // The next button shows only when all four flags are true; for example true, true, false,
        // true leaves it GONE, which takes it out of the layout. isFinishedAuth plays no part
        // here.
        tvNext.setVisibility((isBaseAuth && isPhoneAuth && isBankCard && isIdAuth) ? View.VISIBLE :View.GONE);
        // Verified rows use text_a9 and unverified ones use red.
        tvGrsf.setTextColor(isIdAuth ?getResources().getColor(R.color.text_a9) :getResources().getColor(R.color.red) );
        tvJbxx.setTextColor(isBaseAuth ?getResources().getColor(R.color.text_a9) :getResources().getColor(R.color.red) );
        tvYys.setTextColor(isPhoneAuth ?getResources().getColor(R.color.text_a9) :getResources().getColor(R.color.red) );
        tvYyk.setTextColor(isBankCard ?getResources().getColor(R.color.text_a9) :getResources().getColor(R.color.red) );
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Querying again on every resume picks up steps completed on the IDCardInfo, PersonalInfo,
        // YYS and BankCard screens once the user comes back here.
        isAuth();
    }

    /**
     * Posts the stored token as a header with an empty timestamp field. On a true status it copies
     * five booleans from the response object into the fields and repaints. A false status or a
     * network error leaves the flags and the UI as they were, and an error is only logged.
     */
    private void isAuth() {
        SharedPreferencesHelper sp = new SharedPreferencesHelper(this, "user");
        Map<String, String> myPrams = new HashMap<>();
        myPrams.put("timestamp", "");
        PostFormBuilder postFormBuilder = OkHttpUtils.post()
                .url("http://203.0.113.1:8001/Member/IsFinishedAuth")
                .addHeader("token", "" + sp.get("token", ""));
        postFormBuilder.params(myPrams).build()
                .execute(new MyDialogCallback(this) {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        Log.e("------", e.toString());
                    }

                    @Override
                    public void onResponse(BaseBean result, int i) {
                        if (result.isStatus()) {
                          // The casts expect obj to be a Map that holds Boolean values under these
                          // five keys.
                          Map obj= (Map) result.getObj();
                          isBaseAuth=(boolean)obj.get("isBaseAuth");
                          isPhoneAuth=(boolean)obj.get("isPhoneAuth");
                          isBankCard=(boolean)obj.get("isBankCard");
                          isIdAuth=(boolean)obj.get("isIdAuth");
                          isFinishedAuth=(boolean)obj.get("isFinishedAuth");
                          init();
                        }
                    }
                });
    }

    /**
     * Handles taps on back, the four rows and the next button. A verified row opens authPopup
     * instead of its screen. An unverified row opens its screen only if the earlier steps are
     * done; otherwise a toast names the steps that must come first.
     */
    @OnClick({R.id.iv_back, R.id.rl_grsf, R.id.rl_jbxx, R.id.rl_yhk, R.id.rl_yys, R.id.tv_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.rl_grsf:
                if (! isIdAuth){
                    startActivity(new Intent(this, IDCardInfoActivity.class));
                }else {
                    authPopup.showPopupWindow();
                }
                break;
            case R.id.rl_jbxx:
                if (!isBaseAuth){
                    startActivity(new Intent(this, PersonalInfoActivity.class));
                }else {
                    authPopup.showPopupWindow();
                }
                break;
            case R.id.rl_yys:
                // yys needs both grsf and jbxx; for example isIdAuth true with isBaseAuth false
                // shows the toast and opens nothing.
                if (isIdAuth&&isBaseAuth){
                    if (!isPhoneAuth){
                        startActivity(new Intent(this,YYSActivity.class));
                        // YYSActivity starts at once, while getYYSUrl may open H5Activity on top
                        // of it later, when the server replies.
                        getYYSUrl();
                    }else {
                        authPopup.showPopupWindow();
                    }
                }else {
                    Toast.makeText(this,"请先认证个人身份和基本信息",Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.rl_yhk:
                // yhk needs the three earlier steps, so the order is grsf and jbxx, then yys, then
                // yhk.
                if (isIdAuth&&isBaseAuth&&isPhoneAuth) {
                    if (!isBankCard) {
                        startActivity(new Intent(this, BankCardActivity.class));
                    } else {
                        authPopup.showPopupWindow();
                    }
                }else {
                    Toast.makeText(this,"请先认证个人身份、基本信息以及运营商",Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.tv_next:
                // Reachable only while tvNext is visible, which means init last saw all four flags
                // true.
                startActivity(new Intent(this,LoanActivity.class));
                break;
        }
    }

    /**
     * Asks the server for a page URL, appends the stored name and cardNo as URL-encoded query
     * parameters and opens the result in H5Activity. On a false status the server's message is
     * shown in a toast instead.
     */
    private void getYYSUrl() {
        SharedPreferencesHelper sp = new SharedPreferencesHelper(this, "user");
        Map<String,String> mPrams =new HashMap<>();
        mPrams.put("timestamp", "");
        OkHttpUtils.post()
                .url("http://203.0.113.1:8001/third/GetMoheH5Url")
                .addHeader("token", "" + sp.get("token", ""))
                .params(mPrams)
                .build()
                .execute(new MyStringDialogCallback(this){
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        Log.e("------",e.toString());
                        Toast.makeText(AuthenticationActivity.this, "网络错误，请稍后重试", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int i) {
                        super.onResponse(response, i);
                        // Expects the response to be JSON matching GetMoheH5UrlBean. On success
                        // its message is the base URL, which must already contain a query string,
                        // because the extra parameters are joined with &.
                        GetMoheH5UrlBean bean =new Gson().fromJson(response,GetMoheH5UrlBean.class);
                        String name= sp.get("name","")+"";
                        // Uri.encode percent-escapes each value so it stays one parameter; for
                        // example a space becomes %20. A key missing from the preferences falls
                        // back to an empty value.
                        String url =bean.getMessage()+"&real_name="+Uri.encode(name)+"&identity_code="+Uri.encode(sp.get("cardNo","")+"");
                        if (bean.isStatus()){
                            startActivity(new Intent(AuthenticationActivity.this, H5Activity.class).putExtra("url",url));
                        }else {
                            Toast.makeText(AuthenticationActivity.this,bean.getMessage(),Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * Popup shown for a row that is already verified; its content comes from pop_auth, and tv_exit
     * dismisses it.
     */
    public class AuthPopup extends BasePopupWindow {

        private TextView tv_exit ;
        @Override
        public View onCreateContentView() {
            return createPopupById(R.layout.pop_auth);
        }
        public AuthPopup(Context context) {
            super(context);
            tv_exit=findViewById(R.id.tv_exit);
            tv_exit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                   dismiss();
                }
            });
        }

        @Override
        protected Animation onCreateShowAnimation() {
            // Uses the library's default scale animation: true for showing and false for
            // dismissing.
            return getDefaultScaleAnimation(true);
        }

        @Override
        protected Animation onCreateDismissAnimation() {
            return getDefaultScaleAnimation(false);
        }
    }
}
