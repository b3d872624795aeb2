/*
 * Holds one array channel, built either from demo values or from a controller Channel, and turns
 * its codes into the labels and choice lists the panels show. Both kinds of constructor fill the
 * same fields and then call initIds, which derives the host/drive bit and builds the id maps for
 * host channels only. The label methods read text through device.mainFrame, so the device and its
 * frame must exist before they are called. Node and port names stay comma-separated strings until
 * setCtlrNodeNames or setCtlrPortNames splits them into the list models.
 */
package veltevan;

import autoraidclass.data.Channel;

import java.util.HashMap;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.DefaultListModel;

/**
 * One channel of an array (values of DummyDevice.HCs/DCs/RCs/DRCs) with what HostChannelPanel
 * shows of it. Types: 0 SCSI, 2 fibre, 4 SATA, 5 SAS, 32 iSCSI, bit 0x40 a channel fixed to the
 * redundant controllers. Modes: 0 drive, 1 host, 512 RCC drive, 513 RCC. Clocks are codes of
 * DummyDevice.SyncTxClockValueList* (0 auto/async), widths 0 narrow and 1 wide. A host channel
 * has one DummySCSIID per primary (pscsiid) and secondary (sscsiid) id.
 */
public class DummyChannel {
  /**
   * Must not be null: the mode, clock and width labels and isSupportRCC all dereference it.
   */
  DummyDevice device;
  public Channel realChannel;
  int physicalNum;
  public int logicalNum;
  int mode;
  /** 1 host, 0 drive */
  public int modeOfHostOrDrive;
  int type;
  int[] pid = new int[0], sid = new int[0];
  int redundantPhyChl = -1;
  /**
   * parity is set only by the controller constructor, so a demo channel keeps 0.
   */
  int syncClock, defSyncClock, width, defWidth, parity = 0;
  boolean termEnable = false;
  String nodeNames = "", portNames = "";
  /**
   * Stays 0 for a demo channel; a controller channel derives it from its first primary id.
   */
  int fibreIdBase = 0;
  /**
   * Keyed by Integer id; both maps stay empty for a drive channel.
   */
  public HashMap pscsiid = new HashMap(), sscsiid = new HashMap();
  public DefaultListModel nNameListMod = new DefaultListModel(), pNameListMod = new DefaultListModel();

  /** a demo channel with its controller node and port names */
  public DummyChannel(int physicalNum, int logicalNum, int mode, int[] pid, int[] sid, int type,
      int redundantPhyChl, int syncClock, int width, String nodeNames, String portNames,
      DummyDevice device) {
    this.device = device;
    this.physicalNum = physicalNum;
    this.logicalNum = logicalNum;
    this.mode = mode;
    // the caller reuses its id arrays for the next channel
    this.pid = pid.clone();
    this.sid = sid.clone();
    this.type = type;
    this.redundantPhyChl = redundantPhyChl;
    // A demo channel starts with its default clock and width equal to the current ones.
    this.syncClock = defSyncClock = syncClock;
    this.width = defWidth = width;
    this.nodeNames = nodeNames;
    this.portNames = portNames;
    initIds();
  }

  /** a demo channel without node and port names */
  public DummyChannel(int physicalNum, int logicalNum, int mode, int[] pid, int[] sid, int type,
      int redundantPhyChl, int syncClock, int width, DummyDevice device) {
    this(physicalNum, logicalNum, mode, pid, sid, type, redundantPhyChl, syncClock, width, "", "",
        device);
  }

  /** a channel of the controller */
  public DummyChannel(Channel ch, DummyDevice device) {
    this.device = device;
    realChannel = ch;
    // A getter that throws is printed, not rethrown, and it leaves that field and every later
    // field at its initial value; the null checks below still run.
    try {
      physicalNum = ch.getPhysicalChannelNumber();
      logicalNum = ch.getLogicalChannelNumber();
      mode = ch.getChannelMode();
      type = ch.getChannelType();
      pid = ch.getPIDs();
      sid = ch.getSIDs();
      redundantPhyChl = ch.getRedundantPhysicalChannel();
      syncClock = ch.getSyncTransferClock();
      defSyncClock = ch.getDefSyncTransferClock();
      width = ch.getTransferWidth();
      defWidth = ch.getDefTransferWidth();
      parity = ch.getParity();
      termEnable = ch.isTermEnable();
      nodeNames = ch.getNodeName();
      portNames = ch.getPortName();
    } catch (Exception ex) {
      ex.printStackTrace();
    }
    // Null results are replaced by empty arrays and strings, so initIds, fillNames and the getters
    // never see null.
    if (pid == null)
      pid = new int[0];
    if (sid == null)
      sid = new int[0];
    if (nodeNames == null)
      nodeNames = "";
    if (portNames == null)
      portNames = "";
    if (pid.length > 0)
      fibreIdBase = 16 * (pid[0] / 16);
    initIds();
  }

  void initIds() {
    // Bit 0 of the mode decides: 1 and 513 give host (1), while 0 and 512 give drive (0).
    modeOfHostOrDrive = mode & 0x01;
    if (modeOfHostOrDrive != 1)
      return;
    // A duplicate id keeps only one entry, because its second put replaces the first.
    for (int i = 0; i < pid.length; i++)
      pscsiid.put(new Integer(pid[i]), new DummySCSIID(pid[i]));
    for (int i = 0; i < sid.length; i++)
      sscsiid.put(new Integer(sid[i]), new DummySCSIID(sid[i]));
  }

  public int getChannelPhysicalNum() {
    return physicalNum;
  }

  public int getChannelMode() {
    return mode;
  }

