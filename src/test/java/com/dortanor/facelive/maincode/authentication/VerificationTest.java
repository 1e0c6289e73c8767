/*
 * Drives the verification screens. It opens SetActivity, taps its verification entry, builds
 * SelectRenZhengActivity from the started intent and checks where each choice leads. The real-name
 * test fills the form, feeds both ID photos through the camera library's CameraActivity with
 * takePhoto, and checks that both the server's user record and the API report AuthSuccess. The
 * validation tests tap the submit button with missing or bad input and read the toast after each
 * tap; click idles the main looper first so the toast is already posted.
 */
package com.dortanor.facelive.maincode.authentication;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dortanor.facelive.R;
import com.dortanor.facelive.maincode.login.LoginActivityTest;
import com.dortanor.facelive.TestSession;
import com.dortanor.facelive.TestSupport;
import com.dortanor.facelive.apiservices.ApiRetrofit;
import com.dortanor.facelive.maincode.mine.activity.SetActivity;
import com.wildma.idcardcamera.camera.CameraActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.util.ArrayList;

import backend.Server;
import backend.Store;

import static com.dortanor.facelive.TestSupport.latestToast;
import static com.dortanor.facelive.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Choosing a verification type (from the settings screen), real-name verification (ID photos, face check),
 * enterprise verification, the shop page, with the screens' input checks.
 */
@RunWith(RobolectricTestRunner.class)
public class VerificationTest {

    @Test
    public void chooseTypeOpensEachVerificationScreen() {
        SelectRenZhengActivity select = openSelect();
        // Each open() call taps and then takes the next started intent off the shadow's queue, so
        // the three checks see the three intents in order.
        assertEquals(ShiMingRenZhengActivity.class.getName(), open(select, R.id.img1).getComponent().getClassName());
        assertEquals(EnterpriseRenZhengActivity.class.getName(), open(select, R.id.img2).getComponent().getClassName());
        assertEquals(ShopRenZhengActivity.class.getName(), open(select, R.id.img3).getComponent().getClassName());
    }

    @Test
    public void shopPageOpens() {
        SelectRenZhengActivity select = openSelect();
        ShopRenZhengActivity shop = Robolectric.buildActivity(ShopRenZhengActivity.class, open(select, R.id.img3)).setup().get();
        ArrayList<View> found = new ArrayList<>();
        // findViewsWithText matches case-insensitively by substring, so this proves exactly one
        // view on the page shows that title.
        shop.getWindow().getDecorView().findViewsWithText(found, "店铺认证", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, found.size());
    }

    @Test
    public void realNameVerificationWithIdPhotosAndFaceCheck() {
        Server server = TestSupport.server();
        Store.User me = TestSession.login(server, "13800000001", "小明");
        // blockingFirst waits for the Retrofit observable, so the status is read synchronously
        // before the form is sent.
        assertNotEquals("AuthSuccess", ApiRetrofit.getApiService().realnameauth().blockingFirst().getReal_name_auth().getAuth_status());
        ShiMingRenZhengActivity a = Robolectric.buildActivity(ShiMingRenZhengActivity.class).setup().get();
        assertEquals("实名认证", ((TextView) a.findViewById(R.id.titleTxt)).getText().toString());
        ((EditText) a.findViewById(R.id.et_name)).setText("王小明");
        ((EditText) a.findViewById(R.id.et_sfnum)).setText("11010519491231002X");
        // The obverse image must ask for request code 2 and the reverse for code 1; takePhoto
        // checks each code.
        takePhoto(a, R.id.idObverseImg, 2);
        takePhoto(a, R.id.idReverseImg, 1);

        click(a, R.id.exitBt);
        // The activity finishes only after the submission is answered, so waitFor keeps the looper
        // running until then.
        waitFor(a::isFinishing);

        // me is the server's own record, updated in place by the request.
        assertEquals("AuthSuccess", me.authStatus);
        assertEquals("AuthSuccess", ApiRetrofit.getApiService().realnameauth().blockingFirst().getReal_name_auth().getAuth_status());
    }

