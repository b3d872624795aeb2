/*
 * Thin wrappers over JOptionPane that center their dialogs on the array window given at
 * construction, with one variant taking another owner. Each call blocks until the user closes the
 * dialog.
 */
package veltevan.message;

import java.awt.Component;

import javax.swing.JOptionPane;

import veltevan.MainFrame;

/**
 * Message boxes of an array window: JOptionPane dialogs placed over that window.
 */
public class JOptionPanel {
  MainFrame parent;

  public JOptionPanel(MainFrame parent) {
    this.parent = parent;
  }

  public void showMessageDialog(String message) {
    JOptionPane.showMessageDialog(parent, message);
  }

  public void showMessageDialog(String message, String title, int messageType) {
    JOptionPane.showMessageDialog(parent, message, title, messageType);
  }

  public void showMessageDialog(Component owner, String message, String title, int messageType) {
    JOptionPane.showMessageDialog(owner, message, title, messageType);
  }

  public int showConfirmDialog(String message, String title, int optionType) {
    // Returns the JOptionPane constant for the button pressed, such as YES_OPTION, or
    // CLOSED_OPTION when the dialog is closed.
    return JOptionPane.showConfirmDialog(parent, message, title, optionType);
  }

  /** the text entered, null when cancelled */
  public String showInputDialog(String message, Object initialValue) {
    return JOptionPane.showInputDialog(parent, message, initialValue);
  }
}
