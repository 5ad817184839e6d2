/*
 * Drives the certification centre through Robolectric. openAuth logs in, marks the chosen steps as
 * done on the server, reaches AuthenticationActivity from the mine tab and keeps its controller so
 * a test can pause and resume it. Each test then follows one step's screens by clicking, filling
 * fields and opening the next started intent. It checks the result on screen, in the "user"
 * SharedPreferences or by asking the server. Gallery and pick answer the screen's image requests:
 * pick writes a PNG to the cache folder and hands it back as a gallery content Uri.
 */
package com.welnorix.liangzijin.welnorix;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.welnorix.liangzijin.welnorix.activity.*;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.nio.file.Files;
import java.util.Base64;

import javax.imageio.ImageIO;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class AuthenticationTest extends AppTest {
    /**
     * Written to prefs by openAuth and typed into the ID form, so the card number asserted later
     * always matches the one that was saved.
     */
    private static final String CARD = "110101199001011234";
    /**
     * Kept so showsStatesAndRefreshesOnResume can pause and resume the same screen and make it
     * reload its states.
     */
    private ActivityController<AuthenticationActivity> controller;
    private AuthenticationActivity auth;
    /**
     * Token of the current login, used for direct server posts alongside the UI.
     */
    private String token;

    /**
     * The three flags select which of ID, basic info and operator are already certified; bank card
     * is always passed as false. The screen is built from the intent that the mine tab really
     * started, so it gets the same extras the app sends.
     */
    private void openAuth(boolean id, boolean base, boolean phone) throws Exception {
        token = loggedIn("13812345678");
        authenticate(token, id, base, phone, false);
        // Name and card number are stored only when ID is certified, because the operator step
        // builds its URL from them.
        if (id) RuntimeEnvironment.getApplication().getSharedPreferences("user", 0).edit().putString("name", "张三")
                .putString("cardNo", CARD).commit();
        MainActivity main = open(MainActivity.class);
        click(main.getWindow().getDecorView(), R.id.tv_tab_mine);
        click(main.getWindow().getDecorView(), R.id.ll_rzzz);
        controller = Robolectric.buildActivity(AuthenticationActivity.class, waitForStart(main, AuthenticationActivity.class));
        // setup() runs create, start and resume, so the screen has already begun loading its
        // states when idle() starts waiting.
        auth = controller.setup().get();
        idle();
    }

    /**
     * Waits until the most recent dialog, the screen's loading dialog, is dismissed; a screen must
     * have shown one before this is called.
     */
    private static void idle() throws Exception {
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    /**
     * Clicks the view with that id and opens the screen from the intent that was started, so
     * extras pass through exactly as the app set them.
     */
    private <T extends Activity> T next(Activity from, int id, Class<T> screen) throws Exception {
        click(from.getWindow().getDecorView(), id);
        return open(screen, waitForStart(from, screen));
    }

    /**
     * Arguments come in pairs of an Integer view id and a String text. An odd count throws on
     * idAndText[i + 1], and a wrong type throws ClassCastException.
     */
    private static void fill(Activity a, Object... idAndText) {
        for (int i = 0; i < idAndText.length; i += 2) ((EditText) a.findViewById((Integer) idAndText[i])).setText((String) idAndText[i + 1]);
    }

    /**
     * A certified row reads "已认证" in R.color.text_a9; any other row reads "未认证" in red. Both text
     * and colour are compared.
     */
    private void assertState(int id, boolean done) {
        TextView view = auth.findViewById(id);
        assertEquals(done ? "已认证" : "未认证", view.getText().toString());
        assertEquals(auth.getResources().getColor(done ? R.color.text_a9 : R.color.red), view.getCurrentTextColor());
    }

    /** The gallery's part: serves the files of the app's cache folder as content Uris. */
    public static class Gallery extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            return ParcelFileDescriptor.open(new File(getContext().getCacheDir(), uri.getLastPathSegment()), ParcelFileDescriptor.MODE_READ_ONLY);
        }
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) { return null; }
        /**
         * Every served file is reported as PNG, whatever the Uri.
         */
        @Override public String getType(Uri uri) { return "image/png"; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String s, String[] a) { return 0; }
    }

    /** Picks a PNG of that size from the gallery for the image view of that id, and checks that the view shows it. */
    private static byte[] pick(IDCardInfoActivity screen, int id, int width, int height) throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A new TYPE_INT_RGB image has all pixels zero, so the file is a plain black PNG; only its
        // size matters to the check.
        ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "png", png);
        Files.write(new File(screen.getCacheDir(), id + ".png").toPath(), png.toByteArray());
        click(screen.getWindow().getDecorView(), id);
        // Hands the screen the activity result it asked for, with RESULT_OK and the Uri of the
        // file just written, the way a picker would.
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://gallery/" + id + ".png")));
        // Runs the main looper so the screen reads and decodes the image before the toast and view
        // are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotEquals("读取图片失败", ShadowToast.getTextOfLatestToast());
        Bitmap shown = ((BitmapDrawable) ((ImageView) screen.findViewById(id)).getDrawable()).getBitmap();
        // Compares the size as one "WxH" string, so a mismatch shows both dimensions; for example
        // 320 × 202 must read back as "320x202".
        assertEquals(width + "x" + height, shown.getWidth() + "x" + shown.getHeight());
        // The bytes are returned so the caller can compare their Base64 form with the extras sent
        // to the confirm screen.
        return png.toByteArray();
    }

    @Test // the four states from the mine tab, refreshed from the server on resume
    public void showsStatesAndRefreshesOnResume() throws Exception {
        openAuth(true, false, false);
        assertState(R.id.tv_grsf, true);
        assertState(R.id.tv_jbxx, false);
        assertState(R.id.tv_yys, false);
        assertState(R.id.tv_yyk, false);
        // The next button stays hidden until all four steps are certified.
        assertEquals(View.GONE, auth.findViewById(R.id.tv_next).getVisibility());
        // Certifies every step on the server behind the screen's back; only the resume below can
        // make the screen see it.
        authenticate(token);
        controller.pause().resume();
        // The states are fetched again on resume, so the button appears once the fresh answer has
        // arrived.
        waitUntil(() -> auth.findViewById(R.id.tv_next).getVisibility() == View.VISIBLE);
        for (int id : new int[]{R.id.tv_grsf, R.id.tv_jbxx, R.id.tv_yys, R.id.tv_yyk}) assertState(id, true);
    }

    @Test // steps out of order are refused with a toast; a certified step shows the popup instead of its screen
    public void orderRulesAndCertifiedPopup() throws Exception {
        openAuth(true, false, false);
        View root = auth.getWindow().getDecorView();
        // Operator needs ID and basic info first, and bank card also needs the operator step. With
        // only ID done, both rows are refused, each with its own toast.
        click(root, R.id.rl_yys);
        waitForToast("请先认证个人身份和基本信息");
        click(root, R.id.rl_yhk);
        waitForToast("请先认证个人身份、基本信息以及运营商");
        click(root, R.id.rl_grsf);
        assertNotNull(popup(R.id.tv_exit).findViewById(R.id.tv_exit));
        // The certified ID row shows a popup and starts no screen.
        assertNull(shadowOf(auth).getNextStartedActivity());
    }

    @Test // photos picked, form confirmed, name and card number saved, the flow closed
    public void idCardFlowSavesIdentity() throws Exception {
        openAuth(false, false, false);
        IDCardInfoActivity photos = next(auth, R.id.rl_grsf, IDCardInfoActivity.class);
        click(photos.getWindow().getDecorView(), R.id.tv_next);
        // Next with no photos is refused before the gallery exists.
        waitForToast("请上传身份证正反面");
        // The provider must be registered before pick, or the screen cannot open the returned Uri.
        Robolectric.setupContentProvider(Gallery.class, "gallery");
        byte[] front = pick(photos, R.id.iv_positive, 320, 202);
        byte[] back = pick(photos, R.id.iv_reverse, 300, 190);
        click(photos.getWindow().getDecorView(), R.id.tv_next);
        Intent intent = waitForStart(photos, IDCardInfoConfirmActivity.class);
        // The extras must carry the exact bytes of each picked file in Base64, front and back kept
        // apart by the two sizes 320 × 202 and 300 × 190.
        assertEquals(Base64.getEncoder().encodeToString(front), intent.getStringExtra("positiveImage"));
        assertEquals(Base64.getEncoder().encodeToString(back), intent.getStringExtra("reverseImage"));
        IDCardInfoConfirmActivity form = open(IDCardInfoConfirmActivity.class, intent);
        click(form.getWindow().getDecorView(), R.id.tv_confirm);
        // Confirming the empty form is refused before any field is filled.
        waitForToast("请输入身份证信息");
        fill(form, R.id.et_name, "张三", R.id.et_card, CARD, R.id.et_jiguan, "某公安局", R.id.et_youxiaoqi, "20200101-20300101");
        click(form.getWindow().getDecorView(), R.id.tv_confirm);
        // Confirming closes the form and the photo screen too, so the flow returns to the centre.
        waitUntil(() -> form.isFinishing() && photos.isFinishing());
        assertEquals("张三", RuntimeEnvironment.getApplication().getSharedPreferences("user", 0).getString("name", ""));
        assertEquals(CARD, RuntimeEnvironment.getApplication().getSharedPreferences("user", 0).getString("cardNo", ""));
    }

    @Test // basic info saved on the server and the screen closed
    public void basicInfoIsSaved() throws Exception {
        openAuth(true, false, false);
        PersonalInfoActivity info = next(auth, R.id.rl_jbxx, PersonalInfoActivity.class);
        fill(info, R.id.et_address, "北京", R.id.et_contact_name, "李四", R.id.et_contact_phone, "13900000000");
        click(info.getWindow().getDecorView(), R.id.tv_confirm);
        waitUntil(info::isFinishing);
        // Checks the server rather than the screen: isBaseAuth must now be true for this token.
        assertTrue(post("Member/IsFinishedAuth", token).getAsJsonObject("obj").get("isBaseAuth").getAsBoolean());
    }

    @Test // the operator step opens the H5 screen on the server's URL with name and card number
    public void operatorOpensH5WithIdentity() throws Exception {
        // ID and basic info are done, so the operator row is allowed.
        openAuth(true, true, false);
        click(auth.getWindow().getDecorView(), R.id.rl_yys);
        idle();
        Intent intent = waitForStart(auth, H5Activity.class);
        // One click is expected to start both H5Activity and YYSActivity.
        waitForStart(auth, YYSActivity.class);
        // The expected URL is the server's own answer plus the percent-encoded saved name and the
        // card number, so the test never hard-codes the server URL.
        String url = post("third/GetMoheH5Url", token).get("message").getAsString() + "&real_name=%E5%BC%A0%E4%B8%89&identity_code=" + CARD;
        assertEquals(url, intent.getStringExtra("url"));
        WebView web = open(H5Activity.class, intent).findViewById(R.id.web_view);
        // The WebView must really load that URL, not just receive it as an extra.
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
    }

    @Test // bank card added from the auth centre, both card screens closed, then listed
    public void bankCardIsAddedAndListed() throws Exception {
        // The three earlier steps are done, so the bank card row opens the card list.
        openAuth(true, true, true);
        BankCardActivity cards = next(auth, R.id.rl_yhk, BankCardActivity.class);
        AddBankCardActivity add = next(cards, R.id.tv_add_card, AddBankCardActivity.class);
        fill(add, R.id.et_bank_name, "工商银行", R.id.et_bank_card, "6222020000000000001");
        click(add.getWindow().getDecorView(), R.id.tv_confirm);
        waitForToast("保存成功");
        waitUntil(() -> add.isFinishing() && cards.isFinishing());
        // A freshly opened list proves the card came from the server, since the earlier list
        // screen has already closed.
        RecyclerView list = open(BankCardActivity.class).findViewById(R.id.rv_list);
        waitUntil(() -> list.getChildCount() == 1);
        assertEquals("工商银行", text(list.getChildAt(0), R.id.tv_bank_name));
        assertEquals("6222020000000000001", text(list.getChildAt(0), R.id.tv_bank_id));
    }
}
