package veltevan.hostlunmap;

import static org.junit.jupiter.api.Assertions.*;
import static veltevan.snapshot.DataServiceTest.*;

import java.text.SimpleDateFormat;
import java.util.TimeZone;
import java.util.TreeSet;

import javax.swing.JTree;
import javax.swing.tree.TreeModel;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

import veltevan.Fixture;
import veltevan.MainFrame;
import veltevan.snapshot.DataServiceTest;

/** The snapshot tree of the LUN map frame on the stand-in array. */
@Timeout(60)
class LunMapFrameTest {
  static final String BAT = "BAT UID:000000000000B00";

  /** the BAS node texts of the tree, each followed by its BAT node texts in order of their text */
  static String tree(JTree t) {
    TreeModel m = t.getModel();
    String s = "";
    for (int i = 0; i < m.getChildCount(m.getRoot()); i++) {
      Object bas = m.getChild(m.getRoot(), i);
      TreeSet bats = new TreeSet();
      for (int j = 0; j < m.getChildCount(bas); j++)
        bats.add(m.getChild(bas, j).toString());
      s += bas + bats.toString();
    }
    return s;
  }

  @Test
  void aClickOnABasSourcePartitionShowsItsBasAndBats() {
    final MainFrame f = Fixture.live("1234");
    onEdt(new DataServiceTest.Body() {
      public void run() {
        LunMapFrame lf = f.hostlunpanel.lunframe;
        JTree t = Fixture.find(lf.snapshotTreePanel, JTree.class);
        // activation times are seconds after 2000-01-01 in controller local time, shown as such
        SimpleDateFormat fmt = new SimpleDateFormat();
        fmt.setTimeZone(TimeZone.getTimeZone("GMT"));
        String may1 = fmt.format(new java.util.Date(1714521600000L)), may2 = fmt.format(new java.util.Date(1714608000000L));
        String shown = "BAS UID:000000000000B001[" + BAT + "2; Activated: " + may1 + ", " + BAT + "3; Activated: " + may2 + "]";

        pick(f, lf.ldlabelpanel.listLd, lf.partitionPanel, LD, 0);
        assertTrue(lf.snapshotTreePanel.isVisible());
        assertEquals(shown, tree(t));
        // a BAS/BAT partition is mapped through a filter only
        assertFalse(lf.jButton5.isEnabled());
        assertTrue(lf.jButton6.isEnabled());
        // the id is cut from the node text
        t.setSelectionRow(1);
        assertEquals(0xB001L, lf.snapshotTreePanel.getSelectedBASId());
        for (int r = 2; r < 4; r++)
          if (t.getPathForRow(r).getLastPathComponent().toString().startsWith(BAT + "3"))
            t.setSelectionRow(r);
        assertEquals(0xB003L, lf.snapshotTreePanel.getSelectedBATId());
        assertEquals(-1L, lf.snapshotTreePanel.getSelectedBASId());

        pick(f, lf.ldlabelpanel.listLd, lf.partitionPanel, LD, 1);
        assertFalse(lf.snapshotTreePanel.isVisible());
        assertTrue(lf.jButton5.isEnabled() && lf.jButton6.isEnabled());
        // a SAS partition cannot be mapped
        pick(f, lf.ldlabelpanel.listLd, lf.partitionPanel, LD, 2);
        assertFalse(lf.jButton5.isEnabled() || lf.jButton6.isEnabled());
        assertArrayEquals(new int[] {-1}, f.getCurrentDevice().getSnapshotPartByLdLvId(LV, 2));

        refresh(f);
        pick(f, lf.ldlabelpanel.listLd, lf.partitionPanel, LD, 0);
        assertTrue(lf.snapshotTreePanel.isVisible());
        assertEquals(shown, tree(t));
      }
    });
  }
}
