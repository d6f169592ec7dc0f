/*
 * Inflates each layout that the app defines in its own src/main/res/layout folder, using a context
 * themed with AppTheme. It collects every failure in one list, so a single run reports all broken
 * layouts.
 */
package com.zalvotro.photon;

import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertTrue;

/** Every layout of the app inflates from the app's resource APK, custom views included. */
@RunWith(RobolectricTestRunner.class)
public class LayoutsTest {

    @Test
    public void everyLayoutInflates() throws Exception {
        // Without the AppTheme wrapper, layouts whose attributes point at theme values would fail
        // to inflate.
        ContextThemeWrapper context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        LayoutInflater inflater = LayoutInflater.from(context);
        List<String> failed = new ArrayList<>();
        for (Field field : R.layout.class.getFields()) {
            // R.layout also lists merged library layouts, so only names backed by a file in the
            // app's folder are checked. The path is relative to the test's working directory.
            if (!new File("src/main/res/layout", field.getName() + ".xml").exists()) {
                continue; // the libraries' layouts
            }
            try {
                // The FrameLayout parent supplies layout params, and attachToRoot false keeps the
                // view unattached.
                inflater.inflate(field.getInt(null), new FrameLayout(context), false);
            } catch (RuntimeException e) {
                failed.add(field.getName() + ": " + e);
            }
        }
        assertTrue(failed.toString(), failed.isEmpty());
    }
}
