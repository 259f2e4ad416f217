package com.lanvovia.appdlg;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanvovia.appdlg.home.activity.HomeActivity;

import org.robolectric.RuntimeEnvironment;

import selnozo.com.dlg.AppTestBase;

/** Starts the app at HomeActivity and logs in from the screens that ask for it, as a device runs them. */
public abstract class HomeTestBase extends AppTestBase {
    protected static final String COMPANY = "13900000002";
    protected HomeActivity startHome() {
        return launch(HomeActivity.class, new Intent());
    }

    protected HomeActivity homeAsEnterprise() {
        HomeActivity activity = startHome();
        logIn(COMPANY, "123456", true);
        await(() -> tabText(activity, 0).equals("操作台"));
        return activity;
    }

    protected void logInForResult(String phone, boolean company) {
        logInForResult(phone, "123456", company);
    }

    protected static void tab(HomeActivity activity, int index) {
        click(((ViewGroup) activity.findViewById(R.id.ll_home_tabs)).getChildAt(index));
    }

    protected static String tabText(HomeActivity activity, int index) {
        return text(((ViewGroup) activity.findViewById(R.id.ll_home_tabs)).getChildAt(index), R.id.tv_tab_text);
    }

    protected static Intent nextStarted(Class<?> type) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (intent == null || !type.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + type.getSimpleName() + " to be started, got " + intent);
        }
        return intent;
    }

    /** The view of the first fragment of the type in the activity or its fragments. */
    protected static View page(FragmentActivity activity, Class<?> type) {
        return find(activity.getSupportFragmentManager().getFragments(), type).getView();
    }

    private static Fragment find(java.util.List<Fragment> fragments, Class<?> type) {
        for (Fragment f : fragments) {
            Fragment found = type.isInstance(f) ? f : find(f.getChildFragmentManager().getFragments(), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    protected static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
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

    protected static View row(ViewGroup list, int id, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View v = list.getChildAt(i).findViewById(id);
            if (v != null && text.equals(((TextView) v).getText().toString())) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + text + " in " + rows(list, id));
    }

    /** The texts of the shown dialog, "" when none shows. */
    protected static String dialogTexts() {
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? texts(dialog.getWindow().getDecorView()) : "";
    }

    /** Taps the view with the text in the shown dialog (a button of an AlertView). */
    protected static void clickInDialog(String text) {
        click(withText(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), text));
    }

}
