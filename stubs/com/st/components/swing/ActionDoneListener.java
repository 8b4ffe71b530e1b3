// Stand-in of the host program: not the host's code, only what the NVIC plug-in calls.
package com.st.components.swing;

/**
 * Receives the host's dialog actions (OK, Apply, Cancel, ...) for an IP.
 */
public interface ActionDoneListener {
    String OK = "OK";
    String APPLY = "APPLY";
    String CANCEL = "CANCEL";
    String UPDATE = "UPDATE";
    String RESTORE = "RESTORE";

    void done(Object action, Object ip);

    void done(Object o, Object o1, Object o2);
}
