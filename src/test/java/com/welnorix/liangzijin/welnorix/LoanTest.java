/*
 * Covers applying for a loan from the loan tab and from the certification centre's loan screen:
 * set the amount with the seek bar, check the fees popup, confirm, and read the result screen.
 * ready waits for the default amount before anything is touched, and apply walks the popup and
 * returns the result as "isSuccess text". Other cases cover an applicant sent to the certification
 * centre, a refused application, and a fees request that fails because the session ends first;
 * feesFail controls that timing by holding the server while it clicks.
 */
package com.welnorix.liangzijin.welnorix;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.SeekBar;

import com.welnorix.liangzijin.welnorix.activity.AuthenticationActivity;
import com.welnorix.liangzijin.welnorix.activity.LoanActivity;
import com.welnorix.liangzijin.welnorix.activity.LoanResultActivity;
import com.welnorix.liangzijin.welnorix.activity.MainActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoanTest extends AppTest {
    /**
     * Extra keys read in this order, so the joined values in unauthenticatedGoesToTheAuthCentre...
     * line up with them.
     */
    private static final String[] AUTH = {"isIdAuth", "isBaseAuth", "isPhoneAuth", "isBankCard", "isFinishedAuth"};

    @Test
    public void appliesOnTheLoanTabForTheSeekBarAmount() throws Exception {
        String t = loggedIn("13800000001");
        authenticate(t);
        MainActivity main = open(MainActivity.class);
        View r = ready(main);
        ((SeekBar) r.findViewById(R.id.seekbar)).setProgress(10);
        assertEquals("1500.00", text(r, R.id.tv_money));
        assertEquals("true 申请成功", apply(main, "1500.00元|150.00元|10.50元|14|15.00元/天"));
        // The server's total is the amount plus the two fees: 1500 + 150 + 10.50 = 1660.5.
        assertEquals(1660.5, post("Member/LoanPlanInfo", t, "loanId", "0").getAsJsonObject("obj").get("totalAmount").getAsDouble(), 0);
    }

    @Test // not fully authenticated, then a refused apply
    public void unauthenticatedGoesToTheAuthCentreAndARefusedApplyFails() throws Exception {
        String t = loggedIn("13800000001");
        // Only a bank card is saved directly, so isBankCard is the one true extra: "false false
        // false true false ".
        post("Member/SaveBankCard", t, "bankName", "工商银行", "bankCard", "6222020000000000002");
        MainActivity main = open(MainActivity.class);
        click(ready(main), R.id.tv_next);
        click(popup(R.id.tv_wanshan), R.id.tv_wanshan);
        Intent auth = waitForStart(main, AuthenticationActivity.class);
        StringBuilder extras = new StringBuilder();
        for (String k : AUTH) extras.append(auth.getExtras().get(k)).append(' ');
        assertEquals("false false false true false ", extras.toString());

        authenticate(t);
        // An application posted directly leaves an unpaid loan, so the one made through the UI is
        // refused.
        post("Member/SaveApply", t, "loanMoney", "3000.00", "loanPeriod", "1", "periodType", "4");
        assertEquals("false 申请失败", apply(main, "3000.00元|300.00元|21.00元|14|30.00元/天"));
        assertEquals("您有未还清的借款，暂不能申请", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void appliesFromTheAuthCentresLoanScreen() throws Exception {
        authenticate(loggedIn("13800000001"));
        Intent i = new Intent(RuntimeEnvironment.getApplication(), AuthenticationActivity.class);
        // All five flags are true, so the centre's next button goes to LoanActivity.
        for (String k : AUTH) i.putExtra(k, true);
        AuthenticationActivity auth = open(AuthenticationActivity.class, i);
        click(auth.getWindow().getDecorView(), R.id.tv_next);
        LoanActivity loan = open(LoanActivity.class, waitForStart(auth, LoanActivity.class));
        View r = ready(loan);
        ((SeekBar) r.findViewById(R.id.seekbar)).setProgress(3);
        // Progress 3 gives 800.00, with fees 80.00, 5.60 and 8.00 a day.
        assertEquals("800.00", text(r, R.id.tv_money));
        assertEquals("true 申请成功", apply(loan, "800.00元|80.00元|5.60元|14|8.00元/天"));
    }

    @Test // the fees request fails, so no fees popup opens
    public void failedFeesRequestOpensNoPopup() throws Exception {
        authenticate(loggedIn("13800000001"));
        // Both screens' next buttons are checked the same way.
        feesFail(ready(open(MainActivity.class)));
        feesFail(ready(open(LoanActivity.class)));
    }

    /** tv_next: the auth answer comes, then the session ends before the fees request that follows it. */
    private void feesFail(View r) throws Exception {
        // Logs in afresh on each call, because the call before ended the session.
        String token = loggedIn("13800000001");
        synchronized (server) { // the stand-in answers once this is left
            click(r, R.id.tv_next);
        }
        // Polls for up to 2000 × 5 ms, about 10 s, until the main looper has work, that is until
        // the auth answer has been posted back; only then is the session ended.
        for (int i = 0; i < 2000 && shadowOf(Looper.getMainLooper()).isIdle(); i++) Thread.sleep(5);
        // Ending the session here means the fees request that follows the auth answer is turned
        // away with "请先登录".
        post("Member/LoginOut", token);
        waitForToast("请先登录");
        PopupWindow w = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // No popup at all, or one that is not showing, both count as success.
        assertTrue(w == null || !w.isShowing());
    }

    private static View ready(Activity a) throws Exception {
        View r = a.getWindow().getDecorView();
        // The screen first shows 3000.00 once its data has loaded; moving the seek bar before that
        // could be overwritten by the load.
        waitUntil(() -> "3000.00".equals(text(r, R.id.tv_money)));
        return r;
    }

    /** tv_next, the fees popup (checked), its confirm: the result screen's extra and its text. */
    private static String apply(Activity a, String fees) throws Exception {
        click(a.getWindow().getDecorView(), R.id.tv_next);
        View pop = popup(R.id.tv_money_loan);
        // The five popup fields joined by "|", for example "1500.00元|150.00元|10.50元|14|15.00元/天".
        assertEquals(fees, join(pop, R.id.tv_money_loan, R.id.tv_money_fuwu, R.id.tv_money_shouxu, R.id.tv_day_qixian, R.id.tv_money_yuqi));
        click(pop, R.id.tv_confirm);
        Intent i = waitForStart(a, LoanResultActivity.class);
        // Reads isSuccess from the intent and the text from the result screen itself, e.g. "true
        // 申请成功".
        return i.getExtras().get("isSuccess") + " " + text(open(LoanResultActivity.class, i).getWindow().getDecorView(), R.id.tv_result);
    }
}
