/*
 * Tests the data-service pane of a live array. It creates, extends and deletes SASs, creates and
 * deletes BASs, and edits space thresholds and backup and prune schedules, checking each in its
 * table and again after a Refresh. Every test body runs on the event thread through onEdt, which
 * rethrows its failures on the test thread. Dialogs are worked through Act subclasses handed to
 * Fixture.answer. row reads a table row and also selects it, so the next popup command acts on
 * that row. pick chooses an LD or LV and then one of its partitions.
 */
package veltevan.snapshot;

import static org.junit.jupiter.api.Assertions.*;

import autoraidclass.dataService.BackupSchedule;
import autoraidclass.dataService.SpaceThresholdDes;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.DefaultListModel;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

import veltevan.DummyDevice;
import veltevan.DummyLD;
import veltevan.DummyLV;
import veltevan.Fixture;
import veltevan.MainFrame;

/** Data services of the stand-in array (stubs/autoraidclass/controller.txt): SAS, BAS, thresholds, schedules. */
@Timeout(60)
public class DataServiceTest {
  /**
   * LD and LV are the ids compared with getId in pick. The strings are UIDs as the tables show
   * them, and NEW is the UID these tests expect for the next SAS or BAS created.
   */
  public static final int LD = 0x3D5A7E01, LV = 0x5E2C9B01;
  static final String A001 = "000000000000A001", B001 = "000000000000B001", NEW = "000000000000B004";

  /**
   * Unlike Runnable, run may throw checked exceptions, which onEdt wraps and rethrows.
   */
  public interface Body {
    void run() throws Exception;
  }

  /** acts on a dialog in an event of its own (messages it causes get answered), then closes it */
  public abstract static class Act implements Fixture.DialogAction {
    /**
     * The finally block hides the dialog even when run throws, so a failing step cannot leave the
     * dialog showing.
     */
    public void act(final JDialog d) {
      SwingUtilities.invokeLater(new Runnable() {
        public void run() {
          try {
            Act.this.run(d);
          } finally {
            d.setVisible(false);
          }
        }
      });
    }

    public abstract void run(JDialog d);
  }

  /** runs b on the event dispatch thread, its failures thrown here */
  public static void onEdt(final Body b) {
    // A one-element array carries the throwable out of the runnable. Errors, including failed
    // assertions, are rethrown as they are, and anything else is wrapped in a RuntimeException.
    final Throwable[] t = new Throwable[1];
    Fixture.onEdt(new Runnable() {
      public void run() {
        try {
          b.run();
        } catch (Throwable e) {
          t[0] = e;
        }
      }
    });
    if (t[0] instanceof Error)
      throw (Error) t[0];
    if (t[0] != null)
      throw new RuntimeException(t[0]);
  }

  /** Command / Refresh of the array window */
  public static void refresh(MainFrame f) {
    // Item 0 of the Command menu is the one these tests use to reread the array.
    f.mnuCmd.getItem(0).doClick();
  }

