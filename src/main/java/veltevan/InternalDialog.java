package veltevan;

import javax.swing.JDialog;

/**
 * Dialog of an array window, owned by the desk of that window.
 */
public class InternalDialog extends JDialog {

  /**
   * @param parent the array window; the dialog belongs to its desk
   * @param title  the dialog title
   * @param modal  whether the dialog blocks until it is closed
   * @param unused kept for the callers, which always pass false
   */
  public InternalDialog(MainFrame parent, String title, boolean modal, boolean unused) {
    super(parent.desk, title, modal);
  }
}
