package selnozo.com.dlg;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import com.common.utils.RxBus;
import com.hyphenate.chat.EMClient;
import com.lanvovia.appdlg.utils.CitySaveUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import selnozo.com.dlg.login.activity.LoginActivity;

/**
 * Base of the app's tests: a fresh backend stand-in with its seed data for each test, activities
 * launched as the system would and closed after the test, and the login a user does.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    static {
        TestBackend.start();
    }

    private final List<ActivityController<?>> controllers = new ArrayList<>();

    @Before
    public void freshBackend() {
        TestBackend.restart();
    }

    /** Closes the test's activities and drops the process-wide state a new process would not have. */
    @After
    public void endProcess() {
        for (int i = controllers.size() - 1; i >= 0; i--) {
            try {
                controllers.get(i).pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already finished or destroyed by the test
            }
        }
        ReflectionHelpers.setField(RxBus.get(), "bus", new SerializedSubject<>(PublishSubject.create()));
        ReflectionHelpers.setStaticField(CitySaveUtil.class, "commonCitysBeans", null);
        ReflectionHelpers.setStaticField(CitySaveUtil.class, "selectCityBean", null);
        EMClient.getInstance().logout();
    }

    protected <T extends Activity> T launch(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        controllers.add(controller);
        return controller.get();
    }

    /** Launches the activity that the app started last; fails when it is not of the given type. */
    protected <T extends Activity> T launchStarted(Class<T> type) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (intent == null || !type.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + type.getSimpleName() + " to be started, got " + intent);
        }
        return launch(type, intent);
    }

    protected static void await(Callable<Boolean> condition) {
        TestBackend.await(condition);
    }

    protected static void click(View view) {
        view.performClick();
        TestBackend.await(() -> true);
    }

    /** The view under root showing exactly the text, or null. */
    protected static View withText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = withText(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The texts of the shown views under view, each followed by "|". */
    protected static String texts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        if (view instanceof TextView) {
            return ((TextView) view).getText() + "|";
        }
        StringBuilder out = new StringBuilder();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            out.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out.toString();
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /**
     * The login that the page launched last asked for, as a device runs it: the page stops behind
     * the login screen, gets the result and resumes.
     */
    protected void logInForResult(String phone, String password, boolean company) {
        ActivityController<?> page = controllers.get(controllers.size() - 1);
        Intent asked = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (asked == null || !LoginActivity.class.getName().equals(asked.getComponent().getClassName())) {
            throw new AssertionError("expected the login screen to be started, got " + asked);
        }
        page.pause().stop();
        logIn(phone, password, company);
        shadowOf(page.get()).receiveResult(asked, Activity.RESULT_OK, null);
        page.restart().start().resume().postResume();
        TestBackend.await(() -> true);
    }

    /** Logs in through LoginActivity as a person or a company, as a user does. */
    protected void logIn(String phone, String password, boolean company) {
        final LoginActivity login = launch(LoginActivity.class, new Intent());
        click(login.findViewById(company ? R.id.rb_login_company : R.id.rb_login_person));
        type(login, R.id.et_login_phone, phone);
        type(login, R.id.et_login_psd, password);
        click(login.findViewById(R.id.btn_login));
        await(login::isFinishing);
    }
}
