package com.st.microxplorer.plugins.ip.nvic;

import com.st.microxplorer.mcu.NVICService;

import java.awt.Component;

import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;

/**
 * Configuration UI of the NVIC IP: its interrupts, and the order of the code generated outside MSP Init.
 */
public class NvicTabbedPanel extends JTabbedPane {
    /** plugin owning this panel */
    private final Nvic plugin;

    /** table of the interrupts whose code is generated outside MSP Init */
    private final NvicCodeOrderTable codeOrderTable;

    /**
     * @param plugin : plugin whose panel map holds the NVIC's interrupt panel
     * @param parent : host component, unused
     * @param nvic : NVIC to configure
     * @param is1stNvicInstance : whether no panel was built before, unused
     */
    public NvicTabbedPanel(Nvic plugin, Component parent, NVICService nvic, boolean is1stNvicInstance) {
        this.plugin = plugin;
        addTab("NVIC", new JScrollPane(plugin.getCommonComponent(nvic)));
        codeOrderTable = new NvicCodeOrderTable(nvic);
        codeOrderTable.buildTable();
        addTab("Code generation", new JScrollPane(codeOrderTable));
    }

    /**
     * Rebuilds the code-order table from the NVIC.
     */
    public void refresh() {
        codeOrderTable.buildTable();
    }

    /**
     * Releases the listeners registered for this panel.
     */
    public void cleanUp() {
        plugin.cleanNvicPanelResources();
    }

    /**
     * Keeps the column widths of the code-order table.
     */
    public void onLostFocus() {
        codeOrderTable.saveColumnWidth();
    }
}
