/*
 * Exercises the partition dialog of a logical drive on a live array: splitting partitions by size,
 * deleting them, the refusals for mapped partitions and for logical volume members, and how label
 * widths are shared out. open selects the drive's row in the LD table and posts a click on
 * Partition. It then waits until the dialog callback hands over the panel, and remembers every
 * panel it opens so that close can dispose their windows after each test. act queues the dialog
 * answers, then selects a partition and runs Add or Delete in one event, returning only the new
 * messages.
 */
package veltevan.partition;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import veltevan.DummyLD;
import veltevan.Fixture;
import veltevan.MainFrame;

class PartitionPanelTest {
  static final String LD = "3D5A7E01"; // 400000, 300000, 158306 MB; partition 0 mapped
  static final String ASK = "Size of the first part in MB (0 merges the partition into the one before it):";
  static final String MAPPED = "This partition is mapped to a host LUN and cannot be changed.";
  static final String IN_LV = "This logical drive belongs to a logical volume; partition the logical volume instead.";
  final List<PartitionPanel> opened = new ArrayList<PartitionPanel>();

  /** the Partition dialog of the LD pane for that LD, opened as the user opens it */
  PartitionPanel open(MainFrame f, String ldId) throws InterruptedException {
    AtomicReference<PartitionPanel> p = new AtomicReference<PartitionPanel>();
    Fixture.answer((Fixture.DialogAction) d -> p.set(Fixture.find(d, PartitionPanel.class)));
    Fixture.onEdt(() -> {
      JTable t = Fixture.find(f.panLdInfo, JTable.class);
      for (int r = 0; r < t.getRowCount(); r++)
        if (ldId.equals(t.getValueAt(r, 1)))
          t.setRowSelectionInterval(r, r);
    });
    // The click is posted without waiting for it, so the test thread is free to poll below for the
    // panel that the dialog callback sets.
    SwingUtilities.invokeLater(() -> Fixture.click(f.panLdInfo, "Partition"));
    // Polls up to 200 times at 25 ms, about five seconds. If the dialog never opens, p stays null,
    // and that null is recorded and returned.
    for (int i = 0; i < 200 && p.get() == null; i++)
      Thread.sleep(25);
    opened.add(p.get());
    return p.get();
  }

  @AfterEach
  void close() {
    for (PartitionPanel p : opened)
      Fixture.onEdt(() -> SwingUtilities.getWindowAncestor(p).dispose());
    opened.clear();
  }

  /** selects partition idx, runs Add (pMenuItem1) or Delete (pMenuItem2); the messages shown */
  static List<String> act(PartitionPanel p, int idx, boolean add, Object... answers) {
    Fixture.answer(answers);
    int n = Fixture.messages.size();
    Fixture.onEdt(() -> {
      if (p.getSelectedIndex() != idx)
        p.setSelectedIndex(idx);
      if (add)
        p.pMenuItem1_actionPerformed(null);
      else
        p.pMenuItem2_actionPerformed(null);
    });
    return new ArrayList<String>(Fixture.messages.subList(n, Fixture.messages.size()));
  }

  static List<Long> parts(MainFrame f, String ldId) {
    // An empty event on the event thread runs only after the events queued before it, so
    // controller updates are applied before the partition list is read.
    Fixture.onEdt(() -> { }); // controller events first
    return new ArrayList<Long>(f.getCurrentDevice().getLd(ldId).getPartition());
  }

  static List<Long> mb(long... sizes) {
    List<Long> l = new ArrayList<Long>();
    for (long s : sizes)
      l.add(s);
    return l;
  }

  @Test
  void splitAndDeleteChangeTheLdOnTheController() throws Exception {
    MainFrame f = Fixture.live("1234");
    PartitionPanel p = open(f, LD);
    assertEquals(Arrays.asList(ASK), act(p, 1, true, "100000"));
    // Partition 1 (300000 MB) split with a first part of 100000 becomes 100000 followed by 200000.
    assertEquals(mb(400000, 100000, 200000, 158306), parts(f, LD));
    assertEquals(4, p.pMainPanel.getComponentCount());
    act(p, 2, true, "50000");
    // Partition 2 is now the 200000 MB one, and a first part of 50000 leaves 50000 followed by
    // 150000.
    assertEquals(mb(400000, 100000, 50000, 150000, 158306), parts(f, LD));
    // Deleting partition 3 (150000) joins it with the 50000 before it, which is why Refresh later
    // shows 200000 again and four labels remain.
    assertEquals(Arrays.asList("Delete Partition 3 ?"), act(p, 3, false));
    assertEquals(4, p.pMainPanel.getComponentCount());
    // The dialog is closed before Refresh, and the reread sizes show that the controller kept the
    // split and the delete.
    close();
    Fixture.onEdt(() -> f.mnuCmd.getItem(0).doClick()); // Refresh
    assertEquals(mb(400000, 100000, 200000, 158306), parts(f, LD));
  }

