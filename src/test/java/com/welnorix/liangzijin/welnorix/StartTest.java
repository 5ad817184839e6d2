package com.welnorix.liangzijin.welnorix;

import android.widget.TextView;

import com.welnorix.liangzijin.welnorix.activity.LoginActivity;
import com.welnorix.liangzijin.welnorix.activity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;

public class StartTest extends AppTest {

    @Test
    public void opensOnTheLoanTabWithTheProductAndLoggedOutMineTab() throws Exception {
        MainActivity main = open(MainActivity.class);
        TextView money = main.findViewById(R.id.tv_money);
        waitUntil(() -> "3000.00".equals(money.getText().toString()));
        assertEquals("500.00", text(main.getWindow().getDecorView(), R.id.tv_min_money));
        assertEquals("14", text(main.getWindow().getDecorView(), R.id.tv_day));

        click(main.getWindow().getDecorView(), R.id.tv_tab_mine);
        assertEquals("去登录", text(main.getWindow().getDecorView(), R.id.tv_exit));
        click(main.getWindow().getDecorView(), R.id.rl_bank_card);
        waitForStart(main, LoginActivity.class);
    }

    @Test // the product arrives after the loan tab's views are gone
    public void leavingBeforeTheProductArrives() throws Exception {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class);
        synchronized (server) { // the stand-in answers once this is left
            main.setup().pause().stop().destroy();
        }
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
    }
}
