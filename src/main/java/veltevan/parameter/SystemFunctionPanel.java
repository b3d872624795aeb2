/*
 * Holds one button that asks the frame's current array for a controller reset. jbInit puts the
 * button in a group box and sends its clicks to butReset_actionPerformed. That method looks up the
 * current device at click time and calls askForReset with the frame, leaving any dialog to that
 * call. setText fills in the group box and button captions from the frame's properties.
 */
package veltevan.parameter;

import com.borland.jbcl.control.GroupBox;

import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JPanel;

import veltevan.MainFrame;
import veltevan.SetTextCall;

/** System tab: offers the controller reset question of the current array. */
public class SystemFunctionPanel extends JPanel implements SetTextCall {
  MainFrame parent;

  GroupBox gbxSystem;
  FlowLayout flayThis;
  JButton butReset;

  public SystemFunctionPanel(MainFrame parent) {
    gbxSystem = new GroupBox();
    flayThis = new FlowLayout();
    butReset = new JButton();

    this.parent = parent;
    try {
      jbInit();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  void butReset_actionPerformed(ActionEvent e) {
    // The device is fetched when the button is clicked, so the request goes to whichever array is
    // current then.
    parent.getCurrentDevice().askForReset(parent);
  }

  private void jbInit() throws Exception {
    this.setLayout(flayThis);
    flayThis.setAlignment(FlowLayout.LEFT);
    butReset.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        butReset_actionPerformed(e);
      }
    });
    // No layout is set on gbxSystem here, so the button is placed by the GroupBox's own default
    // layout.
    gbxSystem.add(butReset, null);
    this.add(gbxSystem, null);

    this.setBackground(MainFrame.secondBackground);
    gbxSystem.setBackground(MainFrame.secondBackground);
    butReset.setBackground(MainFrame.buttonColor);
    setText();
  }

  /** Nothing on this tab is read from the array. */
  public void refresh() {
  }

  public void setText() {
    gbxSystem.setLabel(parent.getProperty("cfgParaPaneSystem_groupBox"));
    butReset.setText(parent.getProperty("cfgParaPaneSystem_ResetBut"));
  }
}
