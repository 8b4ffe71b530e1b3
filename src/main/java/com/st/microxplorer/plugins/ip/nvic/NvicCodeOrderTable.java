package com.st.microxplorer.plugins.ip.nvic;

import com.st.components.swing.EachRowEditor;
import com.st.components.swing.SelectComboBox;
import com.st.components.swing.ToolPreferences;
import com.st.microxplorer.customgui.STGuiConst;
import com.st.microxplorer.mcu.NVICService;
import com.st.microxplorer.mcu.NvicVector;

import java.awt.Color;
import java.awt.Component;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

/**
 * Class to handle JTable in NvicCodeOrderPanel
 */
public class NvicCodeOrderTable extends JTable {
    /** Nvic to utilize. */
    private final NVICService nvic;

    /** corresponding current elements **/
    private ArrayList<Object[]> elems = null;

    /**
     * interrupts[i] is the name shown in table row i; the selection methods below rely on this
     * mapping.
     */
    private String[] interrupts = null;
    private final String[] title = new String[]{"Rank", "Interrupt name"};

    /**
     * Clones of the vectors taken as a snapshot for cancel; null means no snapshot has been taken.
     */
    private ArrayList<NvicVector> savedVectors = null;


    /**
     * Keyed by the vector comment (the text in the "Interrupt name" column), not by its name.
     */
    private HashMap<String,NvicVector> hashVectors = null;

    private NvicTableRenderer nvicRenderer = null;

    private EachRowEditor editor = null;

    public NvicCodeOrderTable(NVICService nvic) {
        this.nvic = nvic;
        setName("nviccodeordertable");
        setRowHeight(STGuiConst.resizeInt(20.0));
    }

    /**
     * Stores the current vectors to be used by cancel, then saves column width.
     */
    public void apply() {
        saveVectors();
        saveColumnWidth();
    }

    /**
     * Drops the stored vectors and saves column width.
     */
    public void ok() {
        // Dropping the snapshot makes the next buildTable() take a fresh one.
        savedVectors = null;
        saveColumnWidth();
    }

    /**
     * Restores the ranks of the stored vectors in the NVIC.
     */
    public void cancel() {
        // Only ranks are restored, and the snapshot is kept. Nothing happens if no snapshot
        // exists.
        if (savedVectors != null) {
            for (NvicVector vect : savedVectors) {
                nvic.setInterruptParameters(vect.getName(), vect.getRank());
            }
        }
    }

    /**
     * build table of interrupts whose code is generated outside MSP Init
     * @param vector vectors to display
     * @return the table model
     */
    public NvicTableModel buildTable(Collection<NvicVector> vector) {
        ArrayList<Object[]> newElems = new ArrayList<Object[]>();
        interrupts = new String[vector.size()];
        nvicRenderer = new NvicTableRenderer();
        int cur = 0;
        editor = new EachRowEditor("NVIC Table", this);
        nvic.clearRefParameterCache();
        for (NvicVector curVector : vector) {
            interrupts[cur] = curVector.getName();
            // Only vectors with code outside MSP Init become rows, and cur advances only when a
            // row is added, so interrupts and tooltips line up with rows. For example, vectors A
            // (outside), B (not outside) and C (outside) give rows 0=A and 1=C, and interrupts =
            // [A, C, null].
            if( curVector.isCodeOutsideMspInit()) {
                Object[] elem = new Object[3];
                elem[0] = curVector.getRank() ;
                elem[1] = curVector.getComment();
                nvicRenderer.addToolTip(cur, 1, curVector.getName());
                newElems.add(elem);
                cur++;
            }
        }

        elems = newElems;
        NvicTableModel model = new NvicTableModel(elems, title);

        this.setModel(model);

        // One renderer is shared by all columns, so tooltips and font colors can target any cell.
        for (int i = 0; i < model.getColumnCount(); i++) {
            TableColumn col = this.getColumnModel().getColumn(i);
            col.setCellRenderer(nvicRenderer);
        }
        this.getTableHeader().setReorderingAllowed(false);

        model.fireTableDataChanged();

        pack();

        return model;
    }

    /**
     * Store current vectors in case it is needed by cancel
     */
    private void saveVectors() {
        List<NvicVector> nvicVectors = nvic.getOutsideMspInitVectors();
        savedVectors = new ArrayList<NvicVector>();
        for (NvicVector curVector : nvicVectors) {
            savedVectors.add(curVector.clone());
        }
    }

