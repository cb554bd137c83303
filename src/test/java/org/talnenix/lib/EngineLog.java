package org.talnenix.lib;

import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.shadows.ShadowLog;

/** What the engine stand-in (stubs/engine) was told, one line a native call. */
final class EngineLog {

    private EngineLog() {}

    static List<String> lines() {
        List<String> lines = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("engine")) {
            lines.add(item.msg);
        }
        return lines;
    }

    static int count(String line) {
        int count = 0;
        for (String each : lines()) {
            if (each.equals(line)) {
                count++;
            }
        }
        return count;
    }

    /** Waits up to ten seconds for a line that starts with the prefix, for calls from other threads. */
    static String await(String prefix) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            for (String line : lines()) {
                if (line.startsWith(prefix)) {
                    return line;
                }
            }
            Thread.sleep(100);
        }
        fail("the engine never got " + prefix + " in " + lines());
        return null;
    }
}
