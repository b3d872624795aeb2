package veltevan;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import javax.swing.JDialog;

import org.junit.jupiter.api.Test;

class StartTest {
  @Test
  void wrongPasswordAsksAgainThenOpensTheArray() {
    MainFrame frame = Fixture.live("wrong", "1234");
    // the device's own prompt was shown and answered
    assertEquals("1234", frame.getCurrentDevice().panPw.password);
    assertNotNull(frame.getCurrentDevice().realDevice);
    assertTrue(frame.naviTree.getRowCount() > 1);
  }

  @Test
  void demoOpensWithoutController() {
    MainFrame frame = Fixture.demo();
    assertNull(frame.getCurrentDevice().realDevice);
    assertTrue(frame.dummyMode);
  }

  /**
   * A new desk's array window whose login dialog is filled with these values and confirmed with
   * OK; the actions answer the dialogs that follow. f[0] is the window.
   */
  static void login(final MainFrame[] f, final String address, final String port, final int level,
      Fixture.DialogAction... next) {
    Fixture.answer(new Fixture.DialogAction() {
      public void act(JDialog d) {
        f[0].butOk.doClick();
      }
    });
    Fixture.answer((Object[]) next);
    Fixture.onEdt(new Runnable() {
      public void run() {
        Desk desk = new Desk();
        f[0] = new MainFrame(desk);
        desk.desktop.add(f[0]);
        f[0].txtAddress.setText(address);
        f[0].txtPort.setText(port);
        f[0].txtPassword.setText("wrong");
        f[0].cboLevel.setSelectedIndex(level);
        f[0].login();
      }
    });
  }

  @Test
  void cancellingThePasswordPromptShowsTheLoginAgain() {
    final MainFrame[] f = new MainFrame[1];
    login(f, "cancelled", MainFrame.DEFAULT_PORT, 0, new Fixture.DialogAction() {
      public void act(JDialog d) {
        ((DummyDevice.JPasswordPanel) d).butCancel.doClick();
      }
    }, new Fixture.DialogAction() {
      public void act(JDialog d) {
        f[0].butDemo.doClick();
      }
    });
    assertTrue(f[0].dummyMode);
    assertNull(f[0].getCurrentDevice().realDevice);
  }

  @Test
  void aBadPortShowsTheConnectionFailureInsteadOfAPasswordPrompt() {
    final MainFrame[] f = new MainFrame[1];
    final boolean[] prompted = new boolean[1];
    login(f, "badport", "5863x", 2, new Fixture.DialogAction() {
      public void act(JDialog d) {
        if (d instanceof DummyDevice.JPasswordPanel) {
          // the failed connection asked for a password: end the login
          prompted[0] = true;
          f[0].closed = true;
          ((DummyDevice.JPasswordPanel) d).butCancel.doClick();
        } else
          f[0].butDemo.doClick();
      }
    });
    assertFalse(prompted[0]);
    List m = Fixture.messages;
    assertEquals(f[0].getProperty("userLoginDialogConnectFail") + " badport:5863x", m.get(m.size() - 1));
    // the login came back and could be used again
    assertTrue(f[0].dummyMode);
  }
}
