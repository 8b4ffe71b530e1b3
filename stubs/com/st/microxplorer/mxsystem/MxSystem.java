// Stand-in of the host program: not the host's code, only what the NVIC plug-in calls.
package com.st.microxplorer.mxsystem;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

/**
 * The host's system, which fires its events to the registered listeners.
 */
public class MxSystem {
    private static final MxSystem mxSystem = new MxSystem();

    private final PropertyChangeSupport support = new PropertyChangeSupport(this);

    public static MxSystem getMxSystem() {
        return mxSystem;
    }

    public void addPropertyChangeListener(PropertyChangeListener listener) {
        support.addPropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {
        support.removePropertyChangeListener(listener);
    }

    /** Fires the event with this MxSystem as source. */
    public void firePropertyChange(String eventName) {
        support.firePropertyChange(eventName, null, null);
    }
}
