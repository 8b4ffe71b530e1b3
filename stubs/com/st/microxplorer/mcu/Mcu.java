// Stand-in of the host program: not the host's code, only what the NVIC plug-in calls.
package com.st.microxplorer.mcu;

/**
 * The MCU model, a source of the host's events.
 */
public class Mcu {
}