    /**
     * Sorts the vectors by rank, renumbers them and rebuilds the table
     * @return the table model
     */
    public NvicTableModel buildTable() {
        List<NvicVector> uiVectors = nvic.getOutsideMspInitVectors() ;
        hashVectors = new HashMap<String,NvicVector>();

        // A snapshot is taken only when none exists, so cancel restores the ranks as they were at
        // the first build after ok.
        if (savedVectors == null) {
            savedVectors = new ArrayList<NvicVector>();
            for (NvicVector curVector : uiVectors) {
                savedVectors.add(curVector.clone());
            }
        }

        // Collections.sort is stable, so vectors with equal ranks keep their list order before
        // renumbering.
        Collections.sort(uiVectors,new Comparator<NvicVector>() {
            @Override
            public int compare(NvicVector o1, NvicVector o2) {
                return Integer.compare(o1.getRank(), o2.getRank());
            }
        });
        // Ranks are rewritten on these vector objects as 1..n with no gaps; for example, 3, 7, 7
        // become 1, 2, 3.
        int rank = 0;
        for (NvicVector curVector : uiVectors) {
            rank++;
            curVector.setRank(rank);
            hashVectors.put(curVector.getComment(), curVector) ;
        }
        // Equals the number of vectors, or 0 when there are none.
        nvic.setRankMax(rank);
        return buildTable(uiVectors);
    }

    /**
     *  Changes the column width
     */
    public void pack() {
        for (int c = 0; c < this.getColumnCount(); c++) {
            packColumn(c, 0);
        }
        // Runs after packing so that widths stored in preferences override the computed ones.
        restoreColumnWidth();
        // apply the new column widths
        doLayout();
    }

    /**
     * Sets the column editable state in the model
     * @param column
     */
    public void setColumnEditable(int column) {
        NvicTableModel model = ((NvicTableModel) this.getModel()) ;
        model.setColumnEditable(column);
    }

    /**
     * Resets the column editable state in the model
     * @param column
     */
    public void resetColumnEditable(int column) {
        NvicTableModel model = ((NvicTableModel) this.getModel()) ;
        model.resetColumnEditable(column);
    }

    /**
     * This method sets the editor component of a cell and makes it editable
     * @param row
     * @param column
     * @param comp  : editor component
     */
    public void setEditorAt(int row, int column, JComponent comp) {
        editor.setEditorAt(row, column, comp);
        editor.setEditable(row, column, true);
    }

    /**
     * This public method returns the combo box editor of cell (row, column)
     * @param row
     * @param column
     * @return combo box editor
     */
    public SelectComboBox getEditorAt(int row, int column) {
        return editor.getCombo(row, column);
    }

    /**
     * Packs a column.
     *
     * @param vColIndex int
     * @param margin int
     */
    private void packColumn(int vColIndex, int margin) {
        DefaultTableColumnModel colModel = (DefaultTableColumnModel) getColumnModel();
        TableColumn col = colModel.getColumn(vColIndex);
        int width = 0;

        // Get width of column header
        TableCellRenderer renderer = col.getHeaderRenderer();

        if (renderer == null) {
            renderer = getTableHeader().getDefaultRenderer();
        }

        Component comp = renderer.getTableCellRendererComponent(this, col.getHeaderValue(), false, false, 0, 0);

        width = comp.getPreferredSize().width;

        // Get maximum width of column data
        for (int r = 0; r < this.getRowCount(); r++) {
            renderer = getCellRenderer(r, vColIndex);
            comp = renderer.getTableCellRendererComponent(this, getValueAt(r, vColIndex), false, false, r, vColIndex);
            width = Math.max(width, comp.getPreferredSize().width);
        }

        // Add margin
        width += 2 * margin;

        col.setPreferredWidth(width);
        col.setWidth(width);
        col.setResizable(true);
        // The cap scales with the packed width; a packed width of 40 gives a maximum of 320 for
        // the rank column and 160 for the others.
        if (vColIndex == 0) {
            col.setMaxWidth(8 * width);
        }
        else {
            col.setMaxWidth(4 * width);
        }
    }

    public String[] getInterrupts() {
        return interrupts;
    }

