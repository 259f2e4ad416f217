package selnozo.com.dlg.login.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import cn.jpush.android.api.JPushInterface;

import com.common.cache.ACache;
import com.lanvovia.appdlg.HomeTestBase;
import com.lanvovia.appdlg.home.activity.HomeActivity;
import com.lanvovia.appdlg.user.activity.IncUserInfoActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.time.Duration;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import selnozo.com.dlg.R;

/** Register and reset the password from the login screen, as a user does from the home screen. */
public class RegisterAndResetTest extends HomeTestBase {
    /**
     * Set by open; register and reset finish on this same home instance, so the tests await its
     * tab texts rather than starting a new one.
     */
    private HomeActivity home;

    @Test
    public void aNewPersonRegistersWithAnSmsCodeSetsAPasswordAndLogsInWithIt() {
        // open has already typed the seeded person phone, so the new number is typed over it
        // before a code is requested.
        RegisterActivity register = open(R.id.tv_login_register, false, RegisterActivity.class);
        type(register, R.id.phone_text, "15912345678");
        type(register, R.id.code_text, smsCode(register, R.id.getcode_layout, "15912345678"));

        // A successful register also logs the person in: the first tab label switches, the push
        // alias becomes the new user id, a token and role 1 are cached, and the password screen is
        // started for a person.
        assertEquals("注册成功", toastOn(register, R.id.btn_next));
        await(() -> tabTexts(home).startsWith("接单"));
        ACache cache = ACache.get(register);
        String id = cache.getAsString("my_user_id");
        assertEquals(id, JPushInterface.getAlias());
        assertFalse(cache.getAsString("access_token").isEmpty());
        assertEquals("1", cache.getAsString("user_role"));
        Intent next = nextStarted(SettingLoginPwdActivity.class);
        assertEquals("person", next.getStringExtra("isfrom"));
        assertEquals("15912345678", next.getStringExtra("phone"));

        // The password checks run in order: empty, then length (pw123 has 5 characters, under 6),
        // then the two fields must match, and only then does the password get set.
        SettingLoginPwdActivity setting = launch(SettingLoginPwdActivity.class, next);
        assertEquals("请输入密码", toastOn(setting, R.id.btn_next));
        type(setting, R.id.psd_text, "pw123");
        assertEquals("请输入6-16位密码", toastOn(setting, R.id.btn_next));
        type(setting, R.id.psd_text, "pw123456");
        type(setting, R.id.psd_again_text, "pw123465");
        assertEquals("两次输入的密码不一致", toastOn(setting, R.id.btn_next));
        type(setting, R.id.psd_again_text, "pw123456");
        assertEquals("密码设置成功", toastOn(setting, R.id.btn_next));
        nextStarted(HomeActivity.class);
        assertEquals("1", cache.getAsString("no_or_yes_pwd"));

        // Tab 4 holds the logout button; after it the first tab returns to the guest label, and
        // the new password must then log in.
        click(tab(home, 4));
        click(home.findViewById(com.lanvovia.appdlg.R.id.btn_mine_login));
        await(() -> tabTexts(home).startsWith("扩散"));
        logIn("15912345678", "pw123456", false);
        await(() -> tabTexts(home).startsWith("接单"));
    }

    @Test
    public void aCompanyRegistersAsAnEnterprise() {
        RegisterActivity register = open(R.id.tv_login_register, true, RegisterActivity.class);
        // The phone is typed with spaces, yet the printed code is matched for the bare 11 digits,
        // so the test expects the spaces to be dropped before the number reaches the server.
        type(register, R.id.phone_text, "138 1111 3333");
        type(register, R.id.code_text, smsCode(register, R.id.getcode_layout, "13811113333"));

        assertEquals("注册成功", toastOn(register, R.id.btn_next));
        // A company lands on a different first tab with role 3, and after setting a password goes
        // on to the company info screen with isForm set to login.
        await(() -> tabTexts(home).startsWith("操作台"));
        assertEquals("3", ACache.get(register).getAsString("user_role"));
        SettingLoginPwdActivity setting = launchStarted(SettingLoginPwdActivity.class);
        type(setting, R.id.psd_text, "pw123456");
        type(setting, R.id.psd_again_text, "pw123456");
        assertEquals("密码设置成功", toastOn(setting, R.id.btn_next));
        assertEquals("login", nextStarted(IncUserInfoActivity.class).getStringExtra("isForm"));
    }

