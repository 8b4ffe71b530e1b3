/*
 * Tests the component that the "NVIC" CommonComponent provider builds for another IP: a
 * MultiNvicIntPanel with one NvicIntPanel for each NVIC holding that IP's vectors, or null when no
 * NVIC holds any. It also checks how host actions reach its tables, the GPIO save-data switch, the
 * support and state answers, and how a pin-context event grows the component. In the fixture,
 * nvic1 holds USART1's enabled vector and GPIO's disabled EXTI0, and nvic2 starts empty.
 */
package com.st.microxplorer.plugins.ip.nvic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.st.components.swing.ActionDoneListener;
import com.st.microxplorer.mcu.GPIOService;
import com.st.microxplorer.mcu.IP;
import com.st.microxplorer.mcu.NVICService;
import com.st.microxplorer.mcu.NvicVector;
import com.st.microxplorer.mxsystem.MxSystem;
import com.st.microxplorer.util.CommonComponent;
import com.st.microxplorer.util.CommonComponentProvider;

import java.awt.Component;

import org.junit.Before;
import org.junit.Test;

public class NvicCommonComponentTest {
    private final NVICService nvic1 = new NVICService("NVIC1");
    private final NVICService nvic2 = new NVICService("NVIC2");
    private final NvicVector usartVector = new NvicVector("USART1_IRQn", "USART1 global interrupt", "USART1", 1, true);
    private final NvicVector extiVector = new NvicVector("EXTI0_IRQn", "EXTI line0 interrupt", "GPIO", 2, false);
    private final IP usart1 = new IP("USART1", nvic1);
    private final GPIOService gpio = new GPIOService("GPIO", nvic1, nvic2);
    private Nvic plugin;
    private CommonComponentProvider provider;

    @Before
    public void setUp() {
        nvic1.addVector(usartVector);
        nvic1.addVector(extiVector);
        plugin = new Nvic();
        provider = CommonComponent.getProvider("NVIC");
    }

    /**
     * Reads the protected table field, which is visible because the test shares the package.
     */
    private static NvicIntTable table(Component multiPanel, int index) {
        return ((MultiNvicIntPanel) multiPanel).getNvicIntPanel().get(index).nvicTableInterrupts;
    }

    @Test
    public void ipWithInterruptsGetsOnePanel() {
        Component panel = provider.getCommonComponent(usart1);
        assertEquals(1, ((MultiNvicIntPanel) panel).getNvicIntPanel().size());
        assertEquals(1, table(panel, 0).getRowCount());
        assertEquals("USART1 global interrupt", table(panel, 0).getValueAt(0, 0));
        assertNull(provider.getCommonComponent(new IP("SPI1", nvic1)));
    }

    @Test
    public void gpioAndTrustZoneIpsGetOnePanelPerNvicHoldingTheirInterrupts() {
        MultiNvicIntPanel gpioPanel = (MultiNvicIntPanel) provider.getCommonComponent(gpio);
        assertEquals(1, gpioPanel.getNvicIntPanel().size());
        assertSame(nvic1, gpioPanel.getNvicIntPanel().get(0).nvic);

        nvic1.addVector(new NvicVector("TIM2_S_IRQn", "TIM2 secure", "TIM2", 3, true));
        nvic2.addVector(new NvicVector("TIM2_IRQn", "TIM2 non secure", "TIM2", 1, true));
        IP tim2 = new IP("TIM2", nvic1, nvic2);
        tim2.setForcedSetInBothTZContexts(true);
        assertEquals(2, ((MultiNvicIntPanel) provider.getCommonComponent(tim2)).getNvicIntPanel().size());

        IP spi1 = new IP("SPI1", nvic1, nvic2);
        spi1.setForcedSetInBothTZContexts(true);
        assertNull(provider.getCommonComponent(spi1));
    }

    @Test
    public void hostActionsReachTheTable() {
        NvicIntTable table = table(provider.getCommonComponent(usart1), 0);
        ActionDoneListener host = plugin.getActionDoneListener();
        table.setValueAt(true, 0, 1);
        host.done(ActionDoneListener.APPLY, usart1);
        assertTrue(nvic1.isNVICConfigured("USART1"));

        table.setValueAt(false, 0, 1);
        host.done(ActionDoneListener.CANCEL, usart1);
        assertEquals(true, table.getValueAt(0, 1));

        usartVector.setEnabled(false);
        host.done(ActionDoneListener.UPDATE, usart1);
        assertEquals(false, table.getValueAt(0, 1));

        table.setValueAt(true, 0, 1);
        host.done(ActionDoneListener.OK, usart1);
        assertTrue(usartVector.isEnabled());

        host.done(ActionDoneListener.RESTORE, usart1);
        assertEquals(false, table.getValueAt(0, 1));
        host.done("UNKNOWN", usart1);
        assertEquals(false, table.getValueAt(0, 1));
        assertTrue(usartVector.isEnabled());
    }

    @Test
    public void saveDataOffKeepsGpioVectorsUnchanged() {
        NvicIntTable table = table(provider.getCommonComponent(gpio), 0);
        table.setValueAt(true, 0, 1);
        plugin.setSaveData(false, gpio);
        plugin.done(ActionDoneListener.APPLY, gpio);
        assertFalse(extiVector.isEnabled());
        plugin.setSaveData(true, gpio);
        plugin.done(ActionDoneListener.APPLY, gpio);
        assertTrue(extiVector.isEnabled());

        plugin.setSaveData(false, gpio);
        assertFalse(table(provider.getCommonComponent(gpio), 0).bSaveVectors);
    }

    @Test
    public void supportAndStateFollowTheNvic() {
        assertTrue(provider.isCommonComponentSupported(usart1));
        assertFalse(provider.isCommonComponentSupported(new IP("SPI1", nvic1)));
        assertEquals("CONFIGURED", provider.getCommonComponentState(usart1));
        nvic1.setNVICError("USART1", true);
        assertEquals("Error", provider.getCommonComponentState(usart1));
    }

    @Test
    public void pinContextChangeUpdatesAndAddsGpioPanels() {
        MultiNvicIntPanel panel = (MultiNvicIntPanel) provider.getCommonComponent(gpio);
        nvic1.addVector(new NvicVector("EXTI1_IRQn", "EXTI line1 interrupt", "GPIO", 3, false));
        nvic2.addVector(new NvicVector("EXTI2_IRQn", "EXTI line2 interrupt", "GPIO", 1, false));
        MxSystem.getMxSystem().firePropertyChange("EventMcuChangePinContext");
        assertEquals(2, panel.getNvicIntPanel().size());
        assertEquals(2, table(panel, 0).getRowCount());
        assertSame(nvic2, panel.getNvicIntPanel().get(1).nvic);
    }
}
