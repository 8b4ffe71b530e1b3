// Stand-in of the host program: not the host's code, only what the NVIC plug-in calls.
package com.st.components.swing;

import java.awt.Component;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.util.EventObject;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.event.CellEditorListener;
import javax.swing.table.TableCellEditor;

/**
 * Cell editor with one editor component per cell; cells without one edit as text.
 * It becomes the editor of every column that gets a cell editor.
 */
public class EachRowEditor implements TableCellEditor {
    private final JTable table;
    /** Editors keyed by Point(row, column). */
    private final Map<Point, DefaultCellEditor> editors = new HashMap<Point, DefaultCellEditor>();
    private final Set<Point> editable = new HashSet<Point>();
    private final DefaultCellEditor textEditor = new DefaultCellEditor(new JTextField());
    private DefaultCellEditor current = textEditor;

    public EachRowEditor(String name, JTable table) {
        this.table = table;
    }

    public void setEditorAt(int row, int column, JComponent comp) {
        editors.put(new Point(row, column), new DefaultCellEditor((JComboBox<?>) comp));
        table.getColumnModel().getColumn(column).setCellEditor(this);
    }

    public void setEditable(int row, int column, boolean isEditable) {
        if (isEditable) {
            editable.add(new Point(row, column));
        } else {
            editable.remove(new Point(row, column));
        }
    }

    public SelectComboBox getCombo(int row, int column) {
        DefaultCellEditor editor = editors.get(new Point(row, column));
        return (editor == null) ? null : (SelectComboBox) editor.getComponent();
    }

    @Override
    public Component getTableCellEditorComponent(JTable t, Object value, boolean isSelected, int row, int column) {
        DefaultCellEditor editor = editors.get(new Point(row, column));
        current = (editor == null) ? textEditor : editor;
        return current.getTableCellEditorComponent(t, value, isSelected, row, column);
    }

    /** A mouse edits only the cells made editable; other events start any edit. */
    @Override
    public boolean isCellEditable(EventObject e) {
        if (e instanceof MouseEvent) {
            Point p = ((MouseEvent) e).getPoint();
            return editable.contains(new Point(table.rowAtPoint(p), table.columnAtPoint(p)));
        }
        return true;
    }

    @Override
    public Object getCellEditorValue() {
        return current.getCellEditorValue();
    }

    @Override
    public boolean shouldSelectCell(EventObject e) {
        return current.shouldSelectCell(e);
    }

    @Override
    public boolean stopCellEditing() {
        return current.stopCellEditing();
    }

    @Override
    public void cancelCellEditing() {
        current.cancelCellEditing();
    }

    @Override
    public void addCellEditorListener(CellEditorListener l) {
        current.addCellEditorListener(l);
    }

    @Override
    public void removeCellEditorListener(CellEditorListener l) {
        current.removeCellEditorListener(l);
    }
}