    public String getSelectedInterrupt() {
        final int selected = this.getSelectedRow();
        if (selected >= 0) {
            // The selected row index is used directly as an index into interrupts.
            return interrupts[selected];
        } else {
            return null;
        }
    }

    public String[] getSelectedInterrupts() {
        int[] selected = this.getSelectedRows();
        if (selected.length > 0) {
            String[] ret = new String[selected.length];
            for (int i = 0; i < selected.length; i++) {
                ret[i] = interrupts[selected[i]];
            }
            return ret;
        } else {
            // Returns null rather than an empty array when nothing is selected.
            return null;
        }
    }

    /**
     * Method selectInterrupts.
     * @param toBeSelected String[]
     */
    public void selectInterrupts(String[] toBeSelected) {

        ListSelectionModel model = this.getSelectionModel();
        model.clearSelection();

        for (String interrupt : toBeSelected) {
            for (int i = 0; i < this.getRowCount(); i++) {
                // Every row whose name matches is selected; names that are not in the table are
                // ignored.
                if (interrupts[i].equals(interrupt)) {
                    model.addSelectionInterval(i, i);
                }
            }
        }
    }
    /**
     * Select the given interrupt
     * Scroll to show this particular interrupt
     */
    public void scrollToInterrupt(String interrupt) {
        if (interrupt != null) {
            for (int i = 0; i < this.getRowCount(); i++) {
                // Only the first matching row is scrolled to and selected.
                if (interrupts[i].equals(interrupt)) {
                    this.scrollRectToVisible(new Rectangle(this.getCellRect(i, 0, true)));
                    this.setRowSelectionInterval(i, i);
                    return;
                }
            }
        }
    }

    public void addToolTip(int row, int column, String tooltip) {
        if (nvicRenderer != null) {
            nvicRenderer.addToolTip(row, column, tooltip);
        }
    }

    public void removeToolTip(int row, int column) {
        if (nvicRenderer != null) {
            nvicRenderer.removeToolTip(row, column);
        }
    }

    public void setFontColor(int row, int column, Color color) {
        if (nvicRenderer != null) {
            nvicRenderer.setFontColor(row, column, color);
        }
    }

    /**
     * Method getValueAt.
     * @param row int
     * @param col int
     * @return Object
     */
    @Override
    public Object getValueAt(int row, int col) {
        // Columns 0 and 1 return the model value; any other index returns null.
        Object ret = getModel().getValueAt(row, col);

        switch (col) {
        case 0: // column "Rank"
            return ret;
        case 1: // column "Interrupt name"
            return ret;
        case 2:
        case 3:
        case 4:
        case 5:
        case 6:
            return null;
        default:
        }
        return null;
    }

    /**
     * Save column width in {@link ToolPreferences}.
     *
     */
    public void saveColumnWidth() {
        final ToolPreferences prefs = ToolPreferences.getPreferencesAccessor();

        DefaultTableColumnModel colModel = (DefaultTableColumnModel) getColumnModel();
        String tableKind = "codeorder";

        for (int i = 0; i < this.getColumnCount(); i++) {
            TableColumn col = colModel.getColumn(i);
            // Key example: column 1 of an NVIC named N is stored as "N.codeordertable.column1",
            // with the width as a decimal string.
            prefs.writeString(nvic.getName() + "." + tableKind + "table.column" + i, "" + col.getPreferredWidth());
        }
    }

    /**
     * Method restoreColumnWidth.
     */
    private void restoreColumnWidth() {
        final ToolPreferences prefs = ToolPreferences.getPreferencesAccessor();

        DefaultTableColumnModel colModel = (DefaultTableColumnModel) getColumnModel();
        String tableKind = "codeorder";

        for (int i = 0; i < this.getColumnCount(); i++) {
            TableColumn col = colModel.getColumn(i);
            String val = prefs.readString(nvic.getName() + "." + tableKind + "table.column" + i, null);
            if (val != null) {
                // A stored value that cannot be parsed is ignored, and the packed width stays.
                try {
                    col.setPreferredWidth(Integer.parseInt(val));
                    col.setWidth(Integer.parseInt(val));
                } catch (NumberFormatException e) {
                }
            }
        }
    }

    public NvicVector getNvicVector(String name) {
        // Looks up by comment text among the vectors of the last buildTable() call; it returns
        // null for an unknown comment.
        return hashVectors.get(name) ;
    }
}
