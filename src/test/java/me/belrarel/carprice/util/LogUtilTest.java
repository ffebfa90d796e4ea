/*
 * Checks LogUtil's level filter, reading messages back from Robolectric's ShadowLog by tag: at
 * WARN only w and e reach the log, and NOTHING silences even e.
 */
package me.belrarel.carprice.util;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LogUtilTest {

    @After
    public void resetLevel() {
        // The level is static and outlives this test, so it is put back to VERBOSE after each one.
        LogUtil.setLevel(LogUtil.VERBOSE);
    }

    @Test
    public void printsMessagesAtOrAboveTheLevel() {
        LogUtil.setLevel(LogUtil.WARN);
        LogUtil.v("T", "v");
        LogUtil.d("T", "d");
        LogUtil.i("T", "i");
        LogUtil.w("T", "w");
        LogUtil.e("T", "e");
        LogUtil.setLevel(LogUtil.NOTHING);
        LogUtil.e("T", "silenced");
        List<String> printed = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("T")) printed.add(item.msg);
        assertEquals("[w, e]", printed.toString());
    }
}
