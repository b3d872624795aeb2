/*
 * Checks the rules beneath the array jobs on demo and live arrays: how layout cells map to slots,
 * how the tick period is decoded, how issues merge in sets, how the event log is paged and how
 * refused WWN changes are reported. Slots are looked up through the private getSlotByScsiID,
 * reached by reflection in slot(). Several tests build a second device on the same controller
 * after changing it, so the layout is read again from the changed data.
 */
package veltevan;

import static org.junit.jupiter.api.Assertions.*;

import autoraidclass.Controller;
import autoraidclass.Rec;
import autoraidclass.event.Event;

import java.lang.reflect.Method;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.swing.JTable;

import org.junit.jupiter.api.Test;

/** Rules under the array jobs: slot layouts, the tick period, merged issues, event paging, refusals. */
class DeviceRulesTest {
  /**
   * Calls the private lookup by reflection; the tests below show that it returns 0 when no cell
   * matches.
   */
  static int slot(DummyDevice d, int chl, int scsiId) throws Exception {
    Method m = DummyDevice.class.getDeclaredMethod("getSlotByScsiID", new Class[] {int.class, int.class});
    m.setAccessible(true);
    return ((Integer) m.invoke(d, new Object[] {new Integer(chl), new Integer(scsiId)})).intValue();
  }

  @Test
  void slotsFollowTheEnclosureLayoutOfTheModel() throws Exception {
    final MainFrame demo = Fixture.demo();
    DummyDevice live = Fixture.live("1234").getCurrentDevice(), dm = demo.getCurrentDevice();
    // AR-1600S: one 4x4 enclosure whose cells take channel and id from the enclosure's slot list
    assertEquals(1, live.idMap.length);
    assertEquals(4, live.idMap[0].length);
    // Row 2, column 0 of a 4-wide grid counted from 1 is slot 2*4+0+1 = 9, which is why channel 3,
    // id 0 gives 9 below.
    assertEquals(3, live.idMap[0][2][0].chl);
    assertEquals(0, live.idMap[0][2][0].id);
    assertEquals(9, slot(live, 3, 0));
    // Channel -1 still finds id 0, in slot 1.
    assertEquals(1, slot(live, -1, 0));
    assertEquals(0, slot(live, 2, 9));
    assertEquals(16, live.drives.size());
    // Status 3 is a spare in FrontView's colour table.
    assertEquals(3, live.getDrive(7).status);
    // demo: Demo_RAID_16 (3x4) and one JBOD tab; cells match by id alone, the later tab wins
    assertEquals(2, dm.idMap.length);
    assertEquals(3, dm.idMap[1].length);
    assertEquals(4, dm.idMap[1][0].length);
    // Because the later tab wins, id 11 lands on 24, the last slot, and id 3 on 16, eight slots
    // earlier.
    assertEquals(16, slot(dm, 5, 3));
    assertEquals(24, slot(dm, -1, 11));
    assertEquals(0, slot(dm, -1, 12));
    // a model without a layout of its own takes defaultModel (4x4)
    final DummyDevice[] u = new DummyDevice[1];
    DeviceJobsTest.edt(new DeviceJobsTest.Job() {
      public void run() {
        u[0] = new DummyDevice(demo, "No Such Box");
      }
    });
    assertEquals(4, u[0].idMap[0].length);
    // The default layout numbers its cells 0 to 15, so the corner cell holds 15.
    assertEquals(15, u[0].idMap[0][3][3].id);
  }

  @Test
  void aLayoutCellWhoseSlotIsNotOnADriveChannelStaysUnused() throws Exception {
    MainFrame f = Fixture.live("1234");
    // the enclosure's last slot reports a channel that is no drive channel, so the slot list
    // keeps 15 slots and the AR-1600S layout's slot index 15 has none
    Rec unit = (Rec) Controller.of(f.getCurrentDevice().realDevice).list("unit").get(0);
    ((Rec) unit.list.get(15)).put("chl", "9");
    DummyDevice d = DeviceJobsTest.another(f);
    d.removeEvtListener();
    // With only 15 slots listed, the layout's index 15 has no slot, so the cell becomes -1,
    // channel 3, id 7 finds no slot and drive 16 reports status -1.
    assertEquals(-1, d.idMap[0][3][3].id);
    assertEquals(15, slot(d, 3, 6));
    assertEquals(0, slot(d, 3, 7));
    assertEquals(-1, d.getDrive(16).status);
  }

