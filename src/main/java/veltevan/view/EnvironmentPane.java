package veltevan.view;

import javax.swing.JPanel;

import com.borland.jbcl.layout.VerticalFlowLayout;

import veltevan.MainFrame;
import veltevan.SetTextCall;
import veltevan.view.layout.PanelTitle;

/** The enclosure of the current array: its front view, recoloured on every device event. */
public class EnvironmentPane extends JPanel implements SetTextCall {
  MainFrame mainFrame;
  VerticalFlowLayout verticalFlowLayout1 = new VerticalFlowLayout();
  PanelTitle panTitle;
  public FrontView frontView;

  public EnvironmentPane(MainFrame mainFrame) {
    this.mainFrame = mainFrame;
    try {
      jbInit();
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  void jbInit() throws Exception {
    panTitle = new PanelTitle(mainFrame, mainFrame.getProperty("naviTreeEnclosure"));
    frontView = new FrontView(mainFrame);
    this.setLayout(verticalFlowLayout1);
    this.setBackground(MainFrame.mainBackground);
    this.add(panTitle, null);
    this.add(frontView, null);
  }

  public void setText() {
    panTitle.setTitle(mainFrame.getProperty("naviTreeEnclosure"));
    frontView.setText();
  }

  /** called by DummyDevice for every batch of device events */
  public void refresh() {
    frontView.refresh();
  }
}
