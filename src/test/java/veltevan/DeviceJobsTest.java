/*
 * Drives Fixture's array windows through whole jobs and checks what reaches the controller, the
 * device tables and the panes. Each step that changes Swing state goes through edt, which waits
 * for the step and for the tasks it queued. Changes on the controller are confirmed by reading
 * them back through a second DummyDevice made by another(). Live tests first wait in eventsRead
 * until the login's event reader is done, so event counts are stable before they are compared.
 */
package veltevan;

import static org.junit.jupiter.api.Assertions.*;

import autoraidclass.event.Event;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.junit.jupiter.api.Test;

/** Jobs of an array window: the demo array, controller events, event log, WWN names, media scans. */
class DeviceJobsTest {
  interface Job {
    void run() throws Exception;
  }

  /** runs j on the event dispatch thread, then lets the events it queued (observers) run too */
  static void edt(final Job j) {
    Fixture.onEdt(new Runnable() {
      public void run() {
        try {
          j.run();
        } catch (Exception e) {
          throw new RuntimeException(e);
        }
      }
    });
    // The event queue runs tasks in order, so this empty task returns only after everything the
    // first task queued with invokeLater has run.
    Fixture.onEdt(new Runnable() {
      public void run() {
      }
    });
  }

  /** waits until the EventListRefresher of the login has read the event log */
  static void eventsRead(MainFrame f) throws Exception {
    // Gives the background reader ten seconds, polling every 20 ms.
    long end = System.currentTimeMillis() + 10000;
    while (!"".equals(f.labEventFresh.getText())) {
      assertTrue(System.currentTimeMillis() < end, "event log not read");
      Thread.sleep(20);
    }
    // Lets the table updates that the reader queued on the event thread finish before the caller
    // looks at the pane.
    edt(new Job() {
      public void run() {
      }
    });
  }

  /** the pane the window shows after the user selects node in the navigation tree */
  static Object show(final MainFrame f, final DefaultMutableTreeNode node) {
    edt(new Job() {
      public void run() {
        f.naviTree.setSelectionPath(new TreePath(node.getPath()));
      }
    });
    // Read after edt has returned, so the selection listeners have already swapped the view.
    return f.actionViewPane.getViewport().getView();
  }

  /** a second window's array on the same controller, as a login to it reads it */
  static DummyDevice another(final MainFrame f) {
    // A one-element array, because the anonymous Job can only capture final locals but must hand
    // the device back.
    final DummyDevice[] d = new DummyDevice[1];
    edt(new Job() {
      public void run() throws Exception {
        d[0] = new DummyDevice(f, f.getCurrentDevice().ip, MainFrame.DEFAULT_PORT, false, "1234", null);
      }
    });
    return d[0];
  }

  /**
   * Compares lists by toString, so name objects can be checked against plain strings.
   */
  static List strings(List l) {
    List s = new ArrayList();
    for (int i = 0; i < l.size(); i++)
      s.add(l.get(i).toString());
    return s;
  }

  @Test
  void demoArrayFillsItsTablesAndTheTreeOpensThePanes() {
    MainFrame f = Fixture.demo();
    DummyDevice d = f.getCurrentDevice();
    assertEquals(24, d.drives.size());
    assertEquals(1064583702, d.getDrive(1).logicalDriveID);
    JTable lds = Fixture.find(f.panLdInfo, JTable.class);
    assertEquals(2, lds.getRowCount());
    // Row 0 of the logical-drive table carries its name in column 6.
    assertEquals("Ld 1", lds.getValueAt(0, 6));
    assertEquals(9, Fixture.find(f.hostChannelPanel, JList.class).getModel().getSize());
    assertSame(f.panLdInfo, show(f, f.ldNode));
    assertSame(f.lvPane1, show(f, f.lvNode));
    assertSame(f.hostlunpanel, show(f, f.hostLunNode));
    assertSame(f.evtPane, show(f, f.evtNode));
    assertSame(f.envi, show(f, f.enclosureNode));
    assertSame(f.hostChannelPanel, show(f, f.hostChannelPanel.getRootNode()));
  }

