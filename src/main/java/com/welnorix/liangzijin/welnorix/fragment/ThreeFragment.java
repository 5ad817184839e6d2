/*
 * Builds the account screen: it shows the stored name and phone from the "user" preferences and
 * sends each menu tap either to another activity or to a server request. Every tap first checks
 * the host MainActivity's isLogin flag, and when it is false every item, including the exit text,
 * just opens LoginActivity. Three actions post a form with an empty timestamp field and the stored
 * token header through OkHttpUtils, each handled by a MyDialogCallback. The auth check opens
 * AuthenticationActivity with the returned flags, the blacklist check shows a popup, and logout
 * clears the preferences. The two popup inner classes inflate their own layouts and wire their
 * buttons in their constructors.
 */
package com.welnorix.liangzijin.welnorix.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.welnorix.liangzijin.welnorix.Http.MyDialogCallback;
import com.welnorix.liangzijin.welnorix.R;
import com.welnorix.liangzijin.welnorix.Utils.SharedPreferencesHelper;
import com.welnorix.liangzijin.welnorix.Utils.Utils;
import com.welnorix.liangzijin.welnorix.activity.AuthenticationActivity;
import com.welnorix.liangzijin.welnorix.activity.BankCardActivity;
import com.welnorix.liangzijin.welnorix.activity.ErweimaActivity;
import com.welnorix.liangzijin.welnorix.activity.LoginActivity;
import com.welnorix.liangzijin.welnorix.activity.MainActivity;
import com.welnorix.liangzijin.welnorix.activity.RepaymentActivity1;
import com.welnorix.liangzijin.welnorix.activity.RepaymentRecodeActivity;
import com.welnorix.liangzijin.welnorix.bean.BaseBean;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import razerdp.basepopup.BasePopupWindow;

/**
 * 我的
 */