    @Test
    public void realNameChecksNameIdNumberAndPhotos() {
        TestSession.login(TestSupport.server(), "13800000002", "小红");
        ShiMingRenZhengActivity a = Robolectric.buildActivity(ShiMingRenZhengActivity.class).setup().get();
        EditText name = a.findViewById(R.id.et_name);
        EditText number = a.findViewById(R.id.et_sfnum);

        click(a, R.id.exitBt);
        assertEquals("姓名不可为空", latestToast());
        name.setText("李红");
        // An empty value, the accepted number with its last character changed to 1, one with month
        // 13, and a 16-digit number must all get the wrong-number toast. The bad input is the
        // assertion message, so a failure names it.
        for (String bad : new String[]{"", "110105194912310021", "11010519491331002X", "1101051949123100"}) {
            number.setText(bad);
            click(a, R.id.exitBt);
            assertEquals(bad, "请输入正确的身份证号", latestToast());
        }
        // A lowercase x check character and the 15-digit form both pass the number check and stop
        // at the photo check instead.
        for (String good : new String[]{"11010519491231002x", "110105491231002"}) {
            number.setText(good);
            click(a, R.id.exitBt);
            assertEquals(good, "身份证图片不能为空", latestToast());
        }
        // With only the front photo taken, the photo check still refuses and the screen stays
        // open.
        takePhoto(a, R.id.idObverseImg, 2);
        click(a, R.id.exitBt);
        assertEquals("身份证图片不能为空", latestToast());
        assertTrue(!a.isFinishing());
    }

    @Test
    public void enterpriseVerificationChecksEveryFieldThenSends() {
        TestSession.login(TestSupport.server(), "13800000003", "老板");
        EnterpriseRenZhengActivity a = Robolectric.buildActivity(EnterpriseRenZhengActivity.class).setup().get();
        int[] fields = {R.id.et_name, R.id.et_sfnum, R.id.nameEt, R.id.bank_account_nameEt, R.id.bank_nameEt, R.id.bank_card_noEt};
        String[] values = {"示例科技有限公司", "91110000000000000X", "张三", "示例科技有限公司", "示例银行", "6222000000000000"};
        // Each tap reports the first empty field by its hint, in the order listed, and the loop
        // then fills that field, so the next tap moves on to the following field.
        for (int i = 0; i < fields.length; i++) {
            EditText field = a.findViewById(fields[i]);
            click(a, R.id.exitBt);
            assertEquals(field.getHint().toString(), latestToast());
            field.setText(values[i]);
        }
        click(a, R.id.exitBt);
        waitFor(a::isFinishing);
        // Read after finishing, so this is the toast shown when the submission succeeded.
        assertEquals("提交成功，请等待审核", latestToast());
    }

    /** 设置 → 认证, as a user reaches the verification types. */
    private static SelectRenZhengActivity openSelect() {
        SetActivity set = Robolectric.buildActivity(SetActivity.class).setup().get();
        return Robolectric.buildActivity(SelectRenZhengActivity.class, open(set, R.id.renzhengLin)).setup().get();
    }

    /** Taps the ID image, runs the camera screen it starts and hands its result back. */
    private static void takePhoto(Activity a, int imageId, int side) {
        click(a, imageId);
        // This returns the intent together with the request code of the startActivityForResult
        // call.
        ShadowActivity.IntentForResult started = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(side, started.requestCode);
        // Setting up CameraActivity from that intent sets its result at once. The test expects
        // result code 17 and a non-empty file at image_path.
        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class, started.intent).setup().get();
        ShadowActivity cameraShadow = shadowOf(camera);
        assertEquals(17, cameraShadow.getResultCode());
        assertTrue(new File(cameraShadow.getResultIntent().getStringExtra("image_path")).length() > 0);
        // Hands the camera's result back as the verification screen's activity result, which fills
        // the image.
        shadowOf(a).receiveResult(started.intent, cameraShadow.getResultCode(), cameraShadow.getResultIntent());
    }

    private static Intent open(Activity a, int id) {
        click(a, id);
        return shadowOf(a).getNextStartedActivity();
    }

    private static void click(Activity a, int id) {
        // Idles after the tap so that toasts and other work posted to the main looper have run
        // before the caller checks them.
        LoginActivityTest.click(a, id);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
