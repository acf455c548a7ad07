/*
 * Builds a ConfigEntity from its field defaults, then overrides each public instance field that is
 * an int, boolean or String and whose name is a key in the private AnyChatConfig preferences. Each
 * field is matched to its preference by reflection, so renaming a field changes the key it reads.
 */
package com.wellebex.obmanychat.config;

import android.content.Context;
import android.content.SharedPreferences;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * 视频参数：ConfigEntity的默认值，被偏好设置AnyChatConfig中同名的值覆盖
 */
public class ConfigService {
    private static final String PREFS = "AnyChatConfig";

    public static ConfigEntity getConfig(Context context) {
        ConfigEntity entity = new ConfigEntity();
        SharedPreferences sp = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        for (Field f : ConfigEntity.class.getFields()) {
            // Static fields, and keys absent from the preferences, keep the entity's default.
            if (Modifier.isStatic(f.getModifiers()) || !sp.contains(f.getName())) {
                continue;
            }
            try {
                // Fields of other types keep their defaults. A stored value of the wrong type
                // throws ClassCastException, which is caught and printed, so only that field keeps
                // its default and the remaining fields still load.
                if (f.getType() == int.class) {
                    f.setInt(entity, sp.getInt(f.getName(), f.getInt(entity)));
                } else if (f.getType() == boolean.class) {
                    f.setBoolean(entity, sp.getBoolean(f.getName(), f.getBoolean(entity)));
                } else if (f.getType() == String.class) {
                    f.set(entity, sp.getString(f.getName(), (String) f.get(entity)));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return entity;
    }
}