  @Test
  void refusals() throws Exception {
    MainFrame f = Fixture.live("1234");
    PartitionPanel lvMember = open(f, "3D5A7E02");
    // The LV member still asks for a size and is then refused, so its single 286102 MB partition
    // stays unchanged.
    assertEquals(Arrays.asList(ASK, IN_LV), act(lvMember, 0, true, "1000"));
    assertEquals(Arrays.asList("Delete Partition 0 ?", IN_LV), act(lvMember, 0, false));
    assertEquals(mb(286102), parts(f, "3D5A7E02"));
    close();
    PartitionPanel p = open(f, LD);
    // mapped partition 0: Add disabled, Delete not offered, and both refuse
    Fixture.onEdt(() -> p.setSelectedIndex(0));
    assertFalse(p.pMenuItem1.isEnabled());
    assertFalse(Arrays.asList(p.pMenu.getComponents()).contains(p.pMenuItem2));
    assertEquals(Arrays.asList(MAPPED), act(p, 0, true));
    assertEquals(Arrays.asList(MAPPED), act(p, 0, false));
    // free partition 1 offers both; a size not below its own is refused
    assertEquals(Arrays.asList(ASK, "The size must be smaller than 300000 MB."), act(p, 1, true, "300000"));
    assertTrue(p.pMenuItem1.isEnabled());
    assertTrue(Arrays.asList(p.pMenu.getComponents()).contains(p.pMenuItem2));
  }

  static int[] widths(PartitionPanel p) {
    int[] w = new int[p.partCnt];
    for (int i = 0; i < w.length; i++)
      w[i] = p.pLabel[i].getPreferredSize().width;
    return w;
  }

  static int min(int[] w) {
    return Arrays.stream(w).min().getAsInt();
  }

  /** splits 1000 MB off the big free partition (after the 1000 MB ones) n times and redraws */
  static void split(PartitionPanel p, DummyLD ld, int n) {
    Fixture.onEdt(() -> {
      for (int i = 0; i < n; i++)
        ld.splitPartition(ld.getPartition().size() - 2, 1000);
      p.setPartition(ld);
    });
  }

  @Test
  void widthsFollowTheSizesButNoneIsNarrowerThan20PxOr35PxFromTenOn() {
    MainFrame f = Fixture.live("1234");
    DummyLD ld = f.getCurrentDevice().getLd(LD);
    AtomicReference<PartitionPanel> panel = new AtomicReference<PartitionPanel>();
    Fixture.onEdt(() -> {
      panel.set(new PartitionPanel(f)); // not laid out: 550 px share out the sizes
      panel.get().setPartition(ld);
    });
    PartitionPanel p = panel.get();
    // With no layout, 550 px are shared by size. Of 858306 MB, the sizes 400000, 300000 and 158306
    // give 256.3, 192.2 and 101.4, shown as 256, 192 and 101.
    assertArrayEquals(new int[] {256, 192, 101}, widths(p));
    split(p, ld, 6); // 400000, 6 x 1000, 294000, 158306: 1000 MB alone is under 1 px
    int[] w = widths(p);
    assertEquals(9, w.length);
    // With nine labels the six 1000 MB parts are raised to a floor between 20 and 35 px.
    assertTrue(min(w) >= 20 && min(w) < 35, Arrays.toString(w));
    // The larger partitions keep their size order: w[0] is 400000, w[7] is 294000, w[8] is 158306
    // and w[1] is one of the 1000 MB parts.
    assertTrue(w[0] > w[7] && w[7] > w[8] && w[8] > w[1], Arrays.toString(w));
    split(p, ld, 1);
    w = widths(p);
    assertEquals(10, w.length);
    // With ten partitions the floor rises, and no label is narrower than 35 px.
    assertTrue(min(w) >= 35, Arrays.toString(w));
    // an LV after an LD of fewer partitions gets SAS marks of its own, one a partition
    Fixture.onEdt(() -> {
      p.setPartition(f.getCurrentDevice().getLd("3D5A7E02"));
      p.setPartition(f.getCurrentDevice().getLv("5E2C9B01"));
    });
    assertEquals(2, p.allocForSAS.length);
  }
}
