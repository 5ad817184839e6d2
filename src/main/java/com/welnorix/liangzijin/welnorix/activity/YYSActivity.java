/*
 * Shows a titled screen whose only action is the back view, which closes it.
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

public class YYSActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yys);
        ButterKnife.bind(this);
        tvTitle.setText("运营商认证");
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked(View view) {
        // Only the back view is bound to this handler, so the view's id is not checked.
        finish();
    }
}