  public static void click(Component c) {
    c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_CLICKED, 0, 0, 1, 1, 1, false, MouseEvent.BUTTON1));
  }

  /** selects the LD/LV with that id in the list and clicks it, then clicks partition part of parts */
  public static void pick(MainFrame f, JList list, Container parts, int id, int part) {
    // The model mixes DummyLD and DummyLV entries, so each id is read through the entry's own
    // type, and any other type would fail the cast. The matching index is selected before the list
    // is clicked.
    DefaultListModel m = f.getCurrentDevice().lstmodLdLvAll;
    for (int i = 0; i < m.size(); i++)
      if ((m.get(i) instanceof DummyLD ? ((DummyLD) m.get(i)).getId() : ((DummyLV) m.get(i)).getId()) == id)
        list.setSelectedIndex(i);
    click(list);
    // Partition components are found by their name, which is the partition index as a string.
    click(named(parts, String.valueOf(part)));
  }

  static Component named(Container c, String name) {
    // Depth-first search. A child whose name matches is taken before its own children are
    // searched, and once n is set the remaining children are skipped. The result is null if no
    // component carries the name.
    Component n = null;
    for (Component child : c.getComponents())
      if (n == null)
        n = name.equals(child.getName()) ? child : child instanceof Container ? named((Container) child, name) : null;
    return n;
  }

  /** selects the row whose column 1 holds id and returns its cells from column 1 on joined by "|" (null if none) */
  public static String row(JTable t, String id) {
    // The id is looked for in column 1, and the cells from column 2 on are appended, so the first
    // SAS reads 000000000000A001|1|158306|1236. changeSelection leaves that row selected for the
    // popup command that follows.
    for (int i = 0; i < t.getRowCount(); i++)
      if (id.equals(t.getValueAt(i, 1))) {
        t.changeSelection(i, 0, false, false);
        StringBuilder s = new StringBuilder(id);
        for (int c = 2; c < t.getColumnCount(); c++)
          s.append('|').append(t.getValueAt(i, c));
        return s.toString();
      }
    return null;
  }

  static String names(List l) {
    String s = "";
    // Names are joined in list order, each followed by a comma, for example Nightly,Keep3Days,.
    for (Object o : l)
      s += ((BackupSchedule) o).name + ",";
    return s;
  }

  @Test
  void sasIsCreatedExtendedAndDeleted() {
    final MainFrame f = Fixture.live("1234");
    onEdt(new Body() {
      public void run() {
        final DataServicePane ds = f.dataServicePane;
        final CreateSASFrame sf = ds.sasFrame;
        // A001 starts as the only SAS; the row count of 1 after NEW is deleted confirms this.
        assertEquals(A001 + "|1|158306|1236", row(ds.SASTable, A001));
        Fixture.answer(new Act() {
          public void run(JDialog d) {
            pick(f, sf.sourceldlabelpanel.listLd, sf.sourcePartitionpanel, LD, 1);
            sf.but_ok.doClick();
          }
        });
        Fixture.click(ds.jPopupMenu1, "Create SAS");
        // LD partition 1 (300000 MB) gives a one-part SAS of 300000 MB. Extending it with LV
        // partition 1 makes two parts totalling 386102 MB, so that partition adds 86102.
        assertEquals(NEW + "|1|300000|2343", row(ds.SASTable, NEW));
        Fixture.answer(new Act() {
          public void run(JDialog d) {
            pick(f, sf.sourceldlabelpanel.listLd, sf.sourcePartitionpanel, LV, 1);
            sf.but_ok.doClick();
          }
        });
        Fixture.click(ds.jPopupMenu1, "Extend SAS");
        assertEquals(NEW + "|2|386102|2343", row(ds.SASTable, NEW));
        // The unchanged row after Refresh shows that the controller kept the extension.
        refresh(f);
        assertEquals(NEW + "|2|386102|2343", row(ds.SASTable, NEW));
        // a SAS that holds a BAS is kept
        int seen = Fixture.messages.size();
        row(ds.SASTable, A001);
        Fixture.click(ds.jPopupMenu1, "Delete SAS");
        assertEquals(Arrays.asList(" Delete SAS Error "), Fixture.messages.subList(seen, Fixture.messages.size()));
        row(ds.SASTable, NEW);
        Fixture.click(ds.jPopupMenu1, "Delete SAS");
        refresh(f);
        assertEquals(1, ds.SASTable.getRowCount());
        assertNull(row(ds.SASTable, NEW));
      }
    });
  }

  @Test
  void basIsRefusedOnASasPartitionCreatedAndDeletedWithoutBats() {
    final MainFrame f = Fixture.live("1234");
    onEdt(new Body() {
      public void run() throws Exception {
        final DataServicePane ds = f.dataServicePane;
        final CreateBASFrame bf = ds.basFrame;
        DummyDevice dev = f.getCurrentDevice();
        // Partition tags read from the controller; tags[0] and tags[1] appear in the rows of B001
        // and of the BAS created below.
        int[] tags = dev.realDevice.getPartitionTags(LD, 3);
        assertEquals(B001 + "|" + A001 + "|3D5A7E01|" + tags[0] + "|2 / 10|Yes", row(ds.BASTable, B001));
        // The mouse handler is called directly, with no event, so that it sets the popup items for
        // the selected row.
        ds.BASTable_mousePressed(null);
        assertFalse(ds.jMenuItem21.isVisible(), "a BAS with BATs cannot be deleted");
        // open[0] records that OK on partition 2, which the existing snapshot area occupies,
        // leaves the dialog open with a message. open[1] records that OK on partition 1 closes it.
        final boolean[] open = new boolean[2];
        int seen = Fixture.messages.size();
        Fixture.answer(new Act() {
          public void run(JDialog d) {
            pick(f, bf.sourceldlabelpanel.listLd, bf.sourcePartitionpanel, LD, 2);
            bf.but_ok.doClick();
            open[0] = d.isVisible();
            click(named(bf.sourcePartitionpanel, "1"));
            bf.but_ok.doClick();
            open[1] = d.isVisible();
          }
        });
        // Create BAS is run from the SAS table with A001 selected, which is why the new row names
        // A001.
        row(ds.SASTable, A001);
        Fixture.click(ds.jPopupMenu1, "Create BAS");
        assertTrue(open[0]);
        assertFalse(open[1]);
        assertEquals(Arrays.asList("This partition is already used by a snapshot area."),
            Fixture.messages.subList(seen, Fixture.messages.size()));
        String made = NEW + "|" + A001 + "|3D5A7E01|" + tags[1] + "|0 / 10|No";
        assertEquals(made, row(ds.BASTable, NEW));
        refresh(f);
        assertEquals(made, row(ds.BASTable, NEW));
        // one entry a BAS: the source partitions on this LD, -1 for the BASs of other LDs/LVs
        int[] parts = dev.getSnapshotPartByLdLvId(LD, 3);
        // Sorted so that the check does not rely on the order of the BASs.
        Arrays.sort(parts);
        assertArrayEquals(new int[] {0, 1}, parts);
        assertArrayEquals(new int[] {-1, -1}, dev.getSnapshotPartByLdLvId(LV, 2));

        // NEW is selected by the row call above and has no BATs, so this time the handler offers
        // Delete BAS.
        ds.BASTable_mousePressed(null);
        assertTrue(ds.jMenuItem21.isVisible());
        Fixture.click(ds.jPopupMenu2, "Delete BAS");
        refresh(f);
        assertNull(row(ds.BASTable, NEW));
        assertEquals(1, ds.BASTable.getRowCount());
      }
    });
  }

  static String shown(SpaceThresholdFrame s) {
    // Joins the level value, the level type index and the policy index with slashes.
    return s.txt_levValue.getText() + "/" + s.cbx_levType.getSelectedIndex() + "/" + s.cbx_policyCode.getSelectedIndex();
  }

  @Test
  void spaceThresholdsShowAndStoreMbTimes2048PercentAndPolicyCodes() {
    final MainFrame f = Fixture.live("1234");
    onEdt(new Body() {
      public void run() throws Exception {
        final DataServicePane ds = f.dataServicePane;
        final SpaceThresholdFrame s = ds.spaceFrame;
        final List<String> seen = new ArrayList<String>();
        Fixture.answer(new Act() {
          public void run(JDialog d) {
            seen.add(shown(s));
            s.but_next.doClick();
            seen.add(shown(s) + " " + s.but_pre.isEnabled() + s.but_next.isEnabled());
            s.but_new.doClick();
            s.txt_levValue.setText("5");
            // The focus-lost handler is called directly because no real focus change happens; the
            // stored 10240 shows that this call took the 5.
            s.txt_levValue_focusLost(null);
            s.cbx_policyCode.setSelectedIndex(3);
            s.but_ok.doClick();
          }
        });
        row(ds.BASTable, B001);
        Fixture.click(ds.jPopupMenu2, "BAS Space Threshold");
        // 41943040 sectors = 20480 MB; codes 4 and 5 are list entries 3 and 4 (code 3 is not offered)
        assertEquals(Arrays.asList("20480/0/3", "95/1/4 truefalse"), seen);
        refresh(f);
        // A 5 MB level is stored as 5 × 2048 = 10240 sectors, and 20480 MB as 41943040. The
        // percent entry 95 is stored unchanged.
        SpaceThresholdDes t = f.getCurrentDevice().realDevice.getSpaceThreadHold(f.getCurrentDevice().getBAS(B001).realBAS);
        assertEquals("[41943040, 95, 10240][0, 1, 0][4, 5, 4]",
            Arrays.toString(t.levValue) + Arrays.toString(t.levType) + Arrays.toString(t.policyCode));

        seen.clear();
        Fixture.answer(new Act() {
          public void run(JDialog d) {
            seen.add(shown(s) + " " + s.cbx_policyCode.getItemCount());
            s.but_del.doClick();
            s.txt_levValue.setText("x");
            s.txt_levValue_focusLost(null);
            seen.add(shown(s));
            s.but_del.doClick();
            seen.add(s.jPanel7.isVisible() + " " + s.jPanel1.isVisible() + " " + s.but_del.isEnabled());
            s.but_new.doClick();
            s.cbx_levType.setSelectedIndex(1);
            s.txt_levValue.setText("80");
            s.txt_levValue_focusLost(null);
            s.cbx_policyCode.setSelectedIndex(2);
            s.but_ok.doClick();
          }
        });
        row(ds.SASTable, A001);
        Fixture.click(ds.jPopupMenu1, "SAS Space Threshold");
        // a SAS offers four policies; a non-number reverts; deleting the last shows "No Data"
        assertEquals(Arrays.asList("75/1/0 4", "90/1/2", "true false false"), seen);
        t = f.getCurrentDevice().realDevice.getSpaceThreadHold(f.getCurrentDevice().getSAS(A001));
        // Both old SAS entries are gone and only the new one is stored. For a SAS, list index 2 is
        // saved as code 2, while the BAS list maps index 3 to code 4.
        assertEquals("[80][1][2]", Arrays.toString(t.levValue) + Arrays.toString(t.levType) + Arrays.toString(t.policyCode));

        seen.clear();
        Fixture.answer(new Act() {
          public void run(JDialog d) {
            seen.add(shown(s));
          }
        });
        // No row call precedes this, so A001 is still selected from before and its stored entry is
        // read back.
        Fixture.click(ds.jPopupMenu1, "SAS Space Threshold");
        // reopened, the SAS shows its first entry's nonzero policy code
        assertEquals(Arrays.asList("80/1/2"), seen);
      }
    });
  }

  @Test
  void backupScheduleNeedsARepeatIntervalAndDefaultPruneGroupIsSaved() {
    final MainFrame f = Fixture.live("1234");
    onEdt(new Body() {
      public void run() throws Exception {
        final DataServicePane ds = f.dataServicePane;
        final BackupScheduleFrame b = ds.backupFrame, p = ds.pruneFrame;
        final List<String> seen = new ArrayList<String>();
        // Only the refusal of a schedule without a repeat interval may appear after this index.
        int msgs = Fixture.messages.size();
        Fixture.answer(new Act() {
          public void run(JDialog d) {
            seen.add(b.txt_name.getText() + " " + b.txt_repInter.getText());
            b.but_new.doClick();
            b.txt_name.setText("Hourly");
            b.txt_name_focusLost(null);
            // The first OK is refused because the new schedule has no repeat interval, and the
            // dialog stays open. After a 3600 s repeat is added, OK closes it.
            b.but_ok.doClick();
            seen.add("open " + d.isVisible());
            b.but_repNew.doClick();
            b.txt_repInter.setText("3600");
            b.txt_repInter_focusLost(null);
            b.but_ok.doClick();
            seen.add("open " + d.isVisible());
          }
        });
        row(ds.BASTable, B001);
        Fixture.click(ds.jPopupMenu2, "Backup Schedule");
        Fixture.answer(new Act() {
          public void run(JDialog d) {
            seen.add(p.txt_name.getText() + " " + p.txt_pruneValue.getText());
            p.txt_pruneValue.setText("172800");
            p.txt_pruneValue_focusLost(null);
            p.but_ok.doClick();
          }
        });
        // The prune frame opens on Keep3Days at 259200 and saves 172800 in its place.
        Fixture.click(ds.jPopupMenu2, "Prune Group");
        assertEquals(Arrays.asList("Nightly 86400", "open true", "open false", "Keep3Days 259200"), seen);
        assertEquals(Arrays.asList("Set at least one schedule."), Fixture.messages.subList(msgs, Fixture.messages.size()));
        refresh(f);
        ArrayList l = f.getCurrentDevice().realDevice.getBackupSchedule(f.getCurrentDevice().getBAS(B001));
        // each frame writes its own schedules first and keeps the others after them
        assertEquals("Keep3Days,Nightly,Hourly,", names(l));
        assertEquals(172800, ((BackupSchedule) l.get(0)).pruneThres);
        assertArrayEquals(new int[] {3600}, ((BackupSchedule) l.get(2)).interval);
        // The added Hourly schedule is the third in the list and carries uid 3.
        assertEquals(3, ((BackupSchedule) l.get(2)).uid);
      }
    });
  }

  /**
   * Describes the frame as name, purge priority and repeat interval, with - where that list is
   * hidden, then one digit per button, 1 if enabled. With no schedule shown it is none followed by
   * the first three buttons only.
   */
  static String at(BackupScheduleFrame b) {
    AbstractButton[] bs = {b.but_pre, b.but_next, b.but_del, b.but_purPre, b.but_purNext, b.but_purDel,
        b.but_repPre, b.but_repNext, b.but_repDel};
    String s = b.pane_list.isVisible() ? b.txt_name.getText() : "none";
    if (b.pane_list.isVisible()) {
      s += " " + (b.pane_purgeList.isVisible() ? b.txt_purgePri.getText() : "-");
      s += " " + (b.pane_repeatList.isVisible() ? b.txt_repInter.getText() : "-");
    }
    s += " ";
    for (int i = 0; i < (b.pane_list.isVisible() ? bs.length : 3); i++)
      s += bs[i].isEnabled() ? "1" : "0";
    return s;
  }

  @Test
  void backupScheduleFrameStepsThroughSchedulesPurgesAndRepeatsAndCancelKeepsThem() {
    final MainFrame f = Fixture.live("1234");
    onEdt(new Body() {
      public void run() throws Exception {
        final DataServicePane ds = f.dataServicePane;
        final BackupScheduleFrame b = ds.backupFrame;
        final List<String> seen = new ArrayList<String>();
        Fixture.answer(new Act() {
          public void run(JDialog d) {
            seen.add(at(b));
            b.but_new.doClick();
            seen.add(at(b));
            b.but_purNew.doClick();
            b.but_purNew.doClick();
            b.txt_purgePri.setText("5");
            b.txt_purgePri_focusLost(null);
            seen.add(at(b));
            b.but_purPre.doClick();
            seen.add(at(b));
            b.but_purDel.doClick();
            seen.add(at(b));
            b.but_purDel.doClick();
            b.but_repNew.doClick();
            b.but_repNew.doClick();
            b.txt_repInter.setText("60");
            b.txt_repInter_focusLost(null);
            b.but_repDel.doClick();
            seen.add(at(b));
            b.but_pre.doClick();
            seen.add(at(b));
            b.but_del.doClick();
            seen.add(at(b));
            b.but_del.doClick();
            seen.add(at(b));
            // Cancel follows the deletion of every schedule, and the last assertion shows that the
            // controller still holds Nightly and Keep3Days.
            b.but_cancel.doClick();
          }
        });
        row(ds.BASTable, B001);
        Fixture.click(ds.jPopupMenu2, "Backup Schedule");
        // The schedule New adds has blank fields, and only Previous and Delete are enabled. Two
        // purges with the second set to 5 enable the purge Previous, and stepping back shows the
        // first purge at 0. The expected text after each step follows.
        assertEquals(Arrays.asList(
            "Nightly 1 86400 001001001",
            " - - 101000000",
            " 5 - 101101000",
            " 0 - 101011000",
            " 5 - 101001000",
            " - 0 101000001",
            "Nightly 1 86400 011001001",
            " - 0 001000001",
            "none 000"), seen);
        assertEquals("Nightly,Keep3Days,", names(f.getCurrentDevice().realDevice.getBackupSchedule(f.getCurrentDevice().getBAS(B001))));
      }
    });
  }
}
