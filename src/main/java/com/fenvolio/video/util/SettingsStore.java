package com.fenvolio.video.util;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Flags shared between the screens and the background work, such as STOP (end the making) and
 * MUSIC (the edited song was cut).
 */
public final class SettingsStore {
    private static final SettingsStore instance = new SettingsStore();
    private final ConcurrentHashMap<String, Object> values = new ConcurrentHashMap<>();

    public static SettingsStore getInstance() {
        return instance;
    }

    public void put(String key, Object value) {
        values.put(key, value);
    }

    public Object get(String key) {
        return values.get(key);
    }
}
