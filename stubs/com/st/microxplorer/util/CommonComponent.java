// Stand-in of the host program: not the host's code, only what the NVIC plug-in calls.
package com.st.microxplorer.util;

import java.util.HashMap;
import java.util.Map;

/**
 * The host's registry of common component providers.
 */
public class CommonComponent {
    private static final Map<String, CommonComponentProvider> providers = new HashMap<String, CommonComponentProvider>();

    public static void addProvider(String key, CommonComponentProvider provider) {
        providers.put(key, provider);
    }

    public static CommonComponentProvider getProvider(String key) {
        return providers.get(key);
    }
}
