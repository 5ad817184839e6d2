/*
 * Common base for the app's screens. onCreate lets the window draw behind a transparent status bar
 * when Utils.isAndroid5 is true (otherwise it goes fullscreen), sets pan-on-keyboard input, hides
 * the action bar and registers the activity with ActivityUtils. onDestroy unregisters it, so the
 * registry holds only activities that have not been destroyed.
 */
package com.welnorix.liangzijin.welnorix.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;

import com.welnorix.liangzijin.welnorix.Utils.ActivityUtils;
import com.welnorix.liangzijin.welnorix.Utils.Utils;

public class BaseActivity extends AppCompatActivity{
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before subclasses call setContentView, because they call super.onCreate first.
        initView();
        // ADJUST_PAN shifts the window to keep the focused field visible instead of resizing the
        // layout.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        ActivityUtils.addActivity(this);

    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityUtils.removeActivity(this);
    }

    private void initView() {
        // 5.0 以上沉浸式状态栏
        if (Utils.isAndroid5()) {
            // LAYOUT_STABLE together with LAYOUT_FULLSCREEN lets the content extend under the
            // status bar, which is then made transparent.
            this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            this.getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else {
            this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        }
        if (getSupportActionBar() != null)
            getSupportActionBar().hide();
    }
}
