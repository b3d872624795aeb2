/*
 * Runs one BAT through its whole life on the snapshot pane of a live MainFrame, all inside a
 * single onEdt body that checks both the tables and the device after each step. It first checks
 * the two BATs already on the device and that the host-mapped one hides the popup items. It then
 * creates a new BAT from BAS B001, activates it while declining the edit prompt, deactivates it,
 * changes its prune group through a scripted BackupScheduleFrame, and deletes it. Each step is
 * confirmed in the BAT and BAS table rows and, where it matters, on dev.realDevice.
 */
package veltevan.snapshot;

import static org.junit.jupiter.api.Assertions.*;
import static veltevan.snapshot.DataServiceTest.*;

import autoraidclass.dataService.BackupSchedule;

import java.util.ArrayList;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

import veltevan.DummyBAT;
import veltevan.DummyDevice;
import veltevan.Fixture;
import veltevan.MainFrame;

/** The BAT commands of the snapshot pane on the stand-in array. */
@Timeout(60)
class SnapshotPaneTest {
  /**
   * Hex ids of the two BATs already on the device; the checks on isBATBASMapped use the same ids
   * as the numbers 0xB002L and 0xB003L.
   */
  static final String B002 = "000000000000B002", B003 = "000000000000B003";

  @Test
  void batIsCreatedActivatedWithItsPruneGroupDeactivatedPrunedAndDeleted() {
    final MainFrame f = Fixture.live("1234");
    onEdt(new Body() {
      public void run() throws Exception {
        final SnapshotPane sp = f.snapshotPane;
        final DummyDevice dev = f.getCurrentDevice();
        // a "+" marks a BAT activated by a schedule
        assertEquals(B002 + "|" + B001 + "|767836800+|767923200|1840 / 316612|No", row(sp.BATTable, B002));
        assertEquals(B003 + "|" + B001 + "|767923200+|767984400|412 / 316612|Yes", row(sp.BATTable, B003));
        // B002 is shown to a host through a LUN filter: no delete, and no activation a second time
        assertTrue(dev.isBATBASMapped(0xB002L));
        assertFalse(dev.isBATBASMapped(0xB003L));
        // The returned text is dropped here; the call only comes before BATTable_mousePressed,
        // which sets which popup items are visible.
        row(sp.BATTable, B002);
        sp.BATTable_mousePressed(null);
        assertFalse(sp.jMenuItem1.isVisible());
        assertFalse(sp.jMenuItem2.isVisible());
        assertFalse(sp.jMenuItem4.isVisible());

        row(sp.BASTable, B001);
        Fixture.click(sp.jPopupMenu2, "Create BAT");
        assertEquals(NEW + "|" + B001 + "|0|0|0 / 316612|No", row(sp.BATTable, NEW));
        // The fifth BAS cell counts its BATs out of 10: it goes from 2 / 10 to 3 / 10 here, and
        // back to 2 / 10 after the delete.
        assertEquals("3 / 10", row(sp.BASTable, B001).split("\\|")[4]);
        sp.BATTable_mousePressed(null);
        assertTrue(sp.jMenuItem1.isVisible());
        assertTrue(sp.jMenuItem2.isVisible());
        assertFalse(sp.jMenuItem4.isVisible());

        // not edited now: the BAS's schedules without a repeat interval become the prune group
        Fixture.answer(new Integer(JOptionPane.NO_OPTION));
        Fixture.click(sp.jPopupMenu1, "Activate BAT");
        assertTrue(row(sp.BATTable, NEW).endsWith("|Yes"));
        // After the refresh, the expected row is built from the device's own times rather than the
        // table's.
        refresh(f);
        DummyBAT bat = dev.getBAT(NEW);
        assertTrue(bat.getActActualTime() > 0);
        assertEquals(NEW + "|" + B001 + "|" + bat.getActActualTime() + "|" + bat.getLastModifyTime() + "|0 / 316612|Yes",
            row(sp.BATTable, NEW));
        // Activating NEW turns B003, which was Yes, to No, so the BAS keeps only one active BAT.
        assertTrue(row(sp.BATTable, B003).endsWith("|No"));
        assertEquals("Keep3Days,", names(dev.realDevice.getPruneGroup(bat.realBAT)));

        row(sp.BATTable, NEW);
        sp.BATTable_mousePressed(null);
        assertTrue(sp.jMenuItem4.isVisible());
        Fixture.click(sp.jPopupMenu1, "Deactivate BAT");
        assertTrue(row(sp.BATTable, NEW).endsWith("|No"));
        assertTrue(row(sp.BASTable, B001).endsWith("|No"));

        final BackupScheduleFrame b = sp.backupFrame;
        // A one-element array lets the anonymous Act write its result back to the test.
        final String[] shown = new String[1];
        Fixture.answer(new Act() {
          public void run(JDialog d) {
            shown[0] = b.txt_name.getText() + " " + b.txt_pruneValue.getText();
            b.cbx_pruneType.setSelectedIndex(1);
            b.txt_pruneValue.setText("3");
            // setText fires no focus event, so the handler is called directly before OK is
            // pressed.
            b.txt_pruneValue_focusLost(null);
            b.but_ok.doClick();
          }
        });
        row(sp.BATTable, NEW);
        Fixture.click(sp.jPopupMenu1, "Prune Group");
        // 259200 is three days in seconds (3 × 86400), the Keep3Days value shown before the edit.
        assertEquals("Keep3Days 259200", shown[0]);
        ArrayList l = dev.realDevice.getPruneGroup(dev.getBAT(NEW).realBAT);
        assertEquals(1, ((BackupSchedule) l.get(0)).pruneType);
        assertEquals(3, ((BackupSchedule) l.get(0)).pruneThres);

        row(sp.BATTable, NEW);
        sp.BATTable_mousePressed(null);
        assertTrue(sp.jMenuItem1.isVisible());
        Fixture.click(sp.jPopupMenu1, "Delete BAT");
        // row gives null for an id that is no longer in the table; the check is repeated after the
        // refresh so it reflects the device.
        assertNull(row(sp.BATTable, NEW));
        refresh(f);
        assertNull(row(sp.BATTable, NEW));
        assertEquals(2, sp.BATTable.getRowCount());
        assertTrue(row(sp.BASTable, B001).endsWith("|2 / 10|No"));
      }
    });
  }
}
