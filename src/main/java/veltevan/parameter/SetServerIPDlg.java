/*
 * Provides a dialog for entering an NTP server address: a labelled IP text field above Apply,
 * Clear and Cancel buttons, coloured from the owning MainFrame. The constructor builds the
 * components, lets jbInit assemble them, then packs and centres the dialog on the screen, so the
 * frame's properties and colours must already be available at construction time. Cancel disposes
 * the dialog and Apply routes to butAdd_actionPerformed. show(Object) keeps the given object
 * unless the frame is in dummy mode, then either re-packs and centres the dialog against the
 * frame's size or disposes it, depending on a local flag.
 */
package veltevan.parameter;

import com.borland.jbcl.control.GroupBox;
import com.borland.jbcl.layout.VerticalFlowLayout;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import veltevan.InternalDialog;
import veltevan.MainFrame;

class SetServerIPDlg extends InternalDialog {
  MainFrame parent;
  /**
   * Holds the object passed to show(Object); it keeps its previous value while the frame is in
   * dummy mode.
   */
  Object obj;
  GroupBox gboxMain = new GroupBox();

  BorderLayout blayMain;

  JPanel panOption;
  VerticalFlowLayout vlayOption;

  JPanel panMin = new JPanel();
  FlowLayout flayMin;
  JPanel panButton = new JPanel();
  FlowLayout flayMax;
  JButton butCancel;
  JButton butClear;
  JButton butApply;
  JLabel labMaxRange;
  JTextField txtIP;

  JPanel panEnable;
  JCheckBox cboxEanble;
  FlowLayout flayEnable;

  JLabel labIP;

  /**
   * Size captured right after the constructor's pack and clamped to the screen; show(Object) works
   * with its own local copy instead.
   */
  Dimension frameSize;

  public SetServerIPDlg(MainFrame parent) {
    // The title comes from the frame's properties, so the parent must be able to resolve that key
    // before the dialog exists.
    super(parent, parent.getProperty("cfgParaPaneNTP_ServerIPConfig_Title"), true, false);

    panEnable = new JPanel();
    cboxEanble = new JCheckBox();
    txtIP = new JTextField();
    blayMain = new BorderLayout();
    panOption = new JPanel();
    butCancel = new JButton();
    butClear = new JButton();
    butApply = new JButton();
    vlayOption = new VerticalFlowLayout();
    flayEnable = new FlowLayout();
    flayMin = new FlowLayout();
    labIP = new JLabel();
    labMaxRange = new JLabel();
    flayMax = new FlowLayout();

    this.parent = parent;

    try {
      jbInit();
      // pack must run before getSize below, otherwise the size used for centring would not reflect
      // the laid-out components.
      pack();

      Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
      frameSize = this.getSize();
      // Clamping first keeps each centring offset at zero or above, so an oversized dialog starts
      // at the top-left rather than at a negative coordinate.
      if (frameSize.height > screenSize.height)
        frameSize.height = screenSize.height;
      if (frameSize.width > screenSize.width)
        frameSize.width = screenSize.width;
      // For a 1920x1080 screen and a 400x300 dialog this places the dialog at (760, 390).
      this.setLocation(( (screenSize.width - frameSize.width) / 2), ( (screenSize.height - frameSize.height) / 2));
    }
    catch (Exception e) {
      // A failure in setup or centring is only printed, leaving the dialog at whatever size and
      // position it had reached.
      e.printStackTrace();
    }
  }

  void butAdd_actionPerformed(ActionEvent e) {
    txtIP.getText();
  }

  void butCancel_actionPerformed(ActionEvent e) {
    this.dispose();
  }

  private void jbInit() throws Exception {
    gboxMain.setOpaque(true);
    // BorderLayout lets the buttons sit in SOUTH and the option panel fill CENTER, so extra height
    // goes to the options rather than the buttons.
    gboxMain.setLayout(blayMain);
    cboxEanble.setText(parent.getProperty("Enabled"));
    txtIP.setPreferredSize(new Dimension(120, 23));
    txtIP.setText("");
    butCancel.setText(parent.getProperty("ButCancel"));
    butCancel.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        butCancel_actionPerformed(e);
      }
    });
    butClear.setText(parent.getProperty("cfgParaPaneNTP_ServerIPClear_But"));
    butApply.setText(parent.getProperty("ButApply"));
    butApply.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        // Apply is routed to butAdd_actionPerformed, which reads the IP field's text.
        butAdd_actionPerformed(e);
      }
    });
    panOption.setLayout(vlayOption);
    panEnable.setMaximumSize(new Dimension(32767, 32767));
    panEnable.setLayout(flayEnable);
    flayEnable.setAlignment(FlowLayout.LEFT);
    panMin.setDebugGraphicsOptions(0);
    panMin.setLayout(flayMin);
    flayMin.setAlignment(FlowLayout.LEFT);
    flayMin.setHgap(5);
    labIP.setText(parent.getProperty("cfgParaPaneNTP_ServerIP_Lab") + ":     ");
    flayMax.setAlignment(FlowLayout.LEFT);
    this.getContentPane().add(gboxMain, BorderLayout.CENTER);
    gboxMain.add(panButton, java.awt.BorderLayout.SOUTH);

    panMin.add(labIP, null);
    panMin.add(txtIP, null);

    gboxMain.add(panOption, java.awt.BorderLayout.CENTER);
    panEnable.add(cboxEanble, null);
    panOption.add(panMin, null);
    panButton.add(butApply, null);
    panButton.add(butClear, null);
    panButton.add(butCancel, null);

    // Kept hidden after construction; it is shown only by an explicit show call.
    this.setVisible(false);

    this.getContentPane().setBackground(parent.mainBackground);
    gboxMain.setBackground(parent.mainBackground);
    labMaxRange.setBackground(parent.mainBackground);
    labIP.setBackground(parent.mainBackground);
    panButton.setBackground(parent.mainBackground);
    panEnable.setBackground(parent.mainBackground);
    panMin.setBackground(parent.mainBackground);
    panOption.setBackground(parent.mainBackground);
    butApply.setBackground(parent.buttonColor);
    butCancel.setBackground(parent.buttonColor);
    butClear.setBackground(parent.buttonColor);
  }

  public void show(Object obj) {

    boolean isShow = false;
    // In dummy mode the incoming object is ignored and the previous obj stays in place.
    if (!parent.dummyMode) {
      this.obj = obj;
    }

    if (isShow) {
      this.validate();
      // Re-validating and re-packing before measuring lets the centring below use the current
      // preferred size.
      this.pack();

      // Centring here uses the frame's size, not the screen's: a 1024x768 frame and a 300x150
      // dialog give location (362, 309).
      Dimension screenSize = parent.getSize();
      Dimension frameSize = this.getSize();
      if (frameSize.height > screenSize.height)
        frameSize.height = screenSize.height;
      if (frameSize.width > screenSize.width)
        frameSize.width = screenSize.width;
      this.setLocation(( (screenSize.width - frameSize.width) / 2), ( (screenSize.height - frameSize.height) / 2));

      this.show();
    }
    else
      this.dispose();
  }
}
