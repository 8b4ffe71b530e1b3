// Stand-in of the host program: not the host's code, only what the NVIC plug-in calls.
package com.st.microxplorer.util;

import com.st.microxplorer.mcu.IP;

import java.awt.Component;

/**
 * A plug-in that provides a component shown inside the configuration of other IPs.
 */
public interface CommonComponentProvider {
    Component getCommonComponent(IP ip);

    Component getCommonComponentPropertyChangeFirer(IP ip);

    String getCommonComponentState(IP ip);

    boolean isCommonComponentSupported(IP ip);
}
