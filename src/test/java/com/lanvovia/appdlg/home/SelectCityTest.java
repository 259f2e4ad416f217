/*
 * Tests of the city picker. They check the province, hot and city lists, the city handed back as
 * the result, and the recent cities kept through CitySaveUtil across the process restarts that
 * newProcess simulates. openPicker reuses one HomeActivity, taps its city label and launches the
 * picker from the intent that tap started for a result, waiting until cities are listed. Recent
 * cities are expected newest first, and picking a city already in the list moves it to the front.
 */
package com.lanvovia.appdlg.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.lanvovia.appdlg.R;
import com.lanvovia.appdlg.home.activity.HomeActivity;
import com.lanvovia.appdlg.home.activity.SelectCityNewActivity;
import com.lanvovia.appdlg.utils.CitySaveUtil;
import com.lanvovia.data.home.model.SelectCityBean;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import java.util.Collections;
import java.util.List;

import selnozo.com.dlg.AppTestBase;

/**
 * SelectCityNewActivity. Its only opener is the city label of the job market list, which the list
 * keeps hidden; the tests tap that label as the list's code would and take the screen it starts.
 */
public class SelectCityTest extends AppTestBase {
    /**
     * The home screen is created by the first openPicker call and kept for the rest of the test.
     */
    private HomeActivity home;

    @Test
    public void provincesShowTheirCitiesAndThePickIsReturnedAndRemembered() {
        SelectCityNewActivity select = openPicker();
        await(() -> names(select, R.id.rv_province).startsWith("北京市,上海市,广东省"));
        assertEquals("北京市,上海市,广州市,深圳市,杭州市,成都市", names(select, R.id.rv_hot_city));
        // Before any province is tapped, the city list shows the cities of the first province.
        assertEquals("北京市", names(select, R.id.rv_city));
        // With no recent picks the common-city heading stays hidden.
        assertFalse(select.findViewById(R.id.tv_common_city).isShown());

        click(item(select, R.id.rv_province, "广东省"));
        assertEquals("广州市,深圳市,东莞市", names(select, R.id.rv_city));
        // The line view marks the selected province, and only on that row.
        assertTrue(item(select, R.id.rv_province, "广东省").findViewById(R.id.view_line).isShown());
        assertFalse(item(select, R.id.rv_province, "北京市").findViewById(R.id.view_line).isShown());
        click(item(select, R.id.rv_city, "深圳市"));
        assertPicked(select, "深圳市");

        SelectCityNewActivity again = openPicker();
        assertEquals("深圳市", names(again, R.id.rv_common_city));
        click(item(again, R.id.rv_hot_city, "杭州市"));
        assertPicked(again, "杭州市");

        newProcess();
        SelectCityNewActivity third = openPicker();
        // The newest pick comes first. Picking Shenzhen again moves it to the front, as the last
        // check shows.
        assertEquals("杭州市,深圳市", names(third, R.id.rv_common_city));
        click(item(third, R.id.rv_common_city, "深圳市"));
        assertPicked(third, "深圳市");
        newProcess();
        assertEquals("深圳市,杭州市", names(openPicker(), R.id.rv_common_city));
    }

    @Test
    public void recentCitiesSavedBeforeTheyWereReadOrFromTheCachedListAreKept() {
        SelectCityBean.HotCitysBean city = new SelectCityBean.HotCitysBean();
        city.setName("苏州市");
        // A list saved before the picker has ever read one is still shown after a restart.
        assertTrue(CitySaveUtil.putData(Collections.singletonList(city)));
        newProcess();
        assertEquals("苏州市", names(openPicker(), R.id.rv_common_city));

        SelectCityBean.HotCitysBean other = new SelectCityBean.HotCitysBean();
        other.setName("无锡市");
        List<SelectCityBean.HotCitysBean> cached = CitySaveUtil.getcommonCitysBeans();
        // The list read back can be changed and saved again, and the picker shows the new first
        // entry.
        cached.add(0, other);
        assertTrue(CitySaveUtil.putData(cached));
        newProcess();
        assertEquals("无锡市,苏州市", names(openPicker(), R.id.rv_common_city));
    }

    /** Taps the list's city label and takes the screen it starts for its result. */
    private SelectCityNewActivity openPicker() {
        if (home == null) {
            home = launch(HomeActivity.class, new Intent());
        }
        click(home.findViewById(R.id.tv_choose_city));
        ShadowActivity.IntentForResult started = shadowOf(home).getNextStartedActivityForResult();
        // Request code 1 is what the home screen passes when it starts the picker.
        assertEquals(1, started.requestCode);
        SelectCityNewActivity select = launch(SelectCityNewActivity.class, started.intent);
        // The wait ends once the city list has rows, so the callers can read every list at once.
        await(() -> !names(select, R.id.rv_city).isEmpty());
        return select;
    }

    private static void assertPicked(Activity select, String city) {
        assertTrue(select.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(select).getResultCode());
        // The picked city travels back under selectcity with RESULT_OK.
        assertEquals(city, shadowOf(select).getResultIntent().getStringExtra("selectcity"));
    }

    private static String names(Activity activity, int listId) {
        return rows(activity.findViewById(listId), R.id.tv_name);
    }

    private static View item(Activity activity, int listId, String name) {
        return row(activity.findViewById(listId), R.id.tv_name, name);
    }
}
