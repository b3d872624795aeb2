/*
 * Shows a titled pane with one button, which opens the array's LunMapFrame, a modal dialog built
 * once together with the pane and reset to no selection on each opening. setText passes the texts
 * on to that frame, so a change of language reaches it even while it is hidden.
 */
package veltevan.hostlunmap;

import java.awt.FlowLayout;
import java.awt.event.ActionEvent;

import javax.swing.JButton;
import javax.swing.JPanel;

import com.borland.jbcl.layout.VerticalFlowLayout;

import veltevan.MainFrame;
import veltevan.SetTextCall;
import veltevan.view.layout.PanelTitle;

/** The host LUN mapping pane: it holds the array's LunMapFrame and a button that opens it. */
public class HostLunPanel extends JPanel implements SetTextCall {
  MainFrame mainFrame;
  VerticalFlowLayout verticalFlowLayout1 = new VerticalFlowLayout();
  FlowLayout flowLayout1 = new FlowLayout();
  PanelTitle panTitle;
  JPanel panButtons = new JPanel();
  JButton butLunMap = new JButton();
  public LunMapFrame lunframe;

  public HostLunPanel(MainFrame mainFrame) {
    this.mainFrame = mainFrame;
    try {
      jbInit();
      setText();
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  void jbInit() throws Exception {
    // Built here, so the array has to be open already; the same frame is reused for every opening.
    lunframe = new LunMapFrame(mainFrame);
    panTitle = new PanelTitle(mainFrame, mainFrame.getProperty("naviTreeHostLunMap"));
    butLunMap.setBackground(MainFrame.buttonColor);
    butLunMap.addActionListener(new HostLunPanel_butLunMap_actionAdapter(this));
    flowLayout1.setAlignment(FlowLayout.LEFT);
    panButtons.setLayout(flowLayout1);
    panButtons.setBackground(MainFrame.mainBackground);
    this.setLayout(verticalFlowLayout1);
    this.setBackground(MainFrame.mainBackground);
    this.add(panTitle, null);
    this.add(panButtons, null);
    panButtons.add(butLunMap, null);
  }

  public void setText() {
    panTitle.setTitle(mainFrame.getProperty("naviTreeHostLunMap"));
    butLunMap.setText(mainFrame.getProperty("hostLunMapFrameTitle"));
    lunframe.setText();
  }

  void butLunMap_actionPerformed(ActionEvent e) {
    lunframe.showFrame();
  }
}
