/*
 * Tests the plug-in's own UI when its IP is an NVIC: tab titles and contents, the configuration
 * state, apply through the interrupt tab, refreshes on pin-context events only while enabled, and
 * saving the code-order column widths when graphic listeners are cleared. The fixture's vectors
 * have ranks 5, 2 and 1, and EXTI0 alone is disabled.
 */
package com.st.microxplorer.plugins.ip.nvic;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.st.components.swing.ActionDoneListener;
import com.st.components.swing.ToolPreferences;
import com.st.microxplorer.mcu.IP;
import com.st.microxplorer.mcu.NVICService;
import com.st.microxplorer.mcu.NvicVector;
import com.st.microxplorer.mxsystem.MxSystem;

import javax.swing.JScrollPane;

import org.junit.Before;
import org.junit.Test;

public class NvicTabbedPanelTest {
    private final NVICService nvic = new NVICService("NVIC_TABS");
    private final NvicVector usartVector = new NvicVector("USART1_IRQn", "USART1 global interrupt", "USART1", 5, true);
    private final Nvic plugin = new Nvic();

    @Before
    public void setUp() {
        nvic.addVector(usartVector);
        nvic.addVector(new NvicVector("TIM2_IRQn", "TIM2 global interrupt", "TIM2", 2, true));
        nvic.addVector(new NvicVector("EXTI0_IRQn", "EXTI line0 interrupt", "GPIO", 1, false));
        plugin.setIP(nvic);
    }

    /**
     * Each tab wraps its view in a JScrollPane, so the view is taken from the viewport.
     */
    private static Object tab(NvicTabbedPanel tabs, int index) {
        return ((JScrollPane) tabs.getComponentAt(index)).getViewport().getView();
    }

    private static NvicIntTable interruptTable(NvicTabbedPanel tabs) {
        return ((MultiNvicIntPanel) tab(tabs, 0)).getNvicIntPanel().get(0).nvicTableInterrupts;
    }

    private static NvicCodeOrderTable codeOrderTable(NvicTabbedPanel tabs) {
        return (NvicCodeOrderTable) tab(tabs, 1);
    }

    /**
     * Adds an enabled SPI1 vector with rank 9; only the event that follows makes the tabs reload.
     */
    private void firePinContextChange() {
        nvic.addVector(new NvicVector("SPI1_IRQn", "SPI1 global interrupt", "SPI1", 9, true));
        MxSystem.getMxSystem().firePropertyChange("EventMcuChangePinContext");
    }

    @Test
    public void getUIShowsInterruptsAndCodeOrderTabs() {
        NvicTabbedPanel tabs = (NvicTabbedPanel) plugin.getUI();
        assertEquals("NVIC", tabs.getTitleAt(0));
        assertEquals("Code generation", tabs.getTitleAt(1));
        assertEquals(3, interruptTable(tabs).getRowCount());
        assertArrayEquals(new String[]{"TIM2_IRQn", "USART1_IRQn"}, codeOrderTable(tabs).getInterrupts());
        assertNotSame(tabs, plugin.getUI());

        plugin.setIP(new IP("USART1", nvic));
        assertNull(plugin.getUI());
    }

    @Test
    public void configurationStateFollowsTheNvic() {
        plugin.setConfigurationState();
        assertEquals("NOT_CONFIGURED", plugin.getState());
        usartVector.setEnabled(true);
        plugin.setConfigurationState();
        assertEquals("CONFIGURED", plugin.getState());
        nvic.setNVICError("TIM2", true);
        plugin.setConfigurationState();
        assertEquals("Error", plugin.getState());
        plugin.setIP(new IP("USART1", nvic));
        plugin.setConfigurationState();
        assertEquals("NOT_USED", plugin.getState());
    }

    @Test
    public void tickAndApplyInNvicTabEnablesTheInterrupt() {
        NvicTabbedPanel tabs = (NvicTabbedPanel) plugin.getUI();
        interruptTable(tabs).setValueAt(true, 0, 1);
        plugin.getActionDoneListener().done(ActionDoneListener.APPLY, nvic);
        assertTrue(usartVector.isEnabled());
    }

    @Test
    public void pinContextChangeRefreshesTheTabs() {
        plugin.onEnable();
        NvicTabbedPanel tabs = (NvicTabbedPanel) plugin.getUI();
        firePinContextChange();
        plugin.onDisable();
        assertArrayEquals(new String[]{"TIM2_IRQn", "USART1_IRQn", "SPI1_IRQn"}, codeOrderTable(tabs).getInterrupts());
        assertEquals(4, interruptTable(tabs).getRowCount());
    }

    @Test
    public void disabledPluginIgnoresEventsAndKeepsColumnWidths() {
        plugin.onEnable();
        NvicTabbedPanel tabs = (NvicTabbedPanel) plugin.getUI();
        plugin.onDisable();
        firePinContextChange();
        assertEquals(2, codeOrderTable(tabs).getRowCount());
        assertEquals(3, interruptTable(tabs).getRowCount());

        codeOrderTable(tabs).getColumnModel().getColumn(0).setPreferredWidth(66);
        plugin.clearGraphicListeners(tabs);
        assertEquals("66", ToolPreferences.getPreferencesAccessor().readString("NVIC_TABS.codeordertable.column0", null));
    }
}
