/*
 * Checks the mine tab of MainActivity: the user's name and masked phone, that each menu item
 * starts its screen, the blacklist check for clean and overdue users, and logging out through the
 * popup. mine() stores a name in prefs, opens the main screen, switches to the tab and keeps both
 * the screen and the token for the tests; opens() clicks one item and returns the intent it
 * started.
 */
package com.welnorix.liangzijin.welnorix;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.welnorix.liangzijin.welnorix.activity.*;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.*;

public class MineTabTest extends AppTest {
    private static final String PHONE = "13812345678";
    private MainActivity main;
    private String token;

    /**
     * The name is written to prefs before the screen opens, so the tab can show it.
     */
    private View mine(String userToken) throws Exception {
        token = userToken;
        RuntimeEnvironment.getApplication().getSharedPreferences("user", 0).edit().putString("name", "张三").commit();
        main = open(MainActivity.class);
        View root = main.getWindow().getDecorView();
        click(root, R.id.tv_tab_mine);
        return root;
    }

    private Intent opens(View root, int id, Class<?> screen) throws Exception {
        click(root, id);
        return waitForStart(main, screen);
    }

    @Test // name, masked phone, and every menu item opens its screen
    public void showsUserAndOpensEachScreen() throws Exception {
        View root = mine(loggedIn(PHONE));
        post("Member/SaveIdAuth", token, "realName", "张三", "cardNo", "110101199001011234");
        assertEquals("张三", text(root, R.id.tv_name));
        // 13812345678 is shown with its middle four digits hidden, as 138****5678.
        assertEquals("138****5678", text(root, R.id.tv_phone));
        assertEquals("退出登录", text(root, R.id.tv_exit));
        opens(root, R.id.ll_jkjl, RepaymentRecodeActivity.class);
        opens(root, R.id.rl_bank_card, BankCardActivity.class);
        opens(root, R.id.rl_woyohuankuan, RepaymentActivity1.class);
        // The ID auth was posted after the tab opened, yet the extras show it as true, so the
        // states sent reflect the server at click time.
        Intent auth = opens(root, R.id.ll_rzzz, AuthenticationActivity.class);
        assertEquals(true, auth.getSerializableExtra("isIdAuth"));
        assertEquals(false, auth.getSerializableExtra("isBaseAuth"));
        assertEquals(false, auth.getSerializableExtra("isFinishedAuth"));
        // The QR screen is really opened, to check its title and that an image was set.
        ErweimaActivity qr = open(ErweimaActivity.class, opens(root, R.id.rl_erweima, ErweimaActivity.class));
        assertEquals("二维码", text(qr.getWindow().getDecorView(), R.id.tv_title));
        assertNotNull(((ImageView) qr.findViewById(R.id.iv_erweima)).getDrawable());
    }

    @Test // no overdue loan, the "not blacklisted" popup shows
    public void blacklistCheckShowsPopup() throws Exception {
        click(mine(loggedIn(PHONE)), R.id.rl_black_list);
        assertNotNull(popup(R.id.tv_confirm).findViewById(R.id.tv_confirm));
    }

    @Test // an overdue borrower gets the server's message as a toast
    public void overdueBorrowerGetsTheMessage() throws Exception {
        View root = mine(borrower(PHONE));
        // Twenty days pass on the server, enough to make the loan overdue.
        server.passDays(20);
        // The expected text is taken from the server, so the test does not depend on its wording.
        String message = post("Member/GetBlackInfo", token).get("message").getAsString();
        click(root, R.id.rl_black_list);
        waitForToast(message);
    }

    @Test // log out through the popup clears prefs, kills the token and opens login
    public void logOutClearsSessionAndOpensLogin() throws Exception {
        View root = mine(loggedIn(PHONE));
        click(root, R.id.tv_exit);
        click(popup(R.id.tv_exit), R.id.tv_exit);
        waitForToast("退出成功");
        waitForStart(main, LoginActivity.class);
        assertTrue(main.isFinishing());
        // Logging out removes every key from the "user" prefs, not just the token.
        assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences("user", 0).getAll().isEmpty());
        // The old token no longer works on the server.
        assertEquals("请先登录", post("Member/IsFinishedAuth", token).get("message").getAsString());
    }
}
