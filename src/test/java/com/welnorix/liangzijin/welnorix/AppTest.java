/*
 * Base for screen tests. Each test gets a fresh LoanServer on the proxy port, drives activities
 * under Robolectric, and waits on the main looper for answers that okhttp delivers from its own
 * threads. The helpers build state in layers: post sends raw form requests, loggedIn also writes
 * the prefs LoginActivity would, authenticate completes the verification steps, and borrower adds
 * a 3000 loan on top. Screens are then opened with open and checked through toasts, started
 * intents and popup contents.
 */
package com.welnorix.liangzijin.welnorix;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.Callable;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import server.LoanServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Runs the app under Robolectric against the loan server's stand-in, started here on the proxy port that surefire sets. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /**
     * The same host and port that the activities post to, so test requests and app requests both
     * go through the proxy to the server started below.
     */
    protected static final String BASE = "http://203.0.113.1:8001/";
    /**
     * A client separate from the app's, used only to set up server state directly.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();
    protected LoanServer server;

    @Before
    public void startServer() throws Exception {
        // Needs the http.proxyPort system property; without it, Integer.getInteger returns null.
        server = LoanServer.start(Integer.getInteger("http.proxyPort"));
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Runs the main looper (and its clock) until the condition holds: answers come from okhttp's threads. */
    protected static void waitUntil(Callable<Boolean> condition) throws Exception {
        // The deadline is ten seconds from now. Each round idles the looper for 50 ms of its
        // clock, checks the condition, and sleeps 5 ms of real time so okhttp threads can post
        // their answers.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                // fail throws, which ends the loop; the condition has been checked once just
                // before.
                fail("timed out");
            }
            Thread.sleep(5);
        }
    }

    protected static void waitForToast(String text) throws Exception {
        // Only the latest toast counts: a matching toast left from an earlier step passes at once,
        // but not once another toast has followed it.
        waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Waits until the activity starts a screen of that class, and returns its intent. */
    protected static Intent waitForStart(Activity activity, Class<?> next) throws Exception {
        // An array, because the lambda cannot assign a local variable.
        Intent[] started = new Intent[1];
        waitUntil(() -> {
            // Each call removes one intent from the queue, so intents for other classes are
            // consumed and dropped while waiting.
            Intent intent = shadowOf(activity).getNextStartedActivity();
            if (intent != null && next.getName().equals(intent.getComponent().getClassName())) {
                started[0] = intent;
            }
            return started[0] != null;
        });
        return started[0];
    }

    /** Opens the screen that the intent starts. */
    protected static <T extends Activity> T open(Class<T> screen, Intent intent) {
        // setup runs create, start and resume, so onCreate and its binding have run by the time
        // this returns.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    protected static <T extends Activity> T open(Class<T> screen) {
        // Opens the screen with a plain intent that carries no extras.
        return open(screen, new Intent(RuntimeEnvironment.getApplication(), screen));
    }

    /** The popup shown last, once it is showing with a text in the view of that id. */
    protected static View popup(int id) throws Exception {
        View[] content = new View[1];
        waitUntil(() -> {
            PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            // A dismissed popup counts as none.
            content[0] = window != null && window.isShowing() ? window.getContentView() : null;
            // Waiting for non-empty text means the popup has been filled in, not just shown.
            return content[0] != null && content[0].findViewById(id) != null && !text(content[0], id).isEmpty();
        });
        return content[0];
    }

    protected static void click(View root, int id) {
        View view = root.findViewById(id);
        assertNotNull(view);
        view.performClick();
        // Runs what the click posted to the main thread before returning.
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static String text(View root, int id) {
        // Throws ClassCastException if the view is not a TextView, and NullPointerException if the
        // id is absent.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The texts of the views of those ids, joined with "|". */
    protected static String join(View root, int... ids) {
        StringBuilder b = new StringBuilder();
        // Texts 3000 and 1 give 3000|1. The separator is added only when the builder already has
        // text, so an empty first text leaves no separator before the second.
        for (int id : ids) b.append(b.length() > 0 ? "|" : "").append(text(root, id));
        return b.toString();
    }

    /** Posts to the stand-in as the server's other clients would, to set up a user's state. */
    protected static JsonObject post(String path, String token, String... fields) throws Exception {
        FormBody.Builder form = new FormBody.Builder();
        // Fields come as name, value pairs; an odd count makes fields[i + 1] run past the end of
        // the array.
        for (int i = 0; i < fields.length; i += 2) {
            form.add(fields[i], fields[i + 1]);
        }
        Request request = new Request.Builder().url(BASE + path).header("token", token).post(form.build()).build();
        // The body is read in full and parsed; a reply that is not a JSON object makes Gson throw.
        return new Gson().fromJson(CLIENT.newCall(request).execute().body().string(), JsonObject.class);
    }

    /** A user logged in on this phone: the token and phone in prefs "user", as LoginActivity leaves them. */
    protected static String loggedIn(String phone) throws Exception {
        // Logs in with an empty token and password 123456, taking the new token from obj.
        String token = post("Member/Login", "", "phone", phone, "password", "123456").get("obj").getAsString();
        RuntimeEnvironment.getApplication().getSharedPreferences("user", Context.MODE_PRIVATE).edit()
                .putString("token", token).putString("phone", phone).commit();
        return token;
    }

    /** Completes all four authentication steps on the stand-in. */
    protected static void authenticate(String token) throws Exception {
        authenticate(token, true, true, true, true);
    }

    /** Completes the chosen steps on the stand-in: identity, basic info, operator, bank card. */
    protected static void authenticate(String token, boolean id, boolean base, boolean phone, boolean card) throws Exception {
        // Each step is asserted so that a refused step fails the test at that point instead of
        // later on a screen.
        if (id) assertTrue(post("Member/SaveIdAuth", token, "realName", "张三", "cardNo", "110101199001011234", "positiveImage", "a",
                "reverseImage", "b", "issuingAgency", "某公安局", "startDate", "2020.01.01", "endDate", "2030.01.01"));
        if (base) assertTrue(post("Member/SavePersonInfo", token, "address", "北京", "contactName", "李四", "contactPhone", "13900000000"));
        // The operator step posts nothing of its own: it asks for a page address, which comes back
        // in message, then fetches that page and closes the body unread.
        if (phone) CLIENT.newCall(new Request.Builder().url(post("third/GetMoheH5Url", token).get("message").getAsString())
                .build()).execute().close();
        if (card) assertTrue(post("Member/SaveBankCard", token, "bankName", "工商银行", "bankCard", "6222020000000000001"));
    }

    /** A fully authenticated user with a loan of 3000 taken. */
    protected static String borrower(String phone) throws Exception {
        String token = loggedIn(phone);
        authenticate(token);
        // Applies for the loan after all four steps; the period fields are sent as given.
        assertTrue(post("Member/SaveApply", token, "loanMoney", "3000.00", "loanPeriod", "1", "periodType", "4"));
        return token;
    }

    private static void assertTrue(JsonObject answer) {
        // The whole reply is the failure message, so a refused call shows the server's own
        // message.
        assertEquals(answer.toString(), true, answer.get("status").getAsBoolean());
    }
}
