/*
 * Shows whether an application succeeded, based on the boolean "isSuccess" extra, and closes on
 * either back or confirm.
 */
package com.welnorix.liangzijin.welnorix.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welnorix.liangzijin.welnorix.R;

public class LoanResultActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_result)
    TextView tvResult;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loan_result);
        ButterKnife.bind(this);
        tvTitle.setText("申请结果");
        // A missing extra reads as false, so the page shows failure unless the caller sets it to
        // true.
        tvResult.setText(getIntent().getBooleanExtra("isSuccess", false) ? "申请成功" : "申请失败");
    }

    @OnClick({R.id.iv_back, R.id.tv_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Both views fall through to the same finish call.
            case R.id.iv_back:
            case R.id.tv_confirm:
                finish();
                break;
        }
    }
}
