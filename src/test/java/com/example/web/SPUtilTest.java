/*
 * Round-trips one value of each supported type through SPUtil, each read with a default of the
 * same type. It then checks that a double is kept as text and read back as that text when the
 * default is a String.
 */
package com.example.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SPUtilTest {

    @Test
    public void valuesComeBackAsTheirTypeOrText() {
        Context context = RuntimeEnvironment.getApplication();
        List<Object> values = Arrays.asList("text", 7, true, 1.5f, 9L);
        List<Object> defaults = Arrays.asList("", 0, false, 0f, 0L);
        for (int i = 0; i < values.size(); i++) {
            SPUtil.putPreference(context, "k" + i, values.get(i));
            assertEquals(values.get(i), SPUtil.getPreference(context, "k" + i, defaults.get(i)));
        }
        SPUtil.putPreference(context, "other", 2.5d);
        assertEquals("2.5", SPUtil.getPreference(context, "other", ""));
        // With a Double default the read gives null, so the default's type selects how the value
        // is read, and doubles come back only as text.
        assertNull(SPUtil.getPreference(context, "other", 0d));
    }
}
