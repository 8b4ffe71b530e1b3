package com.st.microxplorer.plugins.ip.nvic;

import java.awt.Color;
import java.awt.Component;
import java.awt.Point;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Cell renderer of the NVIC tables, with a tooltip and a font color per cell.
 */
public class NvicTableRenderer extends DefaultTableCellRenderer {
    /** tooltips keyed by Point(row, column) */
    private final Map<Point, String> toolTips = new HashMap<Point, String>();

    /** font colors keyed by Point(row, column) */
    private final Map<Point, Color> fontColors = new HashMap<Point, Color>();

    public void addToolTip(int row, int column, String tooltip) {
        toolTips.put(new Point(row, column), tooltip);
    }

    public void removeToolTip(int row, int column) {
        toolTips.remove(new Point(row, column));
    }

    public void setFontColor(int row, int column, Color color) {
        fontColors.put(new Point(row, column), color);
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
            int row, int column) {
        // Clears the color of the previous cell, so the table's own colors apply by default.
        setForeground(null);
        super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        Color color = fontColors.get(new Point(row, column));
        if (color != null) {
            setForeground(color);
        }
        setToolTipText(toolTips.get(new Point(row, column)));
        return this;
    }
}
