package veltevan;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import javax.swing.JDesktopPane;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;

/**
 * The start of the program: a window with a desktop that holds one MainFrame per disk array.
 */
public class Desk extends JFrame {
  /** LD operation rules of the array logged in last; set by DummyDevice.initLDOpProperty */
  public LdOpSetting chkLdOp;

  /** resource listing the supported models, one "model=supported|not-supported" a line */
  static final String MODEL_SUPPORT_LIST = "/veltevan/modelsupport.txt";

  JDesktopPane desktop = new JDesktopPane();
  BorderLayout blayMain = new BorderLayout();
  JMenuBar menuBar = new JMenuBar();
  JMenu mnuFile = new JMenu();
  JMenuItem mnuFileNew = new JMenuItem();
  JMenuItem mnuFileExit = new JMenuItem();

  public Desk() {
    try {
      jbInit();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  void jbInit() throws Exception {
    this.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
    this.getContentPane().setLayout(blayMain);
    this.getContentPane().add(desktop, BorderLayout.CENTER);
    desktop.setBackground(MainFrame.secondBackground);
    mnuFileNew.addActionListener(new Desk_mnuFileNew_actionAdapter(this));
    mnuFileExit.addActionListener(new Desk_mnuFileExit_actionAdapter(this));
    mnuFile.add(mnuFileNew);
    mnuFile.addSeparator();
    mnuFile.add(mnuFileExit);
    menuBar.add(mnuFile);
    this.setJMenuBar(menuBar);
    setText();

    Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
    this.setSize(Math.min(1024, screenSize.width), Math.min(768, screenSize.height));
    this.setLocation((screenSize.width - getWidth()) / 2, (screenSize.height - getHeight()) / 2);
  }

  public void setText() {
    this.setTitle(MainFrame.getString("deskTitle"));
    mnuFile.setText(MainFrame.getString("deskMenuFile"));
    mnuFileNew.setText(MainFrame.getString("deskMenuFileNew"));
    mnuFileExit.setText(MainFrame.getString("deskMenuFileExit"));
  }

  /**
   * Whether a model may be managed: 1 supported, 0 not supported, 2 not in the list, 3 the list
   * is missing. The model name has its spaces replaced by underscores.
   */
  public int getModelSupport(String model) {
    InputStream in = Desk.class.getResourceAsStream(MODEL_SUPPORT_LIST);
    if (in == null)
      return 3;
    Properties list = new Properties();
    try {
      list.load(in);
      in.close();
    }
    catch (IOException ex) {
      return 3;
    }
    String support = list.getProperty(model);
    if (support == null)
      return 2;
    return support.trim().equals("supported") ? 1 : 0;
  }

  /** opens a new array window and asks for its login */
  public void openArrayWindow() {
    MainFrame frame = new MainFrame(this);
    desktop.add(frame);
    frame.setBounds(0, 0, desktop.getWidth(), desktop.getHeight());
    frame.setVisible(true);
    frame.login();
  }

  void mnuFileNew_actionPerformed(ActionEvent e) {
    openArrayWindow();
  }

  void mnuFileExit_actionPerformed(ActionEvent e) {
    System.exit(0);
  }

  public static void main(String[] args) {
    SwingUtilities.invokeLater(new Runnable() {
      public void run() {
        Desk desk = new Desk();
        desk.setVisible(true);
        desk.openArrayWindow();
      }
    });
  }
}
