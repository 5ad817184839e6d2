package com.welnorix.liangzijin.welnorix;

import android.widget.TextView;

import com.welnorix.liangzijin.welnorix.activity.LoginActivity;
import com.welnorix.liangzijin.welnorix.activity.MainActivity;

import org.junit.Test;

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
}
