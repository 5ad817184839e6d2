/*
 * Tests the login screen reached from the mine tab while logged out. login() opens it through the
 * loan records menu item and submit() fills the phone and password and presses login. The first
 * test checks that a good login saves the phone and a token the server accepts, then opens the
 * main screen; the second shows that empty fields are refused locally and a wrong password by the
 * server.
 */
package com.welnorix.liangzijin.welnorix;

import android.content.SharedPreferences;
import android.widget.EditText;

import com.welnorix.liangzijin.welnorix.activity.LoginActivity;
import com.welnorix.liangzijin.welnorix.activity.MainActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class LoginTest extends AppTest {
    private static final String PHONE = "13812345678";

    /**
     * The loan records item needs a session, so with none it starts LoginActivity, which is opened
     * from that intent.
     */
    private LoginActivity login() throws Exception {
        MainActivity main = open(MainActivity.class);
        click(main.getWindow().getDecorView(), R.id.tv_tab_mine);
        click(main.getWindow().getDecorView(), R.id.ll_jkjl);
        return open(LoginActivity.class, waitForStart(main, LoginActivity.class));
    }

    private static void submit(LoginActivity login, String phone, String password) {
        ((EditText) login.findViewById(R.id.et_phone)).setText(phone);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        click(login.getWindow().getDecorView(), R.id.tv_login);
    }

    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("user", 0);
    }

    @Test // a login from the mine tab saves a working token and the phone, then goes to the main screen
    public void loginSavesTokenAndPhoneAndOpensMain() throws Exception {
        LoginActivity login = login();
        submit(login, PHONE, "secret");
        waitForStart(login, MainActivity.class);
        assertTrue(login.isFinishing());
        assertEquals(PHONE, prefs().getString("phone", ""));
        // The saved token is proved to work by a status of true from the server.
        assertTrue(post("Member/IsFinishedAuth", prefs().getString("token", "")).get("status").getAsBoolean());
    }

    @Test // empty fields are refused without a request; a wrong password is refused by the server
    public void emptyFieldsAndWrongPasswordAreRefused() throws Exception {
        // A login made directly first, so the server knows this phone and "wrong" is judged as a
        // bad password for it.
        post("Member/Login", "", "phone", PHONE, "password", "secret");
        LoginActivity login = login();
        // Cleared so that the null check below shows no loading dialog, and so no request, was
        // started by the two empty submits.
        ShadowDialog.reset();
        submit(login, "", "secret");
        submit(login, PHONE, "");
        // One toast for each empty submit: missing phone, then missing password.
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals("请输入手机号和密码", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
        submit(login, PHONE, "wrong");
        waitForToast("密码错误");
        // A refused login stores no token, keeps the screen open and starts nothing.
        assertEquals("", prefs().getString("token", ""));
        assertFalse(login.isFinishing());
        assertNull(shadowOf(login).getNextStartedActivity());
    }
}
