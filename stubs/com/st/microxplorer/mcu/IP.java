// Stand-in of the host program: not the host's code, only what the NVIC plug-in calls.
package com.st.microxplorer.mcu;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * An IP instance of the MCU and the NVICs that serve its interrupts.
 */
public class IP {
    private final String instanceName;
    protected final List<NVICService> nvics = new ArrayList<NVICService>();
    private boolean forcedSetInBothTZContexts = false;

    public IP(String instanceName, NVICService... nvics) {
        this.instanceName = instanceName;
        this.nvics.addAll(Arrays.asList(nvics));
    }

    public String getInstanceName() {
        return instanceName;
    }

    public List<NVICService> getNVICServiceList() {
        return nvics;
    }

    /**
     * @return the first NVIC of the given IP
     */
    public NVICService getNVICService(IP ip) {
        return ip.nvics.get(0);
    }

    public boolean isForcedSetInBothTZContexts() {
        return forcedSetInBothTZContexts;
    }

    public void setForcedSetInBothTZContexts(boolean forced) {
        forcedSetInBothTZContexts = forced;
    }
}
