/*
 * Robolectric tests that drive the registration, login, verification, logout and password-change
 * screens through real clicks. They check the results both in the UI and against StubServer. Every
 * test starts and resets the server, and screens are created only through screen(), which records
 * their controllers so close() can destroy them. Asynchronous server work is awaited with
 * Wait.until, and codes are read back from the messages StubServer keeps. toast() reads the text
 * of the latest custom toast. USER begins registered with password 123456, and NEW begins
 * unregistered.
 */
package com.rensavex.buscustomerapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.rensavex.buscustomerapp.utils.SPUtils;
import com.rensavex.buscustomerapp.utils.WebServicrUtils;
import com.rensavex.buscustomerapp.view.activity.ChangePwdActivity;
import com.rensavex.buscustomerapp.view.activity.LoginActivity;
import com.rensavex.buscustomerapp.view.activity.MoreActivity;
import com.rensavex.buscustomerapp.view.activity.RegisterPhoneCodeActivity;
import com.rensavex.buscustomerapp.view.activity.RegisterPwdActivity;
import com.rensavex.buscustomerapp.view.activity.RegisterUserCodeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

/** Jobs 16-18: register with an SMS code, log in and out, verify the user, change the password. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    /**
     * USER logs in with 123456, as the password tests check. NEW is unknown to the server, so it
     * can register and is refused by updateuser.
     */
    private static final String USER = "13800000000", NEW = "13900000001";

    private final List<ActivityController<? extends Activity>> screens = new ArrayList<>();

    @Before
    public void server() throws Exception {
        StubServer.start();
        // reset runs before every test, so passwordRules can expect USER's password to be 123456
        // even when changePasswordFromMore ran earlier and changed it.
        StubServer.reset();
    }

    /** Destroying the code screens stops their countdown timers. */
    @After
    public void close() {
        // Controllers go through pause, stop and destroy in lifecycle order. JUnit builds a new
        // instance for each test, so screens holds only this test's screens.
        for (ActivityController<? extends Activity> c : screens) c.pause().stop().destroy();
    }

    @Test
    public void registerWithSmsCode() throws Exception {
        Activity codeScreen = screen(RegisterPhoneCodeActivity.class, new Intent().putExtra("phone", NEW));
        type(codeScreen, R.id.register_edit, sentCode(codeScreen, NEW));
        codeScreen.findViewById(R.id.register_submit).performClick();
        Intent next = shadowOf(codeScreen).getNextStartedActivity();
        assertEquals(RegisterPwdActivity.class.getName(), next.getComponent().getClassName());

        // The intent from getNextStartedActivity is passed on whole, so any extras the code screen
        // put on it reach the password screen.
        Activity pwdScreen = screen(RegisterPwdActivity.class, next);
        type(pwdScreen, R.id.register_edit, "abcd1234");
        type(pwdScreen, R.id.reregister_edit, "abcd1234");
        pwdScreen.findViewById(R.id.register_submit).performClick();
        // Registration is asynchronous: the screen finishing marks it done, and the final doLogin
        // shows the account exists with the chosen password.
        Wait.until("registered", pwdScreen::isFinishing);
        assertEquals("注册成功", toast());
        assertEquals("ok", WebServicrUtils.getInstance().doLogin(NEW, "abcd1234"));
    }

    @Test
    public void logInVerifyAndLogOut() {
        // A successful login finishes LoginActivity and saves the phone in SPUtils. The same
        // number then passes the user-code check, and logout clears the saved phone to an empty
        // string and finishes MoreActivity.
        Activity login = screen(LoginActivity.class, new Intent());
        type(login, R.id.login_phone, USER);
        type(login, R.id.login_pwd, "123456");
        login.findViewById(R.id.login_submit).performClick();
        Wait.until("logged in", login::isFinishing);
        assertEquals(USER, SPUtils.getUserPhone(login));

        Activity verify = screen(RegisterUserCodeActivity.class, new Intent().putExtra("phone", USER));
        type(verify, R.id.register_edit, sentCode(verify, USER));
        verify.findViewById(R.id.register_submit).performClick();
        Wait.until("device updated", verify::isFinishing);
        assertEquals("验证成功", toast());

        Activity more = screen(MoreActivity.class, new Intent());
        more.findViewById(R.id.more_login_out).performClick();
        assertEquals("", SPUtils.getUserPhone(more));
        assertTrue(more.isFinishing());
    }

    @Test
    public void changePasswordFromMore() throws Exception {
        // The saved phone is set directly instead of logging in through the UI, so MoreActivity
        // starts with USER.
        SPUtils.rememberUserPhone(RuntimeEnvironment.getApplication(), USER);
        Activity more = screen(MoreActivity.class, new Intent());
        more.findViewById(R.id.more_pwd).performClick();
        Intent next = shadowOf(more).getNextStartedActivity();
        assertEquals(ChangePwdActivity.class.getName(), next.getComponent().getClassName());

        Activity change = screen(ChangePwdActivity.class, next);
        type(change, R.id.login_pwd, "newpass99");
        type(change, R.id.login_repwd, "newpass99");
        change.findViewById(R.id.register_submit).performClick();
        Wait.until("password changed", change::isFinishing);
        // After the change, the old password is refused and the new one accepted.
        assertEquals("error", WebServicrUtils.getInstance().doLogin(USER, "123456"));
        assertEquals("ok", WebServicrUtils.getInstance().doLogin(USER, "newpass99"));
    }

    // ------------------------------------------------------------------ rules

    @Test
    public void passwordRules() throws Exception {
        // On the register screen, a mismatch shows its message and clears both fields, which is
        // checked here by joining their texts. With equal fields, seven characters still fail the
        // eight-character rule.
        Activity register = screen(RegisterPwdActivity.class, new Intent().putExtra("phone", NEW));
        EditText first = register.findViewById(R.id.register_edit), second = register.findViewById(R.id.reregister_edit);
        first.setText("abcd1234");
        second.setText("abcd1235");
        register.findViewById(R.id.register_submit).performClick();
        assertEquals("两次密码输入不一致，请重新输入", toast());
        assertEquals("", first.getText().toString() + second.getText());
        first.setText("abc1234");
        second.setText("abc1234");
        register.findViewById(R.id.register_submit).performClick();
        assertEquals("密码必须为8位以上", toast());

        // The change screen words its messages differently. After a mismatch only login_repwd is
        // cleared, and the server keeps 123456 because no valid request was made.
        Activity change = screen(ChangePwdActivity.class, new Intent().putExtra("phone", USER));
        type(change, R.id.login_pwd, "abc1234");
        type(change, R.id.login_repwd, "abc1234");
        change.findViewById(R.id.register_submit).performClick();
        assertEquals("请输入八位以上密码", toast());
        type(change, R.id.login_pwd, "abcd1234");
        change.findViewById(R.id.register_submit).performClick();
        assertEquals("两次输入密码不一致，请重新输入", toast());
        assertEquals("abcd1234", ((EditText) change.findViewById(R.id.login_pwd)).getText().toString());
        assertEquals("", ((EditText) change.findViewById(R.id.login_repwd)).getText().toString());
        assertEquals("ok", WebServicrUtils.getInstance().doLogin(USER, "123456"));
    }

    @Test
    public void codeIsSentOnlyToNewNumbersAndMustMatch() {
        // A registered number gets the checkuser refusal toast, and no message is recorded for it.
        Activity taken = screen(RegisterPhoneCodeActivity.class, new Intent().putExtra("phone", USER));
        taken.findViewById(R.id.getCode).performClick();
        Wait.until("checkuser", () -> ShadowToast.getLatestToast() != null);
        assertEquals("此手机号已为注册用户", toast());
        assertTrue(messagesTo(USER).isEmpty());

        Activity fresh = screen(RegisterPhoneCodeActivity.class, new Intent().putExtra("phone", NEW));
        type(fresh, R.id.register_edit, "1");   // typed and cleared before any code was asked for
        type(fresh, R.id.register_edit, "");
        // An empty code entered before any code was sent is refused, and no screen is started.
        fresh.findViewById(R.id.register_submit).performClick();
        assertEquals("验证码错误", toast());
        assertNull(shadowOf(fresh).getNextStartedActivity());
        // Types a code certain to differ from the one sent: 4321 if the sent code is 1234,
        // otherwise 1234.
        type(fresh, R.id.register_edit, sentCode(fresh, NEW).equals("1234") ? "4321" : "1234");
        fresh.findViewById(R.id.register_submit).performClick();
        assertEquals("验证码错误", toast());
        assertNull(shadowOf(fresh).getNextStartedActivity());
    }

    /** The user code screen needs a sent code, and a number the server refuses is told once. */
    @Test
    public void userCodeMustBeSentAndRefusalIsShown() {
        // The same empty-code refusal as on the register screen applies here.
        Activity verify = screen(RegisterUserCodeActivity.class, new Intent().putExtra("phone", NEW));
        type(verify, R.id.register_edit, "1");
        type(verify, R.id.register_edit, "");
        verify.findViewById(R.id.register_submit).performClick();
        assertEquals("验证码错误", toast());

        type(verify, R.id.register_edit, sentCode(verify, NEW));   // not a registered number: updateuser answers "error"
        verify.findViewById(R.id.register_submit).performClick();
        Wait.until("updateuser refused", () -> "验证失败".equals(toast()));
        assertFalse(verify.isFinishing());
    }

    @Test
    public void loginRefusesWrongPassword() {
        // A wrong password gives the ck_user refusal toast and leaves no saved phone.
        Activity login = screen(LoginActivity.class, new Intent());
        type(login, R.id.login_phone, USER);
        type(login, R.id.login_pwd, "654321");
        login.findViewById(R.id.login_submit).performClick();
        Wait.until("ck_user", () -> ShadowToast.getLatestToast() != null);
        assertEquals("手机号或密码错误", toast());
        assertEquals("", SPUtils.getUserPhone(login));
    }

    // ------------------------------------------------------------------ helpers

    private Activity screen(Class<? extends Activity> cls, Intent intent) {
        // setClass points the intent at cls, so both a bare Intent and one taken from
        // getNextStartedActivity work. setup() takes the activity through create, start and resume
        // before it is returned.
        screens.add(Robolectric.buildActivity(cls, intent.setClass(RuntimeEnvironment.getApplication(), cls)).setup());
        return screens.get(screens.size() - 1).get();
    }

    /** Taps 获取验证码 and reads the code from the message the stand-in SMS gateway kept. */
    private static String sentCode(Activity screen, String tel) {
        // The wait is needed because the code request is asynchronous. The first message to the
        // number is used, and its last four characters are the code, so a text ending in 5678
        // gives 5678.
        screen.findViewById(R.id.getCode).performClick();
        Wait.until("SMS to " + tel, () -> !messagesTo(tel).isEmpty());
        String content = messagesTo(tel).get(0);
        return content.substring(content.length() - 4);
    }

    private static List<String> messagesTo(String tel) {
        List<String> out = new ArrayList<>();
        // Each StubServer.sms() entry is read as number then text, and the number must match
        // exactly.
        for (String[] m : StubServer.sms()) {
            if (m[0].equals(tel)) out.add(m[1]);
        }
        return out;
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** ToastJoe shows its text in a custom view. */
    static String toast() {
        // Reads R.id.textToast from the latest toast's custom view. Tests that follow asynchronous
        // work wait for a toast before calling this.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.textToast)).getText().toString();
    }
}
