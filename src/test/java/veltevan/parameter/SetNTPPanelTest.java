/*
 * Checks the NTP tab of the parameter pane on a live array and on a demo array. Add opens a dialog
 * titled NTP Server Address, which Cancel closes. A mismatched password pair is refused with a
 * message. Only the live array takes a new password. password fills both fields, calls the handler
 * directly and asserts that both fields are empty afterwards, whatever the outcome.
 */
package veltevan.parameter;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import org.junit.jupiter.api.Test;
import autoraidclass.AgentException;
import veltevan.Fixture;
import veltevan.MainFrame;

class SetNTPPanelTest {
  /** types the two passwords into the panel and runs its password handler; the messages shown */
  static List<String> password(SetNTPPanel ntp, String pw, String confirm) {
    int n = Fixture.messages.size();
    Fixture.onEdt(() -> {
      ntp.txtPw0_new.setText(pw);
      ntp.txtPw0_confirm.setText(confirm);
      ntp.butPw0_actionPerformed(null);
    });
    assertEquals("", new String(ntp.txtPw0_new.getPassword()) + new String(ntp.txtPw0_confirm.getPassword()));
    return new ArrayList<String>(Fixture.messages.subList(n, Fixture.messages.size()));
  }

  @Test
  void addOpensTheServerDialogAndOnlyALiveArrayTakesThePassword() throws Exception {
    MainFrame live = Fixture.live("1234"), demo = Fixture.demo();
    for (MainFrame f : new MainFrame[] {live, demo}) {
      CfgParameterPane pane = f.cfgParameterPane;
      SetNTPPanel ntp = pane.setNTPPanel;
      assertEquals("NTP", pane.jTabbedPane1.getTitleAt(pane.jTabbedPane1.indexOfComponent(pane.tabSetNTPPanel)));
      // A one-element array lets the dialog callback pass the title out of the lambda.
      String[] title = new String[1];
      Fixture.answer((Fixture.DialogAction) d -> {
        title[0] = d.getTitle();
        Fixture.click(d, "Cancel");
      });
      Fixture.onEdt(() -> ntp.butAdd.doClick());
      assertEquals("NTP Server Address", title[0]);
      assertFalse(ntp.setServerIPdlg.isShowing());
      assertEquals(Arrays.asList("The two passwords do not match. Enter them again."), password(ntp, "5678", "567"));
    }
    assertEquals(Arrays.asList("The password has been changed."), password(live.cfgParameterPane.setNTPPanel, "5678", "5678"));
    // After the change the controller accepts 5678 and throws AgentException for the old 1234, so
    // the new password really reached it.
    live.getCurrentDevice().realDevice.forceLock("5678", 0);
    assertThrows(AgentException.class, () -> live.getCurrentDevice().realDevice.forceLock("1234", 0));
    // On the demo array a matching pair shows no message at all.
    assertEquals(Collections.emptyList(), password(demo.cfgParameterPane.setNTPPanel, "5678", "5678"));
  }
}