  @Test
  void tickPeriodDecodesItsPage0Value() {
    assertEquals(0.125f, Fixture.demo().getCurrentDevice().getTickPeriod());
    DummyDevice live = Fixture.live("1234").getCurrentDevice();
    assertEquals(0.125f, live.getTickPeriod());
    // Each raw page-0 value is paired with the period expected at the same position; the hex form
    // in the message names the case that fails.
    int[] values = {0, 0x01000000, 0x02000000, 0xFC000000, 0x04000000};
    float[] ticks = {1f, 1.5f, 1f, 0.5f, 2f};
    for (int i = 0; i < values.length; i++) {
      Controller.of(live.realDevice).page00.put("EventStatisticsClockTickPeriod", new Long(values[i]));
      assertEquals(ticks[i], live.getTickPeriod(), "period " + Integer.toHexString(values[i]));
    }
  }

  @Test
  void eventsMergeIntoOneIssuePerDriveAndPerLogicalId() {
    DummyDevice d = Fixture.demo().getCurrentDevice();
    Set lds = new HashSet();
    lds.add(d.new LDIssue(0x3D5A7E01, false));
    lds.add(d.new LDIssue(0x3D5A7E01, true));
    lds.add(d.new LDIssue(0x5E2C9B01, true));
    // Issues merge by logical id alone; a set keeps the first one added, so the id that was added
    // twice keeps isLV false, which the loop confirms.
    assertEquals(2, lds.size());
    for (Iterator i = lds.iterator(); i.hasNext();) {
      DummyDevice.LDIssue iss = (DummyDevice.LDIssue) i.next();
      assertEquals(iss.logicalID == 0x5E2C9B01, iss.isLV);
    }
    Set drives = new HashSet();
    drives.add(d.new DriveIssue(1, 23, 0));
    drives.add(d.new DriveIssue(12, 3, 0));
    drives.add(d.new DriveIssue(1, 23, 0));
    drives.add(d.new DriveIssue(1, 23, 1));
    // The repeated (1, 23, 0) merges, but a change in the third value alone makes a new issue,
    // which leaves 3.
    assertEquals(3, drives.size());
  }

  @Test
  void theEventLogIsReadPageByPageWithoutGapsOrDuplicates() throws Exception {
    MainFrame f = Fixture.live("1234");
    DeviceJobsTest.eventsRead(f);
    DummyDevice d = f.getCurrentDevice();
    d.removeEvtListener();
    for (int i = 0; i < 1100; i++)
      d.addWwn(f, new DummyWWName("host" + i, String.format("%016X", new Object[] {new Integer(i)})));
    // Runs the reader's work on this thread, so the pages are all read before the list is checked.
    new EventListRefresher(d).construct();
    List all = d.getAllEvents();
    // The 3 events already in the log plus one per added name, 1100, give 1103, newest first with
    // no index skipped or repeated.
    assertEquals(1103, all.size());
    for (int i = 0; i < all.size(); i++)
      assertEquals(1103 - i, ((Event) all.get(i)).index);
    // Waits for the window's own reader, so the table shows the same 1103 rows.
    DeviceJobsTest.eventsRead(f);
    assertEquals(1103, Fixture.find(f.evtPane, JTable.class).getRowCount());
  }

  @Test
  void refusedWwnChangesLeaveTheNamesAlone() {
    final MainFrame f = Fixture.live("1234");
    final DummyDevice d = f.getCurrentDevice();
    DeviceJobsTest.edt(new DeviceJobsTest.Job() {
      public void run() {
        d.addWwn(f, new DummyWWName("Bad", "12"));
        // A two-digit WWN and index 2 of a two-name list are both refused, so the count stays at 2
        // and each failure shows its own message, in order.
        d.deleteWwn(f, 2);
      }
    });
    assertEquals(2, d.WNs.size());
    List m = Fixture.messages;
    assertEquals(f.getProperty("hostLunMapMenu_MapWWN") + " " + f.getProperty("Fail") + "!", m.get(m.size() - 2));
    assertEquals(f.getProperty("hostLunMapMenu_UnmapWWN") + " " + f.getProperty("Fail") + "!", m.get(m.size() - 1));
  }
}
