// Stand-in of the host program: not the host's code, only what the NVIC plug-in calls.
package com.st.microxplorer.customgui;

/**
 * GUI constants of the host.
 */
public class STGuiConst {
    /**
     * Scales a size for the screen; this stand-in has a scale of 1.
     * @param size size at scale 1
     * @return the rounded size
     */
    public static int resizeInt(double size) {
        return (int) Math.round(size);
    }
}
