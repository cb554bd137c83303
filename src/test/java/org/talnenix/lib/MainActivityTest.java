package org.talnenix.lib;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.LayoutInflater;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startShowsTheMainLayoutAndStartsTheEngine() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        View content = shadowOf(activity).getContentView();
        // Only the root view's class is compared, because inflating the layout again gives new
        // view objects.
        assertEquals(LayoutInflater.from(activity).inflate(R.layout.main, null).getClass(), content.getClass());
        assertEquals(activity.getString(R.string.app_name), activity.getTitle().toString());
        assertEquals(1, EngineLog.lines("cppInit(GOOGLE)").size());
        assertEquals(1, EngineLog.lines("SIODROID_init()").size());
    }
}
