/*
 * Tests repayment: the overview on RepaymentActivity1, roll-over of the pay date, paying on
 * RepaymentActivity2 with a texted code, and the paged list of past loans. Loans are made and
 * repaid through direct server posts, while the screens are reached from the mine tab by
 * overview() and repayScreen(), which wait until each screen has its figures. sms captures
 * System.out while an action runs and pulls the order id and code from the printed text; repaid
 * uses it to pay off a loan without the UI. Expected loan numbers and dates are built from today's
 * date.
 */
package com.welnorix.liangzijin.welnorix;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.welnorix.liangzijin.welnorix.activity.MainActivity;
import com.welnorix.liangzijin.welnorix.activity.RepaymentActivity1;
import com.welnorix.liangzijin.welnorix.activity.RepaymentActivity2;
import com.welnorix.liangzijin.welnorix.activity.RepaymentRecodeActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.concurrent.Callable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RepaymentTest extends AppTest {
    /**
     * One day in milliseconds: 24 × 3600 × 1000 = 86,400,000.
     */
    private static final long DAY = 24L * 3600 * 1000;

    @Test
    public void overviewShowsTheLoanAndOpensTheRepayScreen() throws Exception {
        borrower("13800000001");
        RepaymentActivity1 r1 = overview();
        View r = root(r1);
        // 3321.0 is 3000 + 300 + 21, and the pay date is 14 days from today.
        assertEquals(loanNo(1) + "|3321.0|¥ 3321.0|" + date(14, "yyyy-MM-dd") + "|还款",
                join(r, R.id.tv_title, R.id.tv_money_1, R.id.tv_money, R.id.tv_day, R.id.tv_repayment));
        assertEquals(View.VISIBLE, r.findViewById(R.id.tv_zhanqi).getVisibility());
        click(r, R.id.tv_repayment);
        Intent i = waitForStart(r1, RepaymentActivity2.class);
        // Loan id and period arrive as strings, here both "1".
        assertEquals("1 1", i.getStringExtra("loanId") + " " + i.getStringExtra("loanPeriod"));
    }

    @Test // no loan, then a repaid loan
    public void noLoanClosesAndARepaidLoanOpensNoRepayScreen() throws Exception {
        String t = loggedIn("13800000001");
        // With no loan the overview closes at once and says no repayment is due.
        assertTrue(overview().isFinishing());
        assertEquals("您无需还款", ShadowToast.getTextOfLatestToast());

        authenticate(t);
        post("Member/SaveApply", t, "loanMoney", "3000.00", "loanPeriod", "1", "periodType", "4");
        repaid(t, 1);
        RepaymentActivity1 r1 = overview();
        assertEquals("已还款", text(root(r1), R.id.tv_repayment));
        click(root(r1), R.id.tv_repayment);
        // A repaid row reads "已还款" and clicking it starts nothing.
        assertNull(shadowOf(r1).getNextStartedActivity());
    }

    @Test
    public void rollOverMovesThePayDateOn() throws Exception {
        String t = borrower("13800000001");
        long due = payDate(t);
        View r = root(overview());
        click(r, R.id.tv_zhanqi);
        View pop = popup(R.id.tv_money_zhanqi);
        // The roll-over price is the two fees, 300.00 + 21.00 = 321.00, for another 14 days.
        assertEquals("321.00元|300.00元|21.00元|14天|30.00元/天",
                join(pop, R.id.tv_money_zhanqi, R.id.tv_money_fuwu, R.id.tv_money_shouxu, R.id.tv_day_qixian, R.id.tv_money_yuqi));
        // The permission is granted before confirming, as the confirm step needs it.
        grant();
        click(pop, R.id.tv_confirm);
        waitForToast("展期成功");
        assertEquals(View.GONE, r.findViewById(R.id.tv_zhanqi).getVisibility());
        // Rolling over moves the first plan's pay date exactly 14 × DAY later.
        assertEquals(due + 14 * DAY, payDate(t));
    }

    @Test // with the empty and wrong codes
    public void repaysWithTheTextedCode() throws Exception {
        borrower("13800000001");
        // Sixteen days on a 14-day loan makes 2 days overdue, at 30.00 a day 60.00, so 3321.00 +
        // 60.00 = 3381 shown as "3381" and ".00".
        server.passDays(16);
        RepaymentActivity2 r2 = repayScreen();
        View r = root(r2);
        assertEquals("3381|.00|3321.00|60.00|银行卡|6222020000000000001",
                join(r, R.id.tv_money_1, R.id.tv_money_2, R.id.tv_benjin, R.id.tv_yuqi, R.id.tv_type, R.id.tv_zhanghu));

        click(r, R.id.tv_next);
        View pop = popup(R.id.tv_code);
        click(pop, R.id.tv_confirm);
        // Confirming with no code is refused before any code is sent.
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        Matcher sms = sms(() -> {
            click(pop, R.id.tv_code);
            return null;
        });
        // The code button counts down from 60s once the send has gone out.
        waitUntil(() -> "60s".equals(text(pop, R.id.tv_code)));
        grant();
        EditText code = pop.findViewById(R.id.et_code);
        code.setText("x");
        click(pop, R.id.tv_confirm);
        waitForToast("验证码错误");
        // Lets two seconds pass on the main looper before the popup is opened again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        click(r, R.id.tv_next);
        // The same popup view and field are reused after reopening, and group 2 is the code that
        // was printed.
        code.setText(sms.group(2));
        click(pop, R.id.tv_confirm);
        waitForToast("还款成功");
        waitForStart(r2, RepaymentRecodeActivity.class);
    }

    @Test // the loan was repaid meanwhile, so no code is sent and no countdown starts
    public void noCodeForALoanRepaidMeanwhile() throws Exception {
        String t = borrower("13800000001");
        View r = root(repayScreen());
        // Repaid on the server after the screen has loaded, so the screen still offers to pay.
        repaid(t, 1);
        click(r, R.id.tv_next);
        View pop = popup(R.id.tv_code);
        click(pop, R.id.tv_code);
        waitForToast("该借款已还清");
        // The button keeps its label, showing that no countdown started.
        assertEquals("获取验证码", text(pop, R.id.tv_code));
    }

    @Test
    public void recordsLoadMoreAtTheEnd() throws Exception {
        String t = loggedIn("13800000001");
        authenticate(t);
        for (int i = 1; i <= 6; i++) {
            post("Member/SaveApply", t, "loanMoney", "500.00", "loanPeriod", "1", "periodType", "4");
            // Each loan is repaid before the next application, since an unpaid loan blocks a new
            // one.
            repaid(t, i);
        }
        RecyclerView rv = open(RepaymentRecodeActivity.class).findViewById(R.id.rv_list);
        // The first page holds 5 loans, newest first, so loan 6 is at the top.
        waitUntil(() -> rv.getAdapter().getItemCount() == 5 && rv.getChildCount() > 0);
        assertEquals(loanNo(6), text(rv.getChildAt(0), R.id.tv_title));
        scroll(rv);
        // After the second page loads, 7 items means the 6 loans plus a footer row.
        waitUntil(() -> rv.getAdapter().getItemCount() == 7);
        scroll(rv);
        waitUntil(() -> at(rv, 6) != null && at(rv, 6).findViewById(R.id.tv_3).getVisibility() == View.VISIBLE);
        assertEquals("没有更多了", text(at(rv, 6), R.id.tv_3));
        // The footer at position 6 reads "没有更多了" and the oldest loan, 1, is just above it.
        assertEquals(loanNo(1), text(at(rv, 5), R.id.tv_title));
    }

    /** The mine tab's 我要还款 → RepaymentActivity1, once it has its plan (or closes). */
    private static RepaymentActivity1 overview() throws Exception {
        MainActivity main = open(MainActivity.class);
        click(root(main), R.id.tv_tab_mine);
        click(root(main), R.id.rl_woyohuankuan);
        RepaymentActivity1 r1 = open(RepaymentActivity1.class, waitForStart(main, RepaymentActivity1.class));
        // Done either when the screen closes (no loan) or once tv_day is filled.
        waitUntil(() -> r1.isFinishing() || !text(root(r1), R.id.tv_day).isEmpty());
        return r1;
    }

    /** 还款 on the overview → RepaymentActivity2, once it has its figures. */
    private static RepaymentActivity2 repayScreen() throws Exception {
        RepaymentActivity1 r1 = overview();
        click(root(r1), R.id.tv_repayment);
        RepaymentActivity2 r2 = open(RepaymentActivity2.class, waitForStart(r1, RepaymentActivity2.class));
        waitUntil(() -> !text(root(r2), R.id.tv_benjin).isEmpty());
        return r2;
    }

    private static View at(RecyclerView rv, int position) {
        RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(position);
        // Null when the position is not laid out, which the waitUntil conditions allow for.
        return h == null ? null : h.itemView;
    }

    private static void scroll(RecyclerView rv) {
        // Idling before and after the scroll lets the list lay out and run its load-more request.
        shadowOf(Looper.getMainLooper()).idle();
        // 10000 px is meant to reach the end of the list, where the next page is asked for.
        rv.scrollBy(0, 10000);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the action with System.out captured until the stand-in prints a code: groups orderId, code. */
    private static Matcher sms(Callable<?> action) throws Exception {
        PrintStream out = System.out;
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        System.setOut(new PrintStream(b, true, "UTF-8"));
        try {
            action.call();
            // Waits until the printed text holds "验证码=", so the regex below has a code to find.
            waitUntil(() -> b.toString("UTF-8").contains("验证码="));
        } finally {
            // System.out is restored even when the action or the wait fails, so later tests print
            // normally.
            System.setOut(out);
        }
        Matcher m = Pattern.compile("orderId=(\\S+) 验证码=(\\d+)").matcher(b.toString("UTF-8"));
        assertTrue(m.find());
        return m;
    }

    private static void repaid(String t, int id) throws Exception {
        // Sends the code for plan id and repays with the captured order id and code; the server
        // must answer with a status of true.
        Matcher m = sms(() -> post("Member/RepaySendMsg", t, "planId", "" + id));
        assertTrue(post("Member/Repay", t, "orderId", m.group(1), "validateCode", m.group(2)).get("status").getAsBoolean());
    }

    private static long payDate(String t) throws Exception {
        // Keeps only the digits of the first plan's payDate and reads them as milliseconds, as the
        // 14 × DAY comparison requires.
        return Long.parseLong(post("Member/LoanPlanInfo", t, "loanId", "0").getAsJsonObject("obj").getAsJsonArray("planList")
                .get(0).getAsJsonObject().get("payDate").getAsString().replaceAll("\\D", ""));
    }

    private static void grant() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
    }

    private static String loanNo(int n) {
        // For example n = 6 gives "JK" + today as yyyyMMdd + "0006".
        return "JK" + date(0, "yyyyMMdd") + String.format("%04d", n);
    }

    private static String date(int days, String pattern) {
        // days × DAY is a long product, so whole-day offsets cannot overflow int.
        return new SimpleDateFormat(pattern).format(new Date(System.currentTimeMillis() + days * DAY));
    }

    private static View root(Activity a) {
        return a.getWindow().getDecorView();
    }
}
