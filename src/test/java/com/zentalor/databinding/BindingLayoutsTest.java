/*
 * Finds every generated binding class by listing the folder that holds one known binding's
 * compiled class, then calls each class's static inflate and bind by reflection. Inflation uses a
 * themed inflater. Failures are gathered rather than thrown, so one run reports every broken
 * layout at once. A floor on the bound count stops the test from passing when the scan finds too
 * few classes.
 */
package com.zentalor.databinding;

import android.content.Context;
import android.view.LayoutInflater;

import androidx.test.core.app.ApplicationProvider;
import androidx.viewbinding.ViewBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Every ViewBinding class inflates its layout and binds it: each layout holds the views its binding needs. */
@RunWith(RobolectricTestRunner.class)
public class BindingLayoutsTest {

    @Test
    public void everyBindingInflatesAndBindsItsLayout() throws Exception {
        // Wrapping the application context in the app theme lets layouts that resolve theme
        // attributes inflate.
        Context context = new androidx.appcompat.view.ContextThemeWrapper(
                ApplicationProvider.getApplicationContext(), com.zentalor.R.style.AppTheme);
        LayoutInflater inflater = LayoutInflater.from(context);
        // Turns a class resource into a directory on disk, so this only works when test classes
        // load from a folder, not from a jar.
        File dir = new File(BindingLayoutsTest.class.getResource("HomeActivityBinding.class").toURI()).getParentFile();
        List<String> failed = new ArrayList<>();
        int bound = 0;
        for (String name : dir.list()) {
            // Nested classes (names containing $) and every file not ending in Binding.class are
            // skipped.
            if (!name.endsWith("Binding.class") || name.contains("$")) continue;
            Class<?> cls = Class.forName("com.zentalor.databinding." + name.replace(".class", ""));
            Method inflate = cls.getMethod("inflate", LayoutInflater.class);
            try {
                // inflate is static, so the receiver is null; an exception thrown inside it
                // arrives wrapped by Method.invoke.
                ViewBinding binding = (ViewBinding) inflate.invoke(null, inflater);
                cls.getMethod("bind", android.view.View.class).invoke(null, binding.getRoot());
                bound++;
            } catch (Exception e) {
                // Unwrapping the invocation exception makes the report show the real inflate or
                // bind error.
                Throwable cause = e.getCause() != null ? e.getCause() : e;
                failed.add(cls.getSimpleName() + ": " + cause);
            }
        }
        // The joined failure list is the assertion message, one line per failing class.
        assertEquals(String.join("\n", failed), 0, failed.size());
        // Guards against a scan that silently matched only a few classes.
        assertTrue(bound >= 200);
    }
}
