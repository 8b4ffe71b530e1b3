// Stand-in of the host program: not the host's code, only what the NVIC plug-in calls.
package com.st.microxplorer.plugins.ipmanager.pluginmanagement;

import com.st.microxplorer.mcu.IP;

import java.awt.Component;

/**
 * Base class of the host's IP configuration plug-ins.
 */
public abstract class IPUIPlugin {
    /** IP configured by this plug-in, set by the host */
    protected IP ip;
    /** configuration state, read by the host */
    protected String mState;
    private Component parent;

    public void setIP(IP ip) {
        this.ip = ip;
    }

    public String getState() {
        return mState;
    }

    public Component getParent() {
        return parent;
    }

    public void setParent(Component parent) {
        this.parent = parent;
    }

    public abstract Component getUI();

    public abstract void setConfigurationState();

    public void onEnable() {
    }

    public void onDisable() {
    }

    public abstract void clearGraphicListeners(Component ipPluginUI);
}
