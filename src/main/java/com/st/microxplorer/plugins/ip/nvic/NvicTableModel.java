package com.st.microxplorer.plugins.ip.nvic;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import javax.swing.table.AbstractTableModel;

/**
 * Table model of the NVIC tables: one array a row, one title a column.
 */
public class NvicTableModel extends AbstractTableModel {
    /** rows of the table */
    private final ArrayList<Object[]> elems;

    /** column names */
    private final String[] title;

    /** columns whose cells can be edited */
    private final Set<Integer> editableColumns = new HashSet<Integer>();

    public NvicTableModel(ArrayList<Object[]> elems, String[] title) {
        this.elems = elems;
        this.title = title;
    }

    @Override
    public int getRowCount() {
        return elems.size();
    }

    @Override
    public int getColumnCount() {
        return title.length;
    }

    @Override
    public String getColumnName(int column) {
        return title[column];
    }

    /**
     * The class of the first row's value, so that a Boolean column shows a check box.
     */
    @Override
    public Class<?> getColumnClass(int column) {
        if (elems.isEmpty() || (elems.get(0)[column] == null)) {
            return Object.class;
        }
        return elems.get(0)[column].getClass();
    }

    @Override
    public Object getValueAt(int row, int column) {
        return elems.get(row)[column];
    }

    @Override
    public boolean isCellEditable(int row, int column) {
        return editableColumns.contains(column);
    }

    @Override
    public void setValueAt(Object value, int row, int column) {
        elems.get(row)[column] = value;
        fireTableCellUpdated(row, column);
    }

    /**
     * Makes the cells of a column editable
     * @param column
     */
    public void setColumnEditable(int column) {
        editableColumns.add(column);
    }

    /**
     * Makes the cells of a column read-only again
     * @param column
     */
    public void resetColumnEditable(int column) {
        editableColumns.remove(column);
    }
}