public class ThreeFragment extends Fragment {
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.ll_jkjl)
    LinearLayout llJkjl;
    @BindView(R.id.ll_rzzz)
    LinearLayout llRzzz;
    @BindView(R.id.rl_black_list)
    RelativeLayout rlBlackList;
    @BindView(R.id.rl_bank_card)
    RelativeLayout rlBankCard;
    @BindView(R.id.tv_exit)
    TextView tvExit;
    @BindView(R.id.rl_woyohuankuan)
    RelativeLayout rlWoyohuankuan;
    @BindView(R.id.rl_erweima)
    RelativeLayout rlErweima;
    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroyView, so the bound
     * view fields are only valid between those two calls.
     */
    Unbinder unbinder;
    /**
     * Copied from the "param1" argument in onCreate and stays null when no arguments were set.
     */
    private String param1;
    /**
     * Set in onCreateView by casting the host activity, so the fragment must be attached to a
     * MainActivity. Its isLogin flag decides both the exit text and what every click does.
     */
    private MainActivity mainActivity;

    public ThreeFragment() {
        // Required empty public constructor
    }

    /**
     * Stores param1 in the arguments Bundle rather than a field, so the value survives the system
     * recreating the fragment and is read back in onCreate.
     */
    public static ThreeFragment newInstance(String param1) {
        ThreeFragment fragment = new ThreeFragment();
        Bundle args = new Bundle();
        args.putString("param1", param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            param1 = getArguments().getString("param1");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_three, container, false);
        // Binding must happen before any view field below is touched. The returned Unbinder is
        // kept so onDestroyView can release it.
        unbinder = ButterKnife.bind(this, view);
        mainActivity = (MainActivity) getActivity();
        // Name and phone come from the "user" preferences file, which is the same file the logout
        // path clears.
        SharedPreferencesHelper sp = new SharedPreferencesHelper(getActivity(), "user");
        tvExit.setText(mainActivity.isLogin ? "退出登录" : "去登录");
        // Prefixing "" turns the stored value into a String. A missing key gives the default "",
        // and in that case the layout's own text is left in place.
        String name = "" + sp.get("name", "");
        if (!name.equals(""))
            tvName.setText(name);
        String phone = "" + sp.get("phone", "");
        // The phone is shown through Utils.ShowPhone rather than as stored.
        if (!phone.equals(""))
            tvPhone.setText(Utils.ShowPhone(phone));

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bound views and their listeners so nothing keeps the destroyed view
        // hierarchy alive.
        unbinder.unbind();
    }


    /**
     * One handler covers all seven bound items. A logged-out user is always sent to LoginActivity,
     * whichever item was tapped.
     */
    @OnClick({R.id.ll_jkjl, R.id.ll_rzzz, R.id.rl_black_list, R.id.rl_bank_card, R.id.tv_exit, R.id.rl_woyohuankuan, R.id.rl_erweima})
    public void onViewClicked(View view) {
        if (mainActivity.isLogin)
            switch (view.getId()) {
                case R.id.ll_jkjl:
                    //跳转还款记录
                    startActivity(new Intent(getActivity(), RepaymentRecodeActivity.class));
                    break;
                case R.id.ll_rzzz:
                    //跳转认证中心
                    isAuth();
                    break;
                case R.id.rl_black_list:
                    // The blacklist popup needs the server's answer first, so it is shown only
                    // from GetBlackInfo's response.
                    GetBlackInfo();
                    break;
                case R.id.rl_bank_card:
                    //跳转银行卡管理
                    startActivity(new Intent(getActivity(), BankCardActivity.class));
                    break;
                case R.id.tv_exit:
                    // Shows only a confirmation. The logout request is sent only when the popup's
                    // own exit button is tapped.
                    new exitPopup(getActivity()).setBlurBackgroundEnable(true).showPopupWindow();
                    break;
                case R.id.rl_woyohuankuan:
                    startActivity(new Intent(getActivity(), RepaymentActivity1.class));
                    break;
                case R.id.rl_erweima:
                    startActivity(new Intent(getActivity(), ErweimaActivity.class));
                    break;
            }
        else {
            startActivity(new Intent(getActivity(), LoginActivity.class));
        }
    }

    /**
     * Asks the server which authentication steps are done before opening the authentication
     * screen, so that screen starts with the current state.
     */
    private void isAuth() {
        SharedPreferencesHelper sp = new SharedPreferencesHelper(getActivity(), "user");
        //发送请求
        Map<String, String> map = new HashMap<>();
        // The only form field is an empty timestamp. The user is identified by the token header,
        // which is read from the same preferences as the name.
        map.put("timestamp", "");
        PostFormBuilder builder = OkHttpUtils.post()
                .url("http://203.0.113.10:8001/Member/IsFinishedAuth")
                .addHeader("token", "" + sp.get("token", ""));

        builder.params(map).build().execute(new MyDialogCallback(getActivity()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.e("------", e.toString());
                Toast.makeText(getActivity(), "网络错误，请稍后重试", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(BaseBean response, int id) {
                // On success obj is cast to a map. Each flag is forwarded as a Serializable extra
                // under the same key, and a missing key becomes a null extra.
                if (response.isStatus()) {
                    Map<String, Object> obj = (Map<String, Object>) response.getObj();
                    startActivity(new Intent(getActivity(), AuthenticationActivity.class)
                            .putExtra("isBaseAuth", (Serializable) obj.get("isBaseAuth"))
                            .putExtra("isPhoneAuth", (Serializable) obj.get("isPhoneAuth"))
                            .putExtra("isBankCard", (Serializable) obj.get("isBankCard"))
                            .putExtra("isIdAuth", (Serializable) obj.get("isIdAuth"))
                            .putExtra("isFinishedAuth", (Serializable) obj.get("isFinishedAuth"))
                    );
                } else {
                    // A false status shows the server's message and does not navigate.
                    Toast.makeText(getActivity(), response.getMessage(), Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * Logout confirmation popup. Java runs its field initializers after super(context) returns, so
     * these findViewById calls rely on the content from onCreateContentView already existing by
     * then.
     */
    public class exitPopup extends BasePopupWindow {

        private TextView tv_cancel = findViewById(R.id.tv_cancel);
        private TextView tv_exit = findViewById(R.id.tv_exit);

        public exitPopup(Context context) {
            super(context);

            tv_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            tv_exit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Closes the popup before the request starts.
                    dismiss();
                    //发送请求
                    SharedPreferencesHelper sp = new SharedPreferencesHelper(getActivity(), "user");
                    Map<String, String> map = new HashMap<>();
                    map.put("timestamp", "");
                    PostFormBuilder builder = OkHttpUtils.post()
                            .url("http://203.0.113.10:8001/Member/LoginOut")
                            .addHeader("token", "" + sp.get("token", ""));

                    // Both callbacks do the same thing, so logout on the device goes ahead whether
                    // the server call fails or succeeds. Each clears the "user" preferences, opens
                    // LoginActivity and finishes the host activity, so Back cannot return to the
                    // logged-in screen.
                    builder.params(map).build().execute(new MyDialogCallback(getActivity()) {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            sp.clear();
                            Toast.makeText(getActivity(), "退出成功", Toast.LENGTH_SHORT).show();
                            startActivity(new Intent(getActivity(), LoginActivity.class));
                            getActivity().finish();
                        }

                        @Override
                        public void onResponse(BaseBean response, int id) {
                            sp.clear();
                            Toast.makeText(getActivity(), "退出成功", Toast.LENGTH_SHORT).show();
                            startActivity(new Intent(getActivity(), LoginActivity.class));
                            getActivity().finish();
                        }
                    });

                }
            });
        }

        @Override
        public View onCreateContentView() {
            return createPopupById(R.layout.pop_exit);
        }

        @Override
        protected Animation onCreateShowAnimation() {
            // Scale animation for showing (true); the dismiss override below passes false for
            // hiding.
            return getDefaultScaleAnimation(true);
        }

        @Override
        protected Animation onCreateDismissAnimation() {
            return getDefaultScaleAnimation(false);
        }
    }

    /**
     * Asks the server about the blacklist with the same token header. A true status opens
     * blackListPopup, and a false status shows the server's message.
     */
    private void GetBlackInfo() {
        SharedPreferencesHelper sp = new SharedPreferencesHelper(getActivity(), "user");
        Map<String, String> map = new HashMap<>();
        map.put("timestamp", "");
        PostFormBuilder builder = OkHttpUtils.post()
                .url("http://203.0.113.10:8001/Member/GetBlackInfo")
                .addHeader("token", "" + sp.get("token", ""));

        builder.params(map).build().execute(new MyDialogCallback(getActivity()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.e("------", e.toString());
                Toast.makeText(getActivity(), "网络错误，请稍后重试", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(BaseBean response, int id) {
                if (response.isStatus()) {
                    new blackListPopup(getActivity()).setBlurBackgroundEnable(true).showPopupWindow();
                } else {
                    Toast.makeText(getActivity(), response.getMessage(), Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * Single-button popup whose confirm button only dismisses it. Its button is found in a field
     * initializer, like exitPopup's.
     */
    public class blackListPopup extends BasePopupWindow {
        private TextView tv_confirm = findViewById(R.id.tv_confirm);

        public blackListPopup(Context context) {
            super(context);

            tv_confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }

        @Override
        public View onCreateContentView() {
            return createPopupById(R.layout.pop_black_list);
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
