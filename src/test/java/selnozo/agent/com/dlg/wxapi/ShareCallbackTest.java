package selnozo.agent.com.dlg.wxapi;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import selnozo.com.dlg.AppTestBase;

/** WeChat and Weibo call the app back on these exported screens, which start and close at once. */
public class ShareCallbackTest extends AppTestBase {

    @Test
    public void theShareCallbacksStartAndFinish() {
        for (Class<? extends Activity> type : Arrays.asList(WXEntryActivity.class, WBShareActivity.class)) {
            Intent callback = new Intent(RuntimeEnvironment.getApplication(), type);
            assertTrue(RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(callback, 0).activityInfo.exported);
            assertTrue(launch(type, callback).isFinishing());
        }
    }
}
