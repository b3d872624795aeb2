package veltevan;

import static org.junit.jupiter.api.Assertions.*;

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

  @Test
  void cancellingThePasswordPromptShowsTheLoginAgain() {
    final MainFrame[] f = new MainFrame[1];
    Fixture.answer(new Fixture.DialogAction() {
      public void act(JDialog d) {
        f[0].butOk.doClick();
      }
    }, new Fixture.DialogAction() {
      public void act(JDialog d) {
        ((DummyDevice.JPasswordPanel) d).butCancel.doClick();
      }
    }, new Fixture.DialogAction() {
      public void act(JDialog d) {
        f[0].butDemo.doClick();
      }
    });
    Fixture.onEdt(new Runnable() {
      public void run() {
        Desk desk = new Desk();
        f[0] = new MainFrame(desk);
        desk.desktop.add(f[0]);
        f[0].txtAddress.setText("cancelled");
        f[0].txtPassword.setText("wrong");
        f[0].login();
      }
    });
    assertTrue(f[0].dummyMode);
    assertNull(f[0].getCurrentDevice().realDevice);
  }
}
