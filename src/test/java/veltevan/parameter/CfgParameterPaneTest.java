/*
 * Drives the configuration parameter pane of a live array window through its LUN-count drop-down
 * and Apply button, and checks the messages Apply shows and what a Refresh reads back. show
 * selects the pane's tree node and checks that the pane became the viewport's view. apply records
 * the message count before it clicks, so it returns only the messages of that click. refresh
 * clicks the first item of the Command menu.
 */
package veltevan.parameter;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import javax.swing.JOptionPane;
import javax.swing.JTree;
import javax.swing.tree.TreePath;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import veltevan.DummySCSIID;
import veltevan.Fixture;
import veltevan.MainFrame;

class CfgParameterPaneTest {
  static final String ASK = "Apply the changed settings to the controller?";

  /**
   * Runs after every test, so an Apply made in one test cannot carry its LUN count into the arrays
   * of the next.
   */
  @AfterEach
  void lunCountOfLaterArrays() {
    DummySCSIID.maxlun = 31; // Apply sets this static LUN count for every array
  }

  static CfgParameterPane show(MainFrame f) {
    Fixture.onEdt(() -> Fixture.find(f, JTree.class).setSelectionPath(
        new TreePath(f.cfgParameterPane.getRootNode().getPath())));
    assertSame(f.cfgParameterPane, f.actionViewPane.getViewport().getView());
    return f.cfgParameterPane;
  }

  /** chooses a LUN count, clicks Apply and returns the messages it showed */
  static List<String> apply(CfgParameterPane p, int luns) {
    // Messages before this index come from earlier steps, and the sublist is copied so that later
    // messages cannot change the result.
    int n = Fixture.messages.size();
    Fixture.onEdt(() -> {
      p.hostSidePanel.cbxLuns.setSelectedItem(new Integer(luns));
      p.bt_apply.doClick();
    });
    return new ArrayList<String>(Fixture.messages.subList(n, Fixture.messages.size()));
  }

  static void refresh(MainFrame f) {
    Fixture.onEdt(() -> f.mnuCmd.getItem(0).doClick());
  }

  @Test
  void applyWritesLunsPerHostIdAndRefreshShowsThem() {
    MainFrame f = Fixture.live("1234");
    CfgParameterPane p = show(f);
    assertEquals(new Integer(32), p.hostSidePanel.cbxLuns.getSelectedItem());
    assertEquals(Arrays.asList(ASK, "The settings have been applied."), apply(p, 8));
    // The drop-down goes back to 32 before Refresh, so an 8 seen afterwards can only have been
    // read from the controller.
    Fixture.onEdt(() -> p.hostSidePanel.cbxLuns.setSelectedItem(new Integer(32)));
    refresh(f);
    assertEquals(new Integer(8), p.hostSidePanel.cbxLuns.getSelectedItem());
  }

  @Test
  void noAnswerOrNothingChangedAppliesNothing() {
    MainFrame f = Fixture.live("1234");
    CfgParameterPane p = show(f);
    // The confirmation is answered No, so only the question appears and Refresh still shows 32.
    Fixture.answer(new Integer(JOptionPane.NO_OPTION));
    assertEquals(Arrays.asList(ASK), apply(p, 4));
    refresh(f);
    assertEquals(new Integer(32), p.hostSidePanel.cbxLuns.getSelectedItem());
    // Yes, but every panel holds what the controller holds: no "applied" message
    assertEquals(Arrays.asList(ASK), apply(p, 32));
  }
}