  @Test
  void aPartitionSplitReachesEveryWindowAsAnEvent() throws Exception {
    MainFrame f = Fixture.live("1234");
    eventsRead(f);
    final DummyDevice d = f.getCurrentDevice(), other = another(f);
    show(f, f.evtNode);
    int events = d.getAllEvents().size();
    edt(new Job() {
      public void run() {
        d.getLd(0x3D5A7E01).splitPartition(1, 100000);
      }
    });
    other.removeEvtListener();
    List parts = Arrays.asList(new Long[] {new Long(400000), new Long(100000), new Long(200000), new Long(158306)});
    // Read through the second device, so the split must be stored on the controller, not only in
    // d.
    assertEquals(parts, other.getLd(0x3D5A7E01).getPartition());
    assertEquals(events + 1, d.getAllEvents().size());
    assertEquals(33, ((Event) d.getAllEvents().get(events)).evtType);
    JTable rows = Fixture.find(f.evtPane, JTable.class);
    assertEquals(events + 1, rows.getRowCount());
    // The table lists the newest event first, so the split that was just logged is row 0.
    assertTrue(rows.getValueAt(0, 2).toString().endsWith("LD 3D5A7E01: partition 1 split at 100000 MB"));
  }

  @Test
  void theEventLogListsTheControllersEventsNewestFirst() throws Exception {
    final MainFrame f = Fixture.live("1234");
    eventsRead(f);
    assertEquals(3, f.getCurrentDevice().getAllEvents().size());
    show(f, f.evtNode);
    final JTable rows = Fixture.find(f.evtPane, JTable.class);
    assertEquals(3, rows.getRowCount());
    // With three events, row 0 holds index 3 and row 2 holds index 1.
    assertEquals(new Long(3), rows.getValueAt(0, 0));
    assertEquals(f.getProperty("evtPaneTypeDrive"), rows.getValueAt(0, 1));
    assertTrue(rows.getValueAt(0, 2).toString().endsWith("Channel 3 ID 0: new drive detected"));
    assertEquals(new Long(1), rows.getValueAt(2, 0));
    // Command / Refresh re-reads the shown pane
    edt(new Job() {
      public void run() {
        ((DefaultTableModel) rows.getModel()).setRowCount(0);
        f.mnuRefresh_actionPerformed(null);
      }
    });
    assertEquals(3, rows.getRowCount());
  }

  @Test
  void wwnNamesAreAddedAndDeletedOnTheController() {
    final MainFrame f = Fixture.live("1234");
    final DummyDevice d = f.getCurrentDevice();
    edt(new Job() {
      public void run() {
        d.addWwn(f, new DummyWWName("TapeSrv", "210000E08B0A1B2E"));
        d.deleteWwn(f, 0);
      }
    });
    List names = Arrays.asList(new String[] {"MailSrv (210000E08B0A1B2D)", "TapeSrv (210000E08B0A1B2E)"});
    // Both the local list and a fresh read by another() must show the same two names.
    assertEquals(names, strings(d.WNs));
    DummyDevice other = another(f);
    other.removeEvtListener();
    assertEquals(names, strings(other.WNs));
  }

  @Test
  void aMediaScanScheduleIsStoredAndSurvivesARefresh() throws Exception {
    final MainFrame f = Fixture.live("1234");
    final DummyDevice d = f.getCurrentDevice();
    // Element 0 of the controller's time; the 3600 s added below shows the value is counted in
    // seconds.
    long ctlrNow = ((Long) d.realDevice.getTime().get(0)).longValue();
    edt(new Job() {
      public void run() throws Exception {
        // The 5 reappears as the task id in column 0, 86400 in column 3 and the priority 3 in the
        // description.
        d.addMediaScanSchedule(f, 5, false, new Date(System.currentTimeMillis() + 3600000L), 86400, false, 3,
            1, new int[] {0x3D5A7E01});
        f.mnuRefresh_actionPerformed(null);
      }
    });
    assertEquals(2, d.tmodTaskList.getRowCount());
    assertEquals("5", d.tmodTaskList.getValueAt(1, 0));
    assertEquals("MediaScan", d.tmodTaskList.getValueAt(1, 1));
    assertEquals("86400", d.tmodTaskList.getValueAt(1, 3));
    assertEquals("Media scan of 3D5A7E01, priority 3", d.tmodTaskList.getValueAt(1, 4));
    // the start time reaches the controller in its own clock
    assertEquals(ctlrNow + 3600, d.getScheduledTask(5).startTime, 2);
  }
}
