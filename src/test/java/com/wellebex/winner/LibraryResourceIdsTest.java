/*
 * Uses reflection to walk each listed R class. For every static int field in its nested type
 * classes, it asks the application's Resources for that id's type and entry name and asserts they
 * equal the nested class name and the field name. The count guards against a walk that checks
 * almost nothing, and a string lookup plus a layout inflation confirm that one library's ids reach
 * real resources.
 */
package com.wellebex.winner;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The library code finds its resources through hand-written R classes: each of their ids must name the same resource in the packed table. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LibraryResourceIdsTest {

    private static final Class<?>[] HAND_WRITTEN = {com.wellebex.gmubase.R.class, com.wellebex.qualerex.R.class,
            com.wellebex.obmanychat.R.class, com.wellebex.imageacquisition.R.class, com.wellebex.webgmu.R.class,
            com.wellebex.frameworkgmu.R.class, com.wellebex.plugin.R.class};

    @Test
    public void handWrittenIdsNameTheirResources() throws Exception {
        Resources res = RuntimeEnvironment.getApplication().getResources();
        int checked = 0;
        for (Class<?> r : HAND_WRITTEN) {
            for (Class<?> type : r.getDeclaredClasses()) {
                // Fields in styleable are attribute arrays and index offsets, not resource ids, so
                // they would not resolve to a type/entry pair.
                if (type.getSimpleName().equals("styleable")) {
                    continue;
                }
                for (Field f : type.getDeclaredFields()) {
                    if (!Modifier.isStatic(f.getModifiers()) || f.getType() != int.class) {
                        continue;
                    }
                    int id = f.getInt(null);
                    // For example, gmubase R.string.hlgb_app_name must resolve to
                    // string/hlgb_app_name, and the message names the field that failed.
                    assertEquals(r.getName() + "." + type.getSimpleName() + "." + f.getName(),
                            type.getSimpleName() + "/" + f.getName(), res.getResourceTypeName(id) + "/" + res.getResourceEntryName(id));
                    checked++;
                }
            }
        }
        assertEquals(true, checked > 400);
        assertEquals(true, res.getString(com.wellebex.gmubase.R.string.hlgb_app_name).length() > 0);
        View dialog = LayoutInflater.from(RuntimeEnvironment.getApplication()).inflate(com.wellebex.gmubase.R.layout.hlgb_vw_header, null);
        assertEquals(true, dialog != null);
    }
}
