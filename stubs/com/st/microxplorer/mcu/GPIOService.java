// Stand-in of the host program: not the host's code, only what the NVIC plug-in calls.
package com.st.microxplorer.mcu;

/**
 * The GPIO IP, whose EXTI interrupts follow the pin configuration.
 */
public class GPIOService extends IP {
    public GPIOService(String instanceName, NVICService... nvics) {
        super(instanceName, nvics);
    }
}