  public String getChannelModeString() {
    // The exact RCC codes are tested first because 513 also has bit 0 set and would otherwise be
    // labelled a host channel.
    if (mode == 513)
      return device.mainFrame.getProperty("ChannelModeRcc");
    if (mode == 512)
      return device.mainFrame.getProperty("ChannelModeRccDrive");
    if ((mode & 0x01) == 1)
      return device.mainFrame.getProperty("ChannelModeHost");
    return device.mainFrame.getProperty("ChannelModeDrive");
  }

  public int getChannelType() {
    return type;
  }

  public String getChannelTypeString() {
    // Masking 0x40 gives a redundant-fixed channel its base name, so 0x42 shows as "Fibre"; an
    // unknown base prints the full type, so 0x41 shows "65".
    switch (type & ~0x40) {
      case 0:
        return "SCSI";
      case 2:
        return "Fibre";
      case 4:
        return "SATA";
      case 5:
        return "SAS";
      case 32:
        return "iSCSI";
      default:
        return Integer.toString(type);
    }
  }

  public int[] getPID() {
    return pid;
  }

  public int[] getSID() {
    return sid;
  }

  public int getRedundantPhyChl() {
    return redundantPhyChl;
  }

  /** 1 when the channel is fixed to the redundant controllers, else 0 */
  public int getFixedRedundantCommChannel() {
    return (type & 0x40) != 0 ? 1 : 0;
  }

  public boolean isSupportRCC() {
    // When the controller reports per-channel RCC support, the entry at this physical number
    // decides, and a number past the array's end gives false; without that report, bit 0x200 of
    // the mode (512, 513) decides.
    byte[] rcc = device.getSupportRCC();
    if (rcc == null)
      return (mode & 0x200) != 0;
    return physicalNum < rcc.length && rcc[physicalNum] != 0;
  }

  /** only SCSI and fibre channels have ids to choose */
  public boolean canChangeId() {
    // The type is compared unmasked, so any type carrying 0x40 fails here as well.
    return getFixedRedundantCommChannel() == 0 && (type == 0 || type == 2);
  }

  public int getFibreIdBase() {
    return fibreIdBase;
  }

  public void setFibreIdBase(int base) {
    fibreIdBase = base;
  }

  public int getParity() {
    return parity;
  }

  public boolean isTermEnable() {
    return termEnable;
  }

  int[] getClockValues() {
    // Base types 2 and 3 share the fibre list; any other unlisted base type gets an empty list,
    // which makes getTransferClockList empty.
    switch (type & ~0x40) {
      case 0:
        return device.SyncTxClockValueListScsi;
      case 2:
      case 3:
        return device.SyncTxClockValueListFibre;
      case 4:
      case 5:
        return device.SyncTxClockValueListATA;
      default:
        return new int[0];
    }
  }

  /** e.g. "Async" or "80MHz" for SCSI, "Auto" or "2G" for fibre (16 a gigabit) */
  String getClockString(int clock, MainFrame parent) {
    // Fibre clocks count sixteenths of a gigabit, so 32 gives "2G" and 16 gives "1G"; a SCSI clock
    // of 80 gives "80MHz", and 0 gives Async for SCSI and Auto for the rest.
    int t = type & ~0x40;
    if (clock == 0)
      return parent.getProperty(t == 0 ? "hostChannelClockAsync" : "hostChannelClockAuto");
    if (t == 2 || t == 3)
      return (clock / 16) + "G";
    return clock + "MHz";
  }

  public String getSyncTransferClockString() {
    return getClockString(syncClock, device.mainFrame);
  }

  public String getDefSyncTransferClockString() {
    return getClockString(defSyncClock, device.mainFrame);
  }

  public Vector getTransferClockList(MainFrame parent) {
    Vector list = new Vector();
    int[] values = getClockValues();
    for (int i = 0; i < values.length; i++)
      list.add(getClockString(values[i], parent));
    return list;
  }

  String getWidthString(int w, MainFrame parent) {
    // The full type is compared here, so every type except a plain 0, including 0x40, gets the
    // serial label.
    if (type != 0)
      return parent.getProperty("hostChannelWidthSerial");
    return parent.getProperty(w == 1 ? "hostChannelWidthWide" : "hostChannelWidthNarrow");
  }

  public String getTransferWidthString() {
    return getWidthString(width, device.mainFrame);
  }

  public String getDefTransferWidthString() {
    return getWidthString(defWidth, device.mainFrame);
  }

  /**
   * A non-SCSI channel offers one entry, the serial label, because getWidthString ignores the
   * width for it.
   */
  public Vector getTransferWideList(MainFrame parent) {
    Vector list = new Vector();
    list.add(getWidthString(0, parent));
    if (type == 0)
      list.add(getWidthString(1, parent));
    return list;
  }

  public String getCtlrNodeNames() {
    return nodeNames;
  }

  public String getCtlrPortNames() {
    return portNames;
  }

  /** fills nNameListMod with the node names (comma separated when there are several) */
  public void setCtlrNodeNames() {
    fillNames(nNameListMod, nodeNames);
  }

  public void setCtlrPortNames() {
    fillNames(pNameListMod, portNames);
  }

  void fillNames(DefaultListModel model, String names) {
    // The model is cleared first so repeated calls do not stack entries; StringTokenizer skips
    // empty tokens, so "a,,b" gives two entries, and "a, b" is trimmed to "a" and "b".
    model.clear();
    StringTokenizer t = new StringTokenizer(names, ",");
    while (t.hasMoreTokens())
      model.addElement(t.nextToken().trim());
  }
}
