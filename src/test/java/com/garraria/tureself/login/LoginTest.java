/*
 * Robolectric tests drive the login screens against the local server that TestSupport runs. They
 * cover sign-up by phone code, a wrong code, binding a platform account to a phone, the privacy
 * terms dialog, the agreement page and a location fix. Each test works through TestSupport's
 * helpers and checks started activities, toasts and the uid kept by SharedPreferenceUtil. Tests
 * that log in twice set that uid to empty in between, then check that the second login writes back
 * the same id. The static UMShareAPI.signInUid is set by a test that needs a platform account and
 * reset after every test.
 */
package com.garraria.tureself.login;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;

import com.amap.api.location.AMapLocation;
import com.garraria.tureself.R;
import com.garraria.tureself.home.MainActivity;
import com.garraria.tureself.utils.MyUrl;
import com.garraria.tureself.utils.SharedPreferenceUtil;
import com.umeng.socialize.UMShareAPI;

import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;

import static com.garraria.tureself.TestSupport.agree;
import static com.garraria.tureself.TestSupport.askCode;
import static com.garraria.tureself.TestSupport.dialogView;
import static com.garraria.tureself.TestSupport.fillBasicData;
import static com.garraria.tureself.TestSupport.logIn;
import static com.garraria.tureself.TestSupport.newUser;
import static com.garraria.tureself.TestSupport.next;
import static com.garraria.tureself.TestSupport.openLogin;
import static com.garraria.tureself.TestSupport.server;
import static com.garraria.tureself.TestSupport.start;
import static com.garraria.tureself.TestSupport.tap;
import static com.garraria.tureself.TestSupport.texts;
import static com.garraria.tureself.TestSupport.type;
import static com.garraria.tureself.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    /**
     * Runs after each test so that a platform account id set by one test never reaches the next;
     * tests that don't set it see null.
     */
    @After
    public void signOutOfPlatforms() {
        UMShareAPI.signInUid = null;
    }

    @Test
    public void phoneLoginMakesANewUserThenLetsThemStraightIn() throws Exception {
        Activity login = openLogin();
        agree(login);
        // Seven digits is too short for a phone number like the eleven-digit ones used below, so
        // the next button must stay disabled.
        type(login.findViewById(R.id.et_phone), "1234567");
        assertFalse(login.findViewById(R.id.btn_next).isEnabled());

        // A number no earlier test used goes through sign-up and basic data; reaching MainActivity
        // with a non-empty stored uid shows that sign-up finished.
        Activity home = newUser("13800000501", "小满", "女");
        assertTrue(home instanceof MainActivity);
        String uid = SharedPreferenceUtil.getStringData(MyUrl.uid);
        assertFalse(uid.isEmpty());

        // Emptying the stored uid first makes the equality below meaningful: it can only hold if
        // the second login writes back the id the server gave at sign-up.
        SharedPreferenceUtil.SaveData(MyUrl.uid, "");
        assertTrue(logIn("13800000501") instanceof MainActivity);
        assertEquals(uid, SharedPreferenceUtil.getStringData(MyUrl.uid));
    }

    @Test
    public void aWrongCodeShowsTheServersMessageAndTheUserTriesAgain() throws Exception {
        Activity code = askCode("13800000502");
        // lastCode reads the code the server issued to this number, so the test can type it
        // without any message.
        String right = server().lastCode("13800000502");
        // Picks whichever of 1111 and 2222 differs from the issued code, so the code is always
        // wrong: issued 1111 gives 2222, anything else gives 1111.
        type(code.findViewById(R.id.edit_security_code), right.equals("1111") ? "2222" : "1111");
        tap(code.findViewById(R.id.btn_reg_login));
        // Waits for both the re-enabled button and a toast, so the toast checked below is the
        // reply to this attempt and not a stale one.
        waitFor(() -> code.findViewById(R.id.btn_reg_login).isEnabled() && ShadowToast.getLatestToast() != null);
        assertFalse(ShadowToast.getTextOfLatestToast().isEmpty());
        assertNull(shadowOf(code).peekNextStartedActivity());

        // Retrying on the same screen with the issued code succeeds, and a new number goes on to
        // the basic data screen.
        type(code.findViewById(R.id.edit_security_code), right);
        tap(code.findViewById(R.id.btn_reg_login));
        waitFor(() -> shadowOf(code).peekNextStartedActivity() != null);
        assertTrue(next(code) instanceof BasicDataActivity);
    }

    @Test
    public void aPlatformAccountIsBoundToAPhoneOnceThenGoesStraightIn() throws Exception {
        // The platform account id is set before the icon is tapped; signOutOfPlatforms clears it
        // afterwards.
        UMShareAPI.signInUid = "wx-login-test-1";
        Activity login = openLogin();
        agree(login);
        tap(login.findViewById(R.id.iv_wx));
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        Activity bindPhone = next(login);
        assertTrue(bindPhone instanceof ThreeLoginPhoneActivity);
        // An account the server does not know yet is first sent to bind a phone, with the extra
        // sanFang set to 1.
        assertEquals("1", bindPhone.getIntent().getStringExtra("sanFang"));

        type(bindPhone.findViewById(R.id.et_phone), "13800000503");
        tap(bindPhone.findViewById(R.id.btn_next));
        waitFor(() -> shadowOf(bindPhone).peekNextStartedActivity() != null);
        Activity code = next(bindPhone);
        assertTrue(code instanceof ThreeLoginYZMActivity);
        type(code.findViewById(R.id.edit_security_code), server().lastCode("13800000503"));
        tap(code.findViewById(R.id.btn_reg_login));
        waitFor(() -> shadowOf(code).peekNextStartedActivity() != null);
        Activity basic = next(code);
        assertTrue(basic instanceof BasicDataActivity);
        assertTrue(fillBasicData(basic, "阿宽", "男") instanceof MainActivity);
        String uid = SharedPreferenceUtil.getStringData(MyUrl.uid);

        // A different number opens the code screen this time, yet the same platform icon leads
        // straight to MainActivity with the first uid. The platform account, not the typed number,
        // decides who logs in.
        SharedPreferenceUtil.SaveData(MyUrl.uid, "");
        Activity again = askCode("13800000513");
        tap(again.findViewById(R.id.iv_wx));
        waitFor(() -> shadowOf(again).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(again).peekNextStartedActivity().getComponent().getClassName());
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertEquals(uid, SharedPreferenceUtil.getStringData(MyUrl.uid));
    }

    @Test
    public void thePrivacyTermsStandBeforeLoginUntilAgreed() throws Exception {
        Activity login = openLogin();
        // Tapping tv_butongyi and then tv_tuichu closes the terms dialog without agreeing.
        tap(dialogView(login, R.id.tv_butongyi));
        tap(dialogView(login, R.id.tv_tuichu));
        assertNull(dialogView(login, R.id.tv_tongyi));

        // While the terms are unaccepted, next shows the dialog again and starts no activity; only
        // tv_tongyi closes it for good.
        type(login.findViewById(R.id.et_phone), "13800000504");
        tap(login.findViewById(R.id.btn_next));
        assertNotNull(dialogView(login, R.id.tv_tongyi));
        assertNull(shadowOf(login).peekNextStartedActivity());
        tap(dialogView(login, R.id.tv_tongyi));
        assertNull(dialogView(login, R.id.tv_tongyi));

        // A new login screen shows no dialog, so the agreement outlives this activity.
        assertNull(dialogView(openLogin(), R.id.tv_tongyi));
    }

    @Test
    public void theAgreementOpensFromTheScreenAndTheDialog() throws Exception {
        Activity login = openLogin();
        // The link inside the terms dialog works before agreeing; the screen's own tv_xieyi is
        // checked after agreeing below.
        tap(dialogView(login, R.id.tv_xieyi));
        Activity agreement = next(login);
        assertTrue(agreement instanceof AgreementActivity);
        assertTrue(texts(agreement.getWindow().getDecorView()).contains(agreement.getString(R.string.login_agreement_text)));
        tap(agreement.findViewById(R.id.iv_back));
        assertTrue(agreement.isFinishing());

        agree(login);
        tap(login.findViewById(R.id.tv_xieyi));
        assertTrue(next(login) instanceof AgreementActivity);
    }

    @Test
    public void aLocationFixIsKeptAndSentWithTheLogin() throws Exception {
        // server() is called before the activity is started directly with start(), which skips
        // openLogin.
        server();
        Activity login = start(new Intent(RuntimeEnvironment.getApplication(), LoginPhoneActivity.class));
        // Robolectric records the activity's permission request as a started intent that carries
        // the requested permission names.
        Intent asked = shadowOf(login).getNextStartedActivity();
        assertTrue(Arrays.asList(asked.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES"))
                .contains(Manifest.permission.ACCESS_FINE_LOCATION));

        // A fix with error code 0 is passed straight to onLocationChanged. City and latitude are
        // stored in preferences, the latitude as the string 30.27.
        AMapLocation fix = new AMapLocation("gps");
        fix.setErrorCode(0);
        fix.setProvince("浙江省");
        fix.setCity("杭州市");
        fix.setDistrict("西湖区");
        fix.setLongitude(120.13);
        fix.setLatitude(30.27);
        ((LoginPhoneActivity) login).onLocationChanged(fix);
        assertEquals("杭州市", SharedPreferenceUtil.getStringData(MyUrl.City));
        assertEquals("30.27", SharedPreferenceUtil.getStringData(MyUrl.LAT));

        // After sign-up the server's record for the new uid holds the same coordinates (within
        // 1e-9) and the city as presentAddress, so the fix went out with the login.
        assertTrue(newUser("13800000505", "小杭", "男") instanceof MainActivity);
        Store.User user = server().store().users.get(SharedPreferenceUtil.getStringData(MyUrl.uid));
        assertEquals(30.27, user.lat, 1e-9);
        assertEquals(120.13, user.lon, 1e-9);
        assertEquals("杭州市", user.presentAddress);
    }
}
