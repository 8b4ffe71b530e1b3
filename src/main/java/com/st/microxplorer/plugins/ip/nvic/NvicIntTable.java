package com.st.microxplorer.plugins.ip.nvic;

import com.st.microxplorer.mcu.NVICService;
import com.st.microxplorer.mcu.NvicVector;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JTable;

/**
 * Table of the interrupts that an NVIC holds for an IP instance, with their "Enabled" check box.
 */
public class NvicIntTable extends JTable {
    private final String[] title = new String[]{"Interrupt name", "Enabled"};

    /** IP instance whose interrupts are shown */
    private final String instanceName;

    /** Nvic holding the interrupts */
    private final NVICService nvic;

    /** vectors shown, row i showing vectors.get(i) */
    private List<NvicVector> vectors = null;

    /**
     * flag used by GPIO IP when EXTI interrupts are used: the ticks are written into the NVIC only while it is true
     */
    protected boolean bSaveVectors;

    public NvicIntTable(String instanceName, NVICService nvic, boolean saveVectors) {
        this.instanceName = instanceName;
        this.nvic = nvic;
        this.bSaveVectors = saveVectors;
        getTableHeader().setReorderingAllowed(false);
        update();
    }

    /**
     * Reloads the interrupts and their ticks from the NVIC.
     */
    public void update() {
        vectors = nvic.getVectors(instanceName);
        ArrayList<Object[]> elems = new ArrayList<Object[]>();
        for (NvicVector curVector : vectors) {
            elems.add(new Object[]{curVector.getComment(), curVector.isEnabled()});
        }
        NvicTableModel model = new NvicTableModel(elems, title);
        model.setColumnEditable(1);
        setModel(model);
    }

    /**
     * Writes the ticks into the NVIC's vectors, unless saving the vectors is off.
     */
    public void apply() {
        if (bSaveVectors) {
            for (int row = 0; row < vectors.size(); row++) {
                vectors.get(row).setEnabled((Boolean) getModel().getValueAt(row, 1));
            }
        }
    }

    public void ok() {
        apply();
    }

    /**
     * Brings the NVIC's values back into the table.
     */
    public void cancel() {
        update();
    }

    /**
     * Unticks every interrupt; the next apply writes it.
     */
    public void restoreDefault() {
        for (int row = 0; row < getRowCount(); row++) {
            getModel().setValueAt(Boolean.FALSE, row, 1);
        }
    }
}
