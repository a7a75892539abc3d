package com.my.aihhy.junk;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;

import com.my.aihhy.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JunkActivityTest {

    @Test
    public void stubActivityShowsItsLayout() {
        Activity activity = Robolectric.buildActivity(StubActivity.class).setup().get();
        assertNotNull(activity.findViewById(android.R.id.content));
        assertNotNull(activity.getLayoutInflater().inflate(R.layout.junk_com_my_aihhy_bovtjab26_activity_pphaea0, null));
    }
}