    @Test
    public void registerChecksTheInputsInOrderAndTheServerChecksTheCode() {
        RegisterActivity register = open(R.id.tv_login_register, false, RegisterActivity.class);
        // Pressed before any SMS send, next asks for a code first, even though open prefilled a
        // valid phone.
        assertEquals("请先发送验证码", toastOn(register, R.id.btn_next));
        type(register, R.id.phone_text, "");
        assertEquals("请输入手机号码", toastOn(register, R.id.getcode_layout));
        assertEquals("请输入手机号码", toastOn(register, R.id.lin_yuyin));
        // Eleven digits are not enough: 128 is not an accepted prefix, so both the SMS and the
        // voice buttons reject it.
        type(register, R.id.phone_text, "12811112222");
        assertEquals("请输入正确的电话号码", toastOn(register, R.id.getcode_layout));
        assertEquals("请输入正确的电话号码", toastOn(register, R.id.lin_yuyin));

        type(register, R.id.phone_text, "13811112222");
        // The voice-call request toasts but does not count as a sent code; next still asks for
        // one.
        assertEquals("请注意接听语音电话 获取验证码", toastOn(register, R.id.lin_yuyin));
        assertEquals("请先发送验证码", toastOn(register, R.id.btn_next));
        String code = smsCode(register, R.id.getcode_layout, "13811112222");
        // After sending, the button shows a 60 second countdown and is disabled, so it cannot send
        // again meanwhile.
        assertEquals("60秒后|", texts(register.findViewById(R.id.getcode_layout)));
        assertFalse(register.findViewById(R.id.getcode_layout).isEnabled());
        assertEquals("请输入验证码", toastOn(register, R.id.btn_next));
        // Picks a six-digit code that differs from the real one, whatever was generated.
        type(register, R.id.code_text, code.equals("000000") ? "111111" : "000000");
        // With a code present, next checks the phone again (empty, then ten digits) before the
        // server rejects the wrong code, and the button stays usable after that failure.
        type(register, R.id.phone_text, "");
        assertEquals("请输入手机号码", toastOn(register, R.id.btn_next));
        type(register, R.id.phone_text, "1381111222");
        assertEquals("请输入正确的电话号码", toastOn(register, R.id.btn_next));
        type(register, R.id.phone_text, "13811112222");
        assertEquals("验证码错误", toastOn(register, R.id.btn_next));
        assertTrue(register.findViewById(R.id.btn_next).isClickable());

        // Advancing the main looper clock 61 seconds runs the countdown past zero, so the button
        // offers a new code and is enabled again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals("重新获取|", texts(register.findViewById(R.id.getcode_layout)));
        assertTrue(register.findViewById(R.id.getcode_layout).isEnabled());
    }

    @Test
    public void aForgottenPasswordIsResetWithACodeAndTheNewOneLogsIn() {
        PersonResetPsdActivity reset = open(R.id.tv_login_forget, false, PersonResetPsdActivity.class);
        // The login phone carries over to the reset screen, shown grouped 3-4-4 with spaces.
        assertEquals("138 0000 0001", text(reset.findViewById(R.id.phone_text)));
        type(reset, R.id.code_text, smsCode(reset, R.id.getcode_layout, "13800000001"));
        type(reset, R.id.psd_text, "abc654321");

        // A successful reset starts the login screen, where the new password must work.
        assertEquals("密码修改成功，请重新登录", resetTap(reset));
        LoginActivity login = launchStarted(LoginActivity.class);
        type(login, R.id.et_login_phone, "13800000001");
        type(login, R.id.et_login_psd, "abc654321");
        click(login.findViewById(R.id.btn_login));
        await(() -> tabTexts(home).startsWith("接单"));
    }

    @Test
    public void resetChecksTheInputsAndTheServerChecksTheCode() {
        // Company mode with the seeded company phone; each field is then emptied or made invalid
        // to hit the checks in order: phone, its format, code, password, its 6-16 length (abc12
        // has 5), and only then the server's code check, which fails because 000000 was never
        // sent.
        PersonResetPsdActivity reset = open(R.id.tv_login_forget, true, PersonResetPsdActivity.class);
        type(reset, R.id.phone_text, "");
        assertEquals("请输入手机号码", toastOn(reset, R.id.getcode_layout));
        assertEquals("请输入手机号码", resetTap(reset));
        type(reset, R.id.phone_text, "1390000000");
        assertEquals("请输入正确的电话号码", toastOn(reset, R.id.lin_yuyin));
        assertEquals("请输入正确的电话号码", resetTap(reset));
        type(reset, R.id.phone_text, "13900000002");
        assertEquals("请输入验证码", resetTap(reset));
        type(reset, R.id.code_text, "000000");
        assertEquals("请输入密码", resetTap(reset));
        type(reset, R.id.psd_text, "abc12");
        assertEquals("请输入6-16位密码", resetTap(reset));
        type(reset, R.id.psd_text, "abc123");
        assertEquals("验证码错误", resetTap(reset));
    }

    /** From the home screen: the 雇人 tab asks a guest to log in; there the person or company taps the given link. */
    private <T extends Activity> T open(int link, boolean company, Class<T> screen) {
        // For a guest, tab 3 starts the login screen.
        home = startHome();
        click(tab(home, 3));
        LoginActivity login = launchStarted(LoginActivity.class);
        click(login.findViewById(company ? R.id.rb_login_company : R.id.rb_login_person));
        // Seeded accounts, so the reset flows begin with a registered number already filled in.
        type(login, R.id.et_login_phone, company ? "13900000002" : "13800000001");
        click(login.findViewById(link));
        return launchStarted(screen);
    }

    /** Taps the view and returns the toast it leads to. */
    private static String toastOn(Activity activity, int id) {
        // Clearing the shadow toasts first means the count only turns positive for a toast shown
        // after this tap.
        ShadowToast.reset();
        click(activity.findViewById(id));
        await(() -> ShadowToast.shownToastCount() > 0);
        return ShadowToast.getTextOfLatestToast();
    }

    /** Taps 重置密码 after the half second its double-tap guard asks for. */
    private static String resetTap(PersonResetPsdActivity reset) {
        // The guard ignores a tap within half a second of the previous one, so without this wait
        // no toast would come and toastOn's wait would fail.
        waitOutTapGuard();
        return toastOn(reset, R.id.btn_next);
    }

    /** Taps the send button and returns the code the server printed for the phone. */
    private static String smsCode(Activity activity, int send, String phone) {
        // System.out is swapped only for this tap and restored in finally, so a failed assertion
        // still puts the real stream back; autoflush makes the printed code reach the buffer as it
        // is written.
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        try {
            assertEquals("验证码发送成功", toastOn(activity, send));
        } finally {
            System.setOut(out);
        }
        // The capture covers just this tap, so earlier sends for the same phone cannot be matched.
        Matcher code = Pattern.compile("SMS code for " + phone + ": (\\d{6})").matcher(printed.toString());
        assertTrue(code.find());
        return code.group(1);
    }
}
