package veltevan.channel;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import javax.swing.DefaultListModel;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JTree;
import javax.swing.tree.TreePath;
import org.junit.jupiter.api.Test;
import veltevan.DummyChannel;
import veltevan.Fixture;
import veltevan.MainFrame;

class HostChannelPanelTest {
  /** a left click on row idx of the list, as the user makes it */
  static void click(JList list, int idx) {
    list.setSelectedIndex(idx);
    list.dispatchEvent(new MouseEvent(list, MouseEvent.MOUSE_CLICKED, 0, 0, 1, 1, 1, false, MouseEvent.BUTTON1));
  }

  static void selectChannel(HostChannelPanel p, int idx) {
    Fixture.onEdt(() -> click(Fixture.find(p.chlView, JList.class), idx));
  }

  static void clickId(JList list, String id) {
    Fixture.onEdt(() -> click(list, texts((DefaultListModel) list.getModel(), false).indexOf(id)));
  }

  /** the ids of the rows, or of the checked rows only */
  static List<String> texts(DefaultListModel m, boolean checkedOnly) {
    List<String> l = new ArrayList<String>();
    for (int i = 0; i < m.size(); i++)
      if (!checkedOnly || ((JCheckBox) m.get(i)).isSelected())
        l.add(((JCheckBox) m.get(i)).getText());
    return l;
  }

  static List<String> range(int from, int count) {
    List<String> l = new ArrayList<String>();
    for (int i = from; i < from + count; i++)
      l.add(Integer.toString(i));
    return l;
  }

  static boolean enabled(DefaultListModel m, String id) {
    return ((JCheckBox) m.get(texts(m, false).indexOf(id))).isEnabled();
  }

  @Test
  void applyAsksFirstAndTheChannelShowsWhatTheControllerHolds() {
    MainFrame f = Fixture.live("1234");
    HostChannelPanel p = f.hostChannelPanel;
    Fixture.onEdt(() -> Fixture.find(f, JTree.class).setSelectionPath(new TreePath(p.getRootNode().getPath())));
    assertSame(p, f.actionViewPane.getViewport().getView());
    selectChannel(p, 0); // fibre host channel 0: clock 2G, default Auto
    assertTrue(p.jPanel11.isVisible());
    assertTrue(p.l_curTxClock.getText().contains(">2G<"));
    assertEquals("Auto", p.cbb_defTxClock.getSelectedItem());
    assertTrue(p.cbb_defTxClock.isEnabled());
    int n = Fixture.messages.size();
    Fixture.onEdt(() -> {
      p.cbb_defTxClock.setSelectedItem("1G");
      p.rbIssueLipYes.setSelected(true);
      p.btn_apply.doClick();
    });
    assertEquals(Arrays.asList("Apply the channel settings?"), Fixture.messages.subList(n, Fixture.messages.size()));
    assertTrue(p.rbIssueLipNo.isSelected());
    // Refresh re-reads the channels and hides the details until a channel is chosen again
    Fixture.onEdt(() -> f.mnuCmd.getItem(0).doClick());
    assertFalse(p.jPanel11.isVisible());
    selectChannel(p, 0);
    // Apply (ApplySetting) sends nothing to the controller
    assertEquals("Auto", p.cbb_defTxClock.getSelectedItem());
    assertEquals(Arrays.asList("112"), texts(p.pidListModel, true));
    assertEquals(Arrays.asList("113"), texts(p.sidListModel, true));
  }

  @Test
  void idListsOfferTheBlockOfTheChannelsIds() {
    MainFrame f = Fixture.demo();
    HostChannelPanel p = f.hostChannelPanel;
    // host mode on fibre: the 16 ids from the ID base (32); PID 42 and SID 47 exclude their twins
    selectChannel(p, 0);
    assertEquals(2, p.tabPaneChannelInfo.getTabCount());
    assertEquals(range(32, 16), texts(p.pidListModel, false));
    assertEquals(range(32, 16), texts(p.sidListModel, false));
    assertEquals(Arrays.asList("42"), texts(p.pidListModel, true));
    assertEquals(Arrays.asList("47"), texts(p.sidListModel, true));
    assertFalse(enabled(p.sidListModel, "42"));
    assertFalse(enabled(p.pidListModel, "47"));
    assertTrue(enabled(p.pidListModel, "40"));
    // with no id checked every fibre id 0..125 is offered; checking one narrows to its block
    clickId(p.list_pid, "42");
    assertTrue(enabled(p.sidListModel, "42"));
    clickId(p.list_sid, "47");
    assertEquals(range(0, 126), texts(p.pidListModel, false));
    clickId(p.list_sid, "117");
    assertEquals(range(112, 14), texts(p.sidListModel, false));
    assertEquals(range(112, 14), texts(p.pidListModel, false));
    assertFalse(enabled(p.pidListModel, "117"));
    clickId(p.list_sid, "117");
    clickId(p.list_pid, "37");
    assertEquals(range(32, 16), texts(p.pidListModel, false));
    // ID base 112: the last block holds 112..125 only
    selectChannel(p, 1);
    assertEquals(range(112, 14), texts(p.pidListModel, false));
    // SAS drive channel: no ID tab, drop-downs of ids 0..15 (no Auto entry), no mode selector
    selectChannel(p, 2);
    assertEquals(1, p.tabPaneChannelInfo.getTabCount());
    assertFalse(p.panChlMode.isVisible());
    assertEquals(range(0, 16), items(p.cmbPidDrvId));
    assertEquals("4", p.cmbPidDrvId.getSelectedItem());
    assertEquals("5", p.cmbSidDrvId.getSelectedItem());
    // fibre drive channel without a PID: Auto stays chosen and the SID drop-down is still built
    f.getCurrentDevice().DCs.put(new Integer(9), new DummyChannel(9, 2, 0, new int[0], new int[] {5}, 2, -1, 32, 0, f.getCurrentDevice()));
    Fixture.onEdt(() -> p.refresh());
    selectChannel(p, 9);
    assertEquals("Auto", p.cmbPidDrvId.getSelectedItem());
    assertEquals("5", p.cmbSidDrvId.getSelectedItem());
  }

  static List<String> items(JComboBox c) {
    List<String> l = new ArrayList<String>();
    for (int i = 0; i < c.getItemCount(); i++)
      l.add((String) c.getItemAt(i));
    return l;
  }
}
