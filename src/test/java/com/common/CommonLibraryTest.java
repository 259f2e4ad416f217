/*
 * Robolectric tests that fix the behaviour the screens rely on. They cover phone and password
 * format checks, RxBus delivery by tag and type, and ACache persistence after its instance map is
 * cleared, with named stores kept apart. They also cover the load-more and click positions of
 * AddressSelectMapAdapter. The RxBus and ACache tests go through the shared instances their get
 * methods return.
 */
package com.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.common.cache.ACache;
import com.common.utils.RxBus;
import com.common.utils.StringUtils;
import com.lanvovia.appdlg.R;
import com.lanvovia.appdlg.oddjob.adapter.AddressSelectMapAdapter;
import com.lanvovia.data.oddjob.model.ReleaseOddJobBean;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import rx.Subscription;
import selnozo.com.dlg.AppTestBase;

/** The com.common rules the screens rest on. */
public class CommonLibraryTest extends AppTestBase {

    @Test
    public void phoneNumbersAndPasswordsAreChecked() {
        // Valid numbers have 11 digits with an accepted prefix. 128 fails on the prefix, ten and
        // twelve digits fail on length, and inner spaces fail, which is why LoginActivity strips
        // spaces first.
        assertTrue(StringUtils.isPhoneNumber("13800000001"));
        assertTrue(StringUtils.isPhoneNumber("19912345678"));
        assertFalse(StringUtils.isPhoneNumber("12800000001"));
        assertFalse(StringUtils.isPhoneNumber("1380000000"));
        assertFalse(StringUtils.isPhoneNumber("138000000011"));
        assertFalse(StringUtils.isPhoneNumber("138 0000 0001"));
        assertFalse(StringUtils.isPhoneNumber(null));

        // Six and sixteen characters pass. Five or seventeen characters fail, as do a space, an
        // underscore or null.
        assertTrue(StringUtils.isPassWord("abc123"));
        assertTrue(StringUtils.isPassWord("ABCdef0123456789"));
        assertFalse(StringUtils.isPassWord("abc12"));
        assertFalse(StringUtils.isPassWord("ABCdef01234567890"));
        assertFalse(StringUtils.isPassWord("abc 123"));
        assertFalse(StringUtils.isPassWord("abc_123"));
        assertFalse(StringUtils.isPassWord(null));
    }

    @Test
    public void rxBusDeliversByTagAndTypeToCurrentSubscribers() {
        List<Object> got = new ArrayList<>();
        // This is posted before anyone subscribes and is never delivered, because the bus does not
        // replay.
        RxBus.get().post("tag", "before");
        Subscription strings = RxBus.get().register("tag", String.class).subscribe(got::add);
        RxBus.get().register2("tag", Integer.class).subscribe(got::add);
        RxBus.get().post("tag", "a");
        RxBus.get().post("other", "b");
        RxBus.get().post("tag", 1);
        strings.unsubscribe();
        RxBus.get().post("tag", "c");
        // Trace: "a" reaches the String subscriber, "b" has another tag, 1 reaches only the
        // Integer subscriber, and "c" arrives after the String subscriber left, so only "a" and 1
        // are collected.
        assertEquals(Arrays.asList("a", 1), got);
    }

    @Test
    public void aCacheValuesOutliveTheInstanceAndStayInTheirStore() {
        Context app = RuntimeEnvironment.getApplication();
        ReleaseOddJobBean draft = new ReleaseOddJobBean();
        draft.setTask_title("周末搬家帮手");
        // The draft list goes into the named "dlg_data" store and the remaining values into the
        // default store.
        ACache.get(app, "dlg_data").put("drafts", new ArrayList<>(Arrays.asList(draft)));
        ACache.get(app).put("my_user_id", "1001");
        ACache.get(app).put("user_role", "1");
        ACache.get(app).remove("user_role");
        ACache first = ACache.get(app);

        ((Map<?, ?>) ReflectionHelpers.getStaticField(ACache.class, "CACHES")).clear();
        // Clearing the static CACHES map drops the held instances, so get builds a new one that
        // must read the values back from storage.
        ACache fresh = ACache.get(app);
        assertNotSame(first, fresh);
        assertEquals("1001", fresh.getAsString("my_user_id"));
        // For a removed key, getAsString gives null while getControllerString gives an empty
        // string.
        assertNull(fresh.getAsString("user_role"));
        assertEquals("", fresh.getControllerString("user_role"));
        // The default store cannot see the drafts written to "dlg_data".
        assertNull(fresh.getAsObject("drafts"));
        List<?> drafts = (List<?>) ACache.get(app, "dlg_data").getAsObject("drafts");
        assertEquals("周末搬家帮手", ((ReleaseOddJobBean) drafts.get(0)).getTask_title());
    }

    @Test
    public void loadMoreFiresOnceForTheDataAndClicksGiveDataIndices() {
        Activity host = launch(Activity.class, new Intent());
        RecyclerView list = new RecyclerView(host);
        list.setLayoutManager(new LinearLayoutManager(host));
        ArrayList<PoiItem> places = new ArrayList<>(Arrays.asList(place("人民广场"), place("静安寺"), place("陆家嘴")));
        AddressSelectMapAdapter adapter = new AddressSelectMapAdapter(host, list, places, R.layout.item_address_select_map);
        int[] loads = {0};
        List<Integer> clicks = new ArrayList<>();
        adapter.setOnLoadMoreListener(() -> loads[0]++);
        adapter.setOnItemClickListener((view, position) -> clicks.add(position));
        list.setAdapter(adapter);
        host.setContentView(list);
        idle();
        // Three places give four children, the three rows plus a load-more footer, and the first
        // layout fires the listener once.
        assertEquals(1, loads[0]);
        assertEquals(4, list.getChildCount());

        // Refreshing the same data does not fire again. completeLoadMore removes the footer,
        // leaving three children. A fourth place plus a notify then fires the second load.
        adapter.notifyDataSetChanged();
        idle();
        adapter.completeLoadMore();
        idle();
        assertEquals(1, loads[0]);
        assertEquals(3, list.getChildCount());
        places.add(place("外滩"));
        adapter.notifyDataSetChanged();
        idle();
        assertEquals(2, loads[0]);

        // Children 1 and 3 report data positions 1 and 3. Child 4 is the footer and reports
        // nothing.
        list.getChildAt(1).performClick();
        list.getChildAt(3).performClick();
        list.getChildAt(4).performClick();
        assertEquals(Arrays.asList(1, 3), clicks);
        // Child 3 now shows the place added after the first load.
        assertEquals("外滩", ((TextView) list.getChildAt(3).findViewById(R.id.searcher_address_name)).getText().toString());
    }

    /**
     * Every place shares one point, and the given text serves as both of its string fields.
     */
    private static PoiItem place(String title) {
        return new PoiItem(title, new LatLonPoint(31.23, 121.47), title, "上海市");
    }

    /**
     * Runs the main looper's queued tasks so layout and posted callbacks finish before the next
     * assertion.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
