// Stand-in of the host program: not the host's code, only what the NVIC plug-in calls.
package com.st.components.swing;

import java.util.prefs.Preferences;

/**
 * The tool's user preferences, kept in java.util.prefs.
 */
public class ToolPreferences {
    private static final ToolPreferences accessor = new ToolPreferences();

    private final Preferences prefs = Preferences.userNodeForPackage(ToolPreferences.class);

    public static ToolPreferences getPreferencesAccessor() {
        return accessor;
    }

    public void writeString(String key, String value) {
        prefs.put(key, value);
    }

    public String readString(String key, String defaultValue) {
        return prefs.get(key, defaultValue);
    }
}
