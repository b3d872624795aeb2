/*
 * Shows the current device's event log in a read-only three-column table of index, type and
 * description. The table is rebuilt in full on each refresh. refresh moves onto the Swing event
 * thread when needed, takes a snapshot of the device's event list, sorts it by index descending
 * and replaces the model's rows. notify from the device starts the same rebuild. setText rebuilds
 * the headings from MainFrame properties without touching the rows.
 */
package veltevan.message;

import autoraidclass.event.Event;

import java.awt.BorderLayout;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;

import veltevan.MainFrame;
import veltevan.SetTextCall;
import veltevan.view.layout.PanelTitle;

/**
 * The event log of an array: every event of DummyDevice.getAllEvents(), newest first.
 */
public class EvtPane extends JPanel implements SetTextCall {
  MainFrame parent;
  PanelTitle panTitle;
  BorderLayout blayMain = new BorderLayout();
  JScrollPane scrEvents = new JScrollPane();
  JTable tabEvents = new JTable();
  Vector colEvents = new Vector();
  /**
   * No cell accepts edits, so the log stays read-only; rows change only when refresh replaces them
   * all.
   */
  DefaultTableModel tmodEvents = new DefaultTableModel() {
    public boolean isCellEditable(int row, int column) {
      return false;
    }
  };

  public EvtPane(MainFrame parent) {
    this.parent = parent;
    try {
      jbInit();
      refresh();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  void jbInit() throws Exception {
    panTitle = new PanelTitle(parent, parent.getProperty("evtPaneTitle"));
    this.setLayout(blayMain);
    this.setBackground(MainFrame.mainBackground);
    setColumns();
    // Null data plus the column vector gives an empty table that already has its three columns,
    // which setColumnWidths needs before any event is loaded.
    tmodEvents.setDataVector(null, colEvents);
    tabEvents.setModel(tmodEvents);
    tabEvents.setBackground(parent.tableRowBackground);
    tabEvents.setForeground(parent.tableRowForeground);
    tabEvents.setSelectionBackground(MainFrame.selectedBackground);
    tabEvents.setSelectionForeground(parent.selectedForeground);
    tabEvents.getTableHeader().setBackground(parent.tableHeaderBackground);
    tabEvents.getTableHeader().setForeground(parent.tableHeaderForeground);
    // A fixed column order keeps view columns 0 to 2 matching index, type and description for
    // setColumnWidths.
    tabEvents.getTableHeader().setReorderingAllowed(false);
    setColumnWidths();
    scrEvents.getViewport().setBackground(MainFrame.mainBackground);
    scrEvents.getViewport().add(tabEvents);
    this.add(panTitle, BorderLayout.NORTH);
    this.add(scrEvents, BorderLayout.CENTER);
  }

  void setColumns() {
    colEvents.clear();
    colEvents.add(parent.getProperty("evtPaneColIndex"));
    colEvents.add(parent.getProperty("evtPaneColType"));
    colEvents.add(parent.getProperty("evtPaneColDescription"));
  }

  /**
   * setDataVector and setColumnIdentifiers make the table recreate its columns, which drops the
   * widths, so this runs again after each of them.
   */
  void setColumnWidths() {
    tabEvents.getColumnModel().getColumn(0).setPreferredWidth(60);
    tabEvents.getColumnModel().getColumn(1).setPreferredWidth(140);
    tabEvents.getColumnModel().getColumn(2).setPreferredWidth(500);
  }

  /** re-reads the event list of the array; may be called from any thread */
  public void refresh() {
    if (!SwingUtilities.isEventDispatchThread()) {
      SwingUtilities.invokeLater(new Runnable() {
        public void run() {
          refresh();
        }
      });
      return;
    }
    // A window with no device yet keeps the empty table.
    if (parent.getCurrentDevice() == null)
      return;
    List all = parent.getCurrentDevice().getAllEvents();
    Object[] events;
    // other threads add to the list while it is read here; a later refresh shows what is missed
    try {
      events = all.toArray();
      // rows newest first
      Arrays.sort(events, new Comparator() {
        public int compare(Object o1, Object o2) {
          long i1 = ((Event)o1).index, i2 = ((Event)o2).index;
          // Sorts in descending order: comparing indexes 5 and 9 returns 1, so 9 comes first.
          // Comparing the longs directly avoids the overflow that a subtraction cast to int could
          // give.
          return i1 < i2 ? 1 : (i1 > i2 ? -1 : 0);
        }
      });
    }
    catch (RuntimeException ex) {
      // A failed snapshot or a non-Event entry (ClassCastException) leaves the previous rows on
      // screen.
      return;
    }
    Vector rows = new Vector();
    for (int i = 0; i < events.length; i++) {
      Event evt = (Event)events[i];
      Vector row = new Vector();
      row.add(new Long(evt.index));
      row.add(getTypeString(evt.evtType));
      row.add(evt.toString());
      rows.add(row);
    }
    tmodEvents.setDataVector(rows, colEvents);
    setColumnWidths();
  }

  String getTypeString(int evtType) {
    switch (evtType) {
      case 1:
        return parent.getProperty("evtPaneTypeController");
      case 17:
        return parent.getProperty("evtPaneTypeDrive");
      case 33:
        return parent.getProperty("evtPaneTypeLogical");
    }
    // Unknown type codes are shown as their number, so code 5 appears as "5".
    return Integer.toString(evtType);
  }

  /** events that have just arrived; DummyDevice has already added them to its list */
  public void notify(List events) {
    // The argument is unused; the rebuild reads the whole list again.
    refresh();
  }

  public void setText() {
    panTitle.setTitle(parent.getProperty("evtPaneTitle"));
    setColumns();
    // Only the headings change; the rows stay, but the columns are recreated, hence the width
    // reset.
    tmodEvents.setColumnIdentifiers(colEvents);
    setColumnWidths();
  }
}
