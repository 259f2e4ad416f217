package selnozo.com.dlg;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import com.alibaba.fastjson.JSON;
import com.common.utils.RxBus;
import com.hyphenate.chat.EMClient;
import com.lanvovia.appdlg.utils.CitySaveUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import selnozo.com.dlg.login.activity.LoginActivity;

/**
 * Base of the app's tests: a fresh backend stand-in with its seed data for each test, activities
 * launched as the system would and closed after the test, the login a user does, and what a user
 * sees and taps on the screens, dialogs and popups.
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
        newProcess();
    }

    /** What a new process has: the saved files, but no cached lists, bus subscribers or IM login. */
    protected static void newProcess() {
        ReflectionHelpers.setField(RxBus.get(), "bus", new SerializedSubject<>(PublishSubject.create()));
        ReflectionHelpers.setStaticField(CitySaveUtil.class, "commonCitysBeans", null);
        ReflectionHelpers.setStaticField(CitySaveUtil.class, "selectCityBean", null);
        EMClient.getInstance().logout();
    }

    /**
     * The tests' screens run above HomeActivity, the launcher (which reads none of this): only a
     * screen started to clear its task is the task's root.
     */
    protected <T extends Activity> T launch(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        controllers.add(controller);
        shadowOf(controller.get()).setIsTaskRoot((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        return controller.get();
    }

    /** The intent of the activity that the app started last; fails when it is not of the given type. */
    protected static Intent nextStarted(Class<?> type) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (intent == null || !type.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + type.getSimpleName() + " to be started, got " + intent);
        }
        return intent;
    }

    /** Launches the activity that the app started last; fails when it is not of the given type. */
    protected <T extends Activity> T launchStarted(Class<T> type) {
        return launch(type, nextStarted(type));
    }

    /** Waits for the app to start an activity (a reply from the server may come first) and launches it. */
    protected <T extends Activity> T awaitStarted(Class<T> type) {
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return launchStarted(type);
    }

    protected static void await(Callable<Boolean> condition) {
        TestBackend.await(condition);
    }

    protected static void click(View view) {
        view.performClick();
        TestBackend.await(() -> true);
    }

    /** Waits out the half second in which the app's buttons ignore a second tap. */
    protected static void waitOutTapGuard() {
        try {
            Thread.sleep(510);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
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

    /** The text of the TextView, null when there is no view (yet). */
    protected static String text(View view) {
        return view == null ? null : ((TextView) view).getText().toString();
    }

    /** The texts of the view id in each shown row, joined by ",". */
    protected static String rows(ViewGroup list, int id) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            View v = list.getChildAt(i).findViewById(id);
            if (v != null) {
                out.append(out.length() == 0 ? "" : ",").append(((TextView) v).getText());
            }
        }
        return out.toString();
    }

    /** The shown row whose view id has the text. */
    protected static View row(ViewGroup list, int id, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View v = list.getChildAt(i).findViewById(id);
            if (v != null && text.equals(((TextView) v).getText().toString())) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + text + " in " + rows(list, id));
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    protected static void type(Dialog dialog, int id, String text) {
        ((TextView) dialog.findViewById(id)).setText(text);
    }

    /** The texts of the shown dialog, "" when none shows. */
    protected static String dialogTexts() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? texts(dialog.getWindow().getDecorView()) : "";
    }

    /** Taps the view with the text in the shown dialog (a button of an AlertView, an item of a sheet). */
    protected static void clickInDialog(String text) {
        click(withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text));
    }

    protected static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** The user refuses the runtime permissions that the activity asks for through RxPermissions. */
    protected static void refusePermissions(Activity activity, String... permissions) {
        int[] refused = new int[permissions.length];
        Arrays.fill(refused, PackageManager.PERMISSION_DENIED);
        activity.getFragmentManager().findFragmentByTag("RxPermissions").onRequestPermissionsResult(42, permissions, refused);
    }

    /**
     * The login that the page asked for, as a device runs it: the page stops behind the login
     * screen, gets the result and resumes.
     */
    protected void logInForResult(Activity page, String phone, boolean company) {
        Intent asked = nextStarted(LoginActivity.class);
        ActivityController<?> controller = null;
        for (ActivityController<?> c : controllers) {
            if (c.get() == page) {
                controller = c;
            }
        }
        controller.pause().stop();
        logIn(phone, "123456", company);
        shadowOf(page).receiveResult(asked, Activity.RESULT_OK, null);
        controller.restart().start().resume().postResume();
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

    /** The link the backend gives the user (password 123456) on share/create, as the app asks for it when sharing. */
    protected static String shareLink(String phone, String id, String type) throws Exception {
        String cookie = backend("user/login", "{\"phone\":\"" + phone + "\",\"password\":\"123456\"}", "")[0];
        String body = backend("share/create", "{\"id\":\"" + id + "\",\"type\":\"" + type + "\"}", cookie)[1];
        return JSON.parseObject(body).getJSONObject("body").getJSONObject("data").getString("sharelink");
    }

    /** A call to the backend past the app (data for a test, not a step under test): {Set-Cookie, body}. */
    protected static String[] backend(String path, String json, String cookie) throws Exception {
        Request request = new Request.Builder().url(System.getProperty("dlg.base.url") + path).header("Cookie", cookie)
                .post(RequestBody.create(MediaType.parse("application/json"), json)).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return new String[]{response.header("Set-Cookie"), response.body().string()};
        }
    }
}
