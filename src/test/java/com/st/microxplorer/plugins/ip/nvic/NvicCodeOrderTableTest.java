/*
 * Tests the code-generation order table of an NVIC: which vectors it lists and in what rank order,
 * how cancel restores ranks, selection by interrupt name, column widths kept in preferences,
 * per-cell combo editors, and per-cell tooltips and colors. Each test gets a fresh NVIC of four
 * vectors and an unbuilt table, so each test calls buildTable first.
 */
package com.st.microxplorer.plugins.ip.nvic;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.st.components.swing.SelectComboBox;
import com.st.components.swing.ToolPreferences;
import com.st.microxplorer.mcu.NVICService;
import com.st.microxplorer.mcu.NvicVector;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JComponent;

import org.junit.Before;
import org.junit.Test;

public class NvicCodeOrderTableTest {
    private NVICService nvic;
    private NvicVector a;
    private NvicCodeOrderTable table;

    @Before
    public void setUp() {
        nvic = new NVICService("NVIC_CODE_ORDER");
        // Ranks are 7, 3, 7 and 1; D alone is created disabled.
        a = new NvicVector("A", "A comment", "IPA", 7, true);
        nvic.addVector(a);
        nvic.addVector(new NvicVector("B", "B comment", "IPB", 3, true));
        nvic.addVector(new NvicVector("C", "C comment", "IPC", 7, true));
        nvic.addVector(new NvicVector("D", "D comment", "IPD", 1, false));
        table = new NvicCodeOrderTable(nvic);
    }

    /**
     * Runs the renderer the way painting does, so the tooltip and color set for a cell can be read
     * back.
     */
    private Component render(int row, int column) {
        return table.prepareRenderer(table.getCellRenderer(row, column), row, column);
    }

    @Test
    public void buildTableListsOutsideMspInitVectorsRenumberedByRank() {
        NvicTableModel model = table.buildTable();
        assertEquals("Rank", model.getColumnName(0));
        assertEquals("Interrupt name", model.getColumnName(1));
        assertEquals(3, table.getRowCount());
        assertArrayEquals(new String[]{"B", "A", "C"}, table.getInterrupts());
        assertEquals(1, table.getValueAt(0, 0));
        assertEquals("B comment", table.getValueAt(0, 1));
        assertEquals(2, a.getRank());
        assertEquals(3, nvic.getRankMax());
        assertEquals("A", ((JComponent) render(1, 1)).getToolTipText());
        assertSame(a, table.getNvicVector("A comment"));
        assertNull(table.getNvicVector("unknown"));
    }

    @Test
    public void cancelRestoresTheSnapshotThatApplyAndOkRenew() {
        table.buildTable();
        nvic.setInterruptParameters("A", 9);
        table.cancel();
        assertEquals(7, a.getRank());

        nvic.setInterruptParameters("A", 5);
        table.apply();
        nvic.setInterruptParameters("A", 9);
        table.cancel();
        assertEquals(5, a.getRank());

        table.ok();
        nvic.setInterruptParameters("A", 8);
        table.buildTable();
        nvic.setInterruptParameters("A", 9);
        table.cancel();
        assertEquals(8, a.getRank());
    }

    @Test
    public void selectionFollowsInterruptNames() {
        table.buildTable();
        assertNull(table.getSelectedInterrupts());
        table.selectInterrupts(new String[]{"C", "X", "A"});
        assertArrayEquals(new String[]{"A", "C"}, table.getSelectedInterrupts());
        assertEquals("A", table.getSelectedInterrupt());
        table.scrollToInterrupt("C");
        assertArrayEquals(new String[]{"C"}, table.getSelectedInterrupts());
        table.scrollToInterrupt("X");
        table.scrollToInterrupt(null);
        assertArrayEquals(new String[]{"C"}, table.getSelectedInterrupts());
    }

    @Test
    public void columnWidthsAreStoredAndRestored() {
        table.buildTable();
        int packedWidth = table.getColumnModel().getColumn(1).getPreferredWidth();
        table.getColumnModel().getColumn(0).setPreferredWidth(77);
        table.saveColumnWidth();
        ToolPreferences prefs = ToolPreferences.getPreferencesAccessor();
        assertEquals("77", prefs.readString("NVIC_CODE_ORDER.codeordertable.column0", null));
        prefs.writeString("NVIC_CODE_ORDER.codeordertable.column1", "wide");

        NvicCodeOrderTable other = new NvicCodeOrderTable(nvic);
        other.buildTable();
        assertEquals(77, other.getColumnModel().getColumn(0).getPreferredWidth());
        assertEquals(packedWidth, other.getColumnModel().getColumn(1).getPreferredWidth());
    }

    @Test
    public void editableColumnEditsWithTheCellCombo() {
        table.buildTable();
        assertFalse(table.isCellEditable(0, 0));
        table.setColumnEditable(0);
        SelectComboBox combo = new SelectComboBox();
        combo.addItem(5);
        table.setEditorAt(0, 0, combo);
        assertSame(combo, table.getEditorAt(0, 0));
        assertTrue(table.editCellAt(0, 0));
        assertSame(combo, table.getEditorComponent());
        combo.setSelectedItem(5);
        assertFalse(table.isEditing());
        assertEquals(5, table.getValueAt(0, 0));
        table.resetColumnEditable(0);
        assertFalse(table.editCellAt(0, 0));
    }

    @Test
    public void rendererShowsCellTooltipAndColor() {
        table.buildTable();
        table.addToolTip(1, 0, "tip");
        table.setFontColor(1, 0, Color.RED);
        Component cell = render(1, 0);
        assertEquals("tip", ((JComponent) cell).getToolTipText());
        assertEquals(Color.RED, cell.getForeground());
        assertNotEquals(Color.RED, render(0, 0).getForeground());
        table.removeToolTip(1, 0);
        assertNull(((JComponent) render(1, 0)).getToolTipText());
    }
}
