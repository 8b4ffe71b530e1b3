package com.st.microxplorer.plugins.ip.nvic;

import com.st.microxplorer.mcu.Mcu;
import com.st.microxplorer.mcu.NVICService;
import com.st.microxplorer.mxsystem.MxSystem;

import java.awt.BorderLayout;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

/**
 * Panel showing, under the name of its NVIC, the interrupts of an IP instance on that NVIC.
 */
public class NvicIntPanel extends JPanel implements PropertyChangeListener {
    /** Nvic whose interrupts are shown */
    protected NVICService nvic;

    /** table of the interrupts */
    protected NvicIntTable nvicTableInterrupts;

    /**
     * Registers with the global MxSystem until an owner removes it, as Nvic.cleanNvicPanelResources does.
     * @param instanceName : IP instance whose interrupts are shown
     * @param nvic : NVIC holding them
     * @param saveData : whether apply writes the ticks into the NVIC
     */
    public NvicIntPanel(String instanceName, NVICService nvic, boolean saveData) {
        super(new BorderLayout());
        this.nvic = nvic;
        setBorder(BorderFactory.createTitledBorder(nvic.getName()));
        nvicTableInterrupts = new NvicIntTable(instanceName, nvic, saveData);
        add(nvicTableInterrupts.getTableHeader(), BorderLayout.NORTH);
        add(nvicTableInterrupts, BorderLayout.CENTER);
        MxSystem.getMxSystem().addPropertyChangeListener(this);
    }

    public void cancel() {
        nvicTableInterrupts.cancel();
    }

    public void apply() {
        nvicTableInterrupts.apply();
    }

    public void ok() {
        nvicTableInterrupts.ok();
    }

    public void update() {
        nvicTableInterrupts.update();
    }

    public void restoreDefault() {
        nvicTableInterrupts.restoreDefault();
    }

    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        if (((evt.getSource() instanceof Mcu) || (evt.getSource() instanceof MxSystem))
                && "EventMcuChangePinContext".equals(evt.getPropertyName())) {
            update();
        }
    }
}
