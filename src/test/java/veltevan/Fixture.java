package veltevan;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

/**
 * Test helper: array windows as the program opens them (login dialog, then the panes), and an
 * answerer for the modal dialogs that the code under test shows.
 */
public final class Fixture {
  /** acts on a modal dialog that is not a JOptionPane (login, password, frames) */
  public interface DialogAction {
    void act(JDialog dialog);
  }

  /** the message of every JOptionPane dialog answered so far */
  public static final List<String> messages = new ArrayList<String>();
  private static final LinkedList<Object> answers = new LinkedList<Object>();
  private static Timer timer;
  private static int arrays = 0;

  private Fixture() {
  }

  /**
   * Queues answers for the next dialogs, in order: a String is typed into an input dialog and
   * confirmed, an Integer is the option chosen, a DialogAction acts on any other dialog. A
   * JOptionPane without a queued answer is answered with OK / Yes.
   */
  public static synchronized void answer(Object... next) {
    for (Object o : next)
      answers.add(o);
    if (timer == null) {
      timer = new Timer(50, new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          answerShowing();
        }
      });
      timer.start();
    }
  }

  private static synchronized void answerShowing() {
    for (Window w : Window.getWindows()) {
      if (!(w instanceof JDialog) || !w.isShowing() || !((JDialog) w).isModal())
        continue;
      JDialog d = (JDialog) w;
      JOptionPane pane = find(d, JOptionPane.class);
      if (pane != null) {
        messages.add(String.valueOf(pane.getMessage()));
        Object a = answers.peek() instanceof DialogAction ? null : answers.poll();
        if (a instanceof String) {
          pane.setInputValue(a);
          pane.setValue(new Integer(JOptionPane.OK_OPTION));
        } else {
          pane.setValue(a == null ? new Integer(JOptionPane.OK_OPTION) : a);
        }
      } else if (answers.peek() instanceof DialogAction) {
        ((DialogAction) answers.poll()).act(d);
      }
    }
  }

  /** the first component of that type inside c, depth first */
  public static <T> T find(Container c, Class<T> type) {
    for (Component child : c.getComponents()) {
      if (type.isInstance(child))
        return type.cast(child);
      if (child instanceof Container) {
        T t = find((Container) child, type);
        if (t != null)
          return t;
      }
    }
    return null;
  }

  /** clicks the button with that text inside c */
  public static void click(Container c, String text) {
    for (Component child : c.getComponents()) {
      if (child instanceof AbstractButton && text.equals(((AbstractButton) child).getText())) {
        ((AbstractButton) child).doClick();
        return;
      }
      if (child instanceof Container)
        click((Container) child, text);
    }
  }

  /** runs r on the event dispatch thread and waits for it */
  public static void onEdt(Runnable r) {
    try {
      SwingUtilities.invokeAndWait(r);
    } catch (Exception e) {
      throw new RuntimeException(e);
    }
  }

  /**
   * An array window of a new desk after its login: the demo array when address is null, else
   * the stand-in controller at that address with the first password; each further password
   * answers the device's own password prompt.
   */
  private static MainFrame open(final String address, final String... passwords) {
    final MainFrame[] frame = new MainFrame[1];
    answer(new DialogAction() {
      public void act(JDialog d) {
        (address == null ? frame[0].butDemo : frame[0].butOk).doClick();
      }
    });
    for (int i = 1; i < passwords.length; i++) {
      final String pw = passwords[i];
      answer(new DialogAction() {
        public void act(JDialog d) {
          ((DummyDevice.JPasswordPanel) d).txtPassword.setText(pw);
          ((DummyDevice.JPasswordPanel) d).butOk.doClick();
        }
      });
    }
    onEdt(new Runnable() {
      public void run() {
        Desk desk = new Desk();
        desk.setVisible(true);
        frame[0] = new MainFrame(desk);
        desk.desktop.add(frame[0]);
        frame[0].setBounds(0, 0, 1000, 700);
        frame[0].setVisible(true);
        if (address != null) {
          frame[0].txtAddress.setText(address);
          frame[0].txtPassword.setText(passwords[0]);
        }
        frame[0].login();
      }
    });
    return frame[0];
  }

  /** the demo array */
  public static MainFrame demo() {
    return open(null);
  }

  /** a login to a new stand-in controller: its own address, so no test sees another's changes */
  public static MainFrame live(String... passwords) {
    return open("array" + (++arrays), passwords);
  }
}
