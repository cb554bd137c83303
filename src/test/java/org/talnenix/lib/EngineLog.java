package org.talnenix.lib;

import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.shadows.ShadowLog;

/** What the engine stand-in (stubs/engine) was told, one line a native call. */
final class EngineLog {

    private EngineLog() {}

    /**
     * Lines logged under the tag "engine" that start with prefix; an empty prefix gives all of
     * them.
     */
    static List<String> lines(String prefix) {
        List<String> lines = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("engine")) {
            if (item.msg.startsWith(prefix)) {
                lines.add(item.msg);
            }
        }
        return lines;
    }

    /** Waits up to ten seconds, for calls from other threads, for count lines with the prefix. */
    static void await(String prefix, int count) throws InterruptedException {
        // 100 polls of 100 ms make the ten seconds; the count is read again after the loop, so the
        // last poll still counts.
        for (int i = 0; i < 100 && lines(prefix).size() < count; i++) {
            Thread.sleep(100);
        }
        assertTrue(count + " of " + prefix + " in " + lines(""), lines(prefix).size() >= count);
    }
}
