package veltevan.view;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.util.ArrayList;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

import com.borland.jbcl.layout.VerticalFlowLayout;

import veltevan.DummyDevice;
import veltevan.DummyDrive;
import veltevan.MainFrame;
import veltevan.SetTextCall;

/**
 * Front view of the enclosures of the current array, drawn from DummyDevice.idMap: one panel a
 * tab (the controller enclosure, then each JBOD), one cell a layout cell. Cells with an id of 0 or
 * more are slots, numbered from 1 tab by tab and row by row (as DummyDevice numbers them), and are
 * coloured by the status of DummyDevice.drives at that slot. Unused cells stay blank.
 */
public class FrontView extends JPanel implements SetTextCall {
  MainFrame mainFrame;
  VerticalFlowLayout verticalFlowLayout1 = new VerticalFlowLayout();
  /** the cell of each slot; element i is slot i+1 */
  ArrayList cells = new ArrayList();

  public FrontView(MainFrame mainFrame) {
    this.mainFrame = mainFrame;
    try {
      jbInit();
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  void jbInit() throws Exception {
    this.setLayout(verticalFlowLayout1);
    this.setBackground(MainFrame.mainBackground);
    reInit();
  }

  /** rebuilds the cells from the layout of the current array */
  public void reInit() {
    // device events arrive on the device's thread; the component tree is changed on the event thread
    if (!SwingUtilities.isEventDispatchThread()) {
      SwingUtilities.invokeLater(new Runnable() {
        public void run() {
          reInit();
        }
      });
      return;
    }
    removeAll();
    cells.clear();
    DummyDevice device = mainFrame.getCurrentDevice();
    if (device != null && device.idMap != null) {
      for (int t = 0; t < device.idMap.length; t++) {
        DummyDevice.SlotInfor[][] map = device.idMap[t];
        if (map == null || map.length == 0 || map[0] == null || map[0].length == 0)
          continue;
        JPanel panEnclosure = new JPanel(new GridLayout(map.length, map[0].length, 2, 2));
        panEnclosure.setBackground(MainFrame.mainBackground);
        panEnclosure.setBorder(BorderFactory.createTitledBorder(getEnclosureName(device, t)));
        for (int r = 0; r < map.length; r++) {
          for (int c = 0; c < map[0].length; c++) {
            JLabel cell = new JLabel("", SwingConstants.CENTER);
            cell.setPreferredSize(new Dimension(44, 30));
            if (c < map[r].length && map[r][c] != null && map[r][c].id >= 0) {
              cells.add(cell);
              cell.setText(Integer.toString(cells.size()));
              cell.setOpaque(true);
              cell.setBorder(BorderFactory.createRaisedBevelBorder());
            }
            panEnclosure.add(cell);
          }
        }
        add(panEnclosure);
      }
    }
    refresh();
  }

  /** recolours the cells from the drive status */
  public void refresh() {
    if (!SwingUtilities.isEventDispatchThread()) {
      SwingUtilities.invokeLater(new Runnable() {
        public void run() {
          refresh();
        }
      });
      return;
    }
    DummyDevice device = mainFrame.getCurrentDevice();
    for (int i = 0; i < cells.size(); i++) {
      JLabel cell = (JLabel) cells.get(i);
      DummyDrive drive = device == null ? null : device.getDrive(i + 1);
      cell.setBackground(getStatusColor(drive));
      cell.setToolTipText(mainFrame.getProperty("frontViewSlot") + " " + (i + 1) + ": " + getStatusText(drive));
    }
    revalidate();
    repaint();
  }

  public void setText() {
    refresh();
  }

  String getEnclosureName(DummyDevice device, int tab) {
    if (tab == 0)
      return device.getModelName();
    if (tab - 1 < device.JBODs.size())
      return ((Vector) device.JBODs.get(tab - 1)).get(2).toString().trim();
    return "";
  }

  /** DummyDrive.status: 0 empty slot, 1 good, 2 failed, 3 spare */
  Color getStatusColor(DummyDrive drive) {
    if (drive == null)
      return Color.lightGray;
    switch (drive.status) {
      case 1:
        return Color.green;
      case 2:
        return Color.red;
      case 3:
        return Color.cyan;
      default:
        return Color.lightGray;
    }
  }

  String getStatusText(DummyDrive drive) {
    if (drive == null)
      return mainFrame.getProperty("frontViewDriveEmpty");
    switch (drive.status) {
      case 1:
        return mainFrame.getProperty("frontViewDriveGood");
      case 2:
        return mainFrame.getProperty("frontViewDriveFailed");
      case 3:
        return mainFrame.getProperty("frontViewDriveSpare");
      default:
        return mainFrame.getProperty("frontViewDriveEmpty");
    }
  }
}
