/*
 * Shows every channel of the current array in a single-selection list inside a scroll pane.
 * refresh merges the device's four channel maps into one TreeMap, so the entries come out sorted
 * by map key, and refills the list model from it. The constructor calls refresh once after jbInit
 * has attached the model. Other code sets the renderer and mouse listener, reads the choice
 * through getSelectedChannel, and takes colors from the frame's values.
 */
package veltevan.view;

import java.awt.BorderLayout;
import java.awt.Color;
import java.util.Iterator;
import java.util.TreeMap;

import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListCellRenderer;
import javax.swing.ListSelectionModel;
import javax.swing.event.MouseInputAdapter;

import veltevan.DummyChannel;
import veltevan.DummyDevice;
import veltevan.MainFrame;
import veltevan.channel.HostChannelPanel;

/**
 * The list of every channel of the current array (host, drive and redundant-controller channels),
 * ordered by physical channel number.
 */
public class ChannelListViewPane extends JPanel {
  MainFrame mainFrame;
  HostChannelPanel channelPanel;
  BorderLayout borderLayout1 = new BorderLayout();
  public JScrollPane spanMain = new JScrollPane();
  JList listChannel = new JList();
  DefaultListModel listModel = new DefaultListModel();

  public ChannelListViewPane(MainFrame mainFrame, HostChannelPanel channelPanel) {
    this.mainFrame = mainFrame;
    this.channelPanel = channelPanel;
    try {
      jbInit();
      // refresh must follow jbInit, because it fills listModel and jbInit has already attached
      // that model to the list.
      refresh();
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  void jbInit() throws Exception {
    this.setLayout(borderLayout1);
    listChannel.setModel(listModel);
    listChannel.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    listChannel.setBackground(getUnselectionBackground());
    spanMain.getViewport().add(listChannel, null);
    this.add(spanMain, BorderLayout.CENTER);
  }

  /** re-reads the channels of the current array */
  public void refresh() {
    DummyDevice device = mainFrame.getCurrentDevice();
    TreeMap chls = new TreeMap();
    // The keys of all four maps must be mutually comparable, or TreeMap throws ClassCastException.
    // Because the maps are added in this order, a key present in several maps keeps the last one:
    // a DRCs entry replaces an HCs, DCs or RCs entry with the same key, and the list shows only
    // that one.
    chls.putAll(device.HCs);
    chls.putAll(device.DCs);
    chls.putAll(device.RCs);
    chls.putAll(device.DRCs);
    // Clearing and refilling the model removes the old rows, so no selection survives a refresh.
    listModel.removeAllElements();
    for (Iterator i = chls.values().iterator(); i.hasNext(); )
      listModel.addElement(i.next());
    // revalidate lets the scroll pane recompute its size for the new row count, and repaint then
    // redraws it.
    spanMain.revalidate();
    spanMain.repaint();
  }

  public DefaultListModel getListModel() {
    return listModel;
  }

  public DummyChannel getSelectedChannel() {
    // Returns null when nothing is selected; any other list entry must be a DummyChannel, or the
    // cast fails.
    return (DummyChannel) listChannel.getSelectedValue();
  }

  public void addCellRenderer(ListCellRenderer renderer) {
    listChannel.setCellRenderer(renderer);
  }

  public void addMouseListenerOnChannelList(MouseInputAdapter adapter) {
    listChannel.addMouseListener(adapter);
  }

  /**
   * The colors are read from the frame on every call, so later changes to those values show up on
   * the next call.
   */
  public Color getSelectionBackground() {
    return MainFrame.selectedBackground;
  }

  public Color getSelectionForeground() {
    return mainFrame.selectedForeground;
  }

  public Color getUnselectionBackground() {
    return MainFrame.mainBackground;
  }

  public Color getUnselectionForeground() {
    return mainFrame.mainForeground;
  }
}
