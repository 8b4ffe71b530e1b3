// Stand-in of the host program: not the host's code, only what the NVIC plug-in calls.
package com.st.components.swing;

import javax.swing.JComboBox;

/**
 * Combo box used as a cell editor.
 */
public class SelectComboBox extends JComboBox<Object> {
}
