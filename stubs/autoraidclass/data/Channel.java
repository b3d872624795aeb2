// Stand-in for the controller's client library: a host or drive channel.
package autoraidclass.data;

import autoraidclass.Rec;

public class Channel {
  /** channel types (getChannelType): 0 SCSI, 2 fibre, 3 PATA, 4 SATA, 5 SAS, 16 network, 32 iSCSI; bit 0x40 redundant */
  public static final int PATA = 3, SATA = 4, SAS = 5, Network = 16;
  final Rec r;

  public Channel(Rec r) {
    this.r = r;
  }

  /** bit 0x01 host side, bit 0x200 redundant-controller drive side */
  public int getChannelMode() {
    return r.i("mode");
  }

  public int getChannelType() {
    return r.i("type");
  }

  public int getPhysicalChannelNumber() {
    return r.i("phys");
  }

  public int getLogicalChannelNumber() {
    return r.i("logical");
  }

  /** ids of the primary controller on this channel */
  public int[] getPIDs() {
    return ints(r.s("pid"));
  }

  /** ids of the secondary controller on this channel */
  public int[] getSIDs() {
    return ints(r.s("sid"));
  }

  static int[] ints(String s) {
    String[] p = s.length() == 0 ? new String[0] : s.split(",");
    int[] a = new int[p.length];
    for (int i = 0; i < p.length; i++)
      a[i] = Integer.parseInt(p[i].trim());
    return a;
  }

  /** transfer clock code (fibre 32 = 2G, 16 = 1G; 0 auto) */
  public int getSyncTransferClock() {
    return r.i("clock");
  }

  public int getDefSyncTransferClock() {
    return r.i("defClock");
  }

  /** 0 narrow, 1 wide */
  public int getTransferWidth() {
    return r.i("width");
  }

  public int getDefTransferWidth() {
    return r.i("defWidth");
  }

  /** 0 off */
  public int getParity() {
    return r.i("parity");
  }

  public boolean isTermEnable() {
    return r.b("term");
  }

  /** 16 hex digits, "" when none */
  public String getNodeName() {
    return r.s("node");
  }

  public String getPortName() {
    return r.s("port");
  }

  /** the physical channel of the other controller that pairs with this one, -1 if none */
  public int getRedundantPhysicalChannel() {
    return r.v.containsKey("rphys") ? r.i("rphys") : -1;
  }
}
