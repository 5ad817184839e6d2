/*
 * Hosts the two tabs of the home screen in one container. Both fragments are added once and then
 * switched by showing one and hiding the other, so each keeps its views and state across tab
 * changes. It also reads the saved token to set isLogin.
 */
package com.welnorix.liangzijin.welnorix.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welnorix.liangzijin.welnorix.R;
import com.welnorix.liangzijin.welnorix.Utils.SharedPreferencesHelper;
import com.welnorix.liangzijin.welnorix.fragment.ThreeFragment;
import com.welnorix.liangzijin.welnorix.fragment.TwoFragment;

public class MainActivity extends BaseActivity {

    @BindView(R.id.fl_content)
    FrameLayout flContent;
    @BindView(R.id.tv_tab_loan)
    TextView tvTabLoan;
    @BindView(R.id.tv_tab_mine)
    TextView tvTabMine;

    /**
     * True when the "user" prefs hold a non-empty token, as LoginActivity leaves them. It is read
     * once in onCreate, so a later login or logout is not reflected until the activity is created
     * again.
     */
    public boolean isLogin;
    private TwoFragment twoFragment;
    private ThreeFragment threeFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        SharedPreferencesHelper sp = new SharedPreferencesHelper(this, "user");
        isLogin = !("" + sp.get("token", "")).equals("");

        twoFragment = TwoFragment.newInstance("");
        threeFragment = ThreeFragment.newInstance("");
        // threeFragment is hidden in the same transaction that adds it, so it never appears over
        // twoFragment.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.fl_content, twoFragment)
                .add(R.id.fl_content, threeFragment)
                .hide(threeFragment)
                .commit();
        // Starts on the loan tab and gives both tab labels their colours.
        selectTab(true);
    }

    @OnClick({R.id.tv_tab_loan, R.id.tv_tab_mine})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_tab_loan:
                selectTab(true);
                break;
            case R.id.tv_tab_mine:
                selectTab(false);
                break;
        }
    }

    /**
     * Builds a new transaction on every call and commits it right away.
     */
    private void selectTab(boolean loan) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (loan) {
            transaction.show(twoFragment).hide(threeFragment);
        } else {
            transaction.show(threeFragment).hide(twoFragment);
        }
        transaction.commit();
        // The chosen tab gets blue and the other gets text_a9. For example, selectTab(false) makes
        // the mine tab blue and the loan tab text_a9.
        tvTabLoan.setTextColor(getResources().getColor(loan ? R.color.blue : R.color.text_a9));
        tvTabMine.setTextColor(getResources().getColor(loan ? R.color.text_a9 : R.color.blue));
    }
}
