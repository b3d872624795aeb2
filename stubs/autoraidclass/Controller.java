// Stand-in for the controller's client library: the simulated controller behind every Device (internal to the stand-in).
package autoraidclass;

import autoraidclass.data.Channel;
import autoraidclass.data.Disk;
import autoraidclass.data.LogicalDrive;
import autoraidclass.data.LogicalVolume;
import autoraidclass.data.LunPackage;
import autoraidclass.data.ScheduleDescriptor;
import autoraidclass.dataService.BAS;
import autoraidclass.dataService.BAT;
import autoraidclass.dataService.BackupSchedule;
import autoraidclass.dataService.SAS;
import autoraidclass.dataService.SpaceThresholdDes;
import autoraidclass.event.Event;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Observable;
import java.util.Observer;
import java.util.TimeZone;
import java.util.Vector;

import javax.swing.SwingUtilities;

/**
 * One simulated controller per address, loaded from the resource autoraidclass/controller.txt the
 * first time a Device opens that address and then shared by every Device on it. Nothing is
 * written back. Every change is checked like the controller would, logged as an Event and
 * handed to the observers of all Devices on the Event Dispatch Thread.
 */
public class Controller {
  /** status of an AgentException for a refused command */
  public static final int REFUSED = 300;
  /** event types: LD/LV changes (drive changes would be 17), controller settings */
  static final int LD_EVT = 33, CTLR_EVT = 1;
  static final HashMap ALL = new HashMap();
  /** hex valued keys of controller.txt */
  static final String HEX = " id ld lv ldlv sas bas bat snap of active ";

  public Rec ctlr, page00;
  final HashMap lists = new HashMap();
  final ArrayList log = new ArrayList();
  final ArrayList observers = new ArrayList();
  final Observable observable = new Observable();
  long clock0, millis0, nextEvt = 1, lastSnapId;
  int taskSeq = 1;

  static synchronized Controller get(String address) {
    String key = address == null ? "" : address.trim().toLowerCase();
    Controller c = (Controller) ALL.get(key);
    if (c == null) {
      c = new Controller();
      ALL.put(key, c);
    }
    return c;
  }

  /** the controller a Device talks to */
  public static Controller of(Device d) {
    return d.ctl;
  }

  Controller() {
    InputStream in = Controller.class.getResourceAsStream("controller.txt");
    if (in == null)
      throw new IllegalStateException("resource autoraidclass/controller.txt not found");
    try {
      load(new BufferedReader(new InputStreamReader(in, "UTF-8")));
      in.close();
    } catch (Exception e) {
      throw new IllegalStateException("autoraidclass/controller.txt: " + e);
    }
  }

  public ArrayList list(String kind) {
    ArrayList l = (ArrayList) lists.get(kind);
    if (l == null) {
      l = new ArrayList();
      lists.put(kind, l);
    }
    return l;
  }

  // ---------------------------------------------------------------- loading

  private Rec parse(String line) {
    ArrayList t = new ArrayList();
    StringBuffer b = new StringBuffer();
    boolean q = false;
    for (int i = 0; i < line.length(); i++) {
      char ch = line.charAt(i);
      if (ch == '"')
        q = !q;
      else if ((ch == ' ' || ch == '\t') && !q) {
        if (b.length() > 0)
          t.add(b.toString());
        b.setLength(0);
      } else
        b.append(ch);
    }
    if (b.length() > 0)
      t.add(b.toString());
    Rec r = new Rec(this, (String) t.get(0));
    for (int i = 1; i < t.size(); i++) {
      String kv = (String) t.get(i);
      int e = kv.indexOf('=');
      String k = kv.substring(0, e), val = kv.substring(e + 1);
      if (HEX.indexOf(" " + k + " ") >= 0)
        r.put(k, new Long(Long.parseLong(val, 16)));
      else if (k.equals("time") || k.equals("start"))
        r.put(k, new Long(secs(val)));
      else
        r.put(k, val);
    }
    return r;
  }

  static long secs(String utc) {
    try {
      SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
      f.setTimeZone(TimeZone.getTimeZone("GMT"));
      return f.parse(utc).getTime() / 1000L;
    } catch (Exception e) {
      throw new IllegalArgumentException("bad time " + utc);
    }
  }

  private void load(BufferedReader in) throws Exception {
    String line;
    Rec unit = null;
    while ((line = in.readLine()) != null) {
      line = line.trim();
      if (line.length() == 0 || line.startsWith("#"))
        continue;
      Rec r = parse(line);
      if (r.kind.equals("ctlr"))
        ctlr = r;
      else if (r.kind.equals("page00"))
        page00 = r;
      else if (r.kind.equals("slot"))
        unit.list.add(r);
      else {
        if (r.kind.equals("unit"))
          unit = r;
        list(r.kind).add(r);
      }
    }
    clock0 = ctlr.l("time");
    millis0 = System.currentTimeMillis();
    Iterator i = ldlvs().iterator();
    while (i.hasNext()) {
      Rec x = (Rec) i.next();
      String[] p = x.s("parts").split(",");
      for (int j = 0; j < p.length; j++)
        x.list.add(new long[] {Long.parseLong(p[j].trim()), j + 1});
    }
    for (i = list("sas").iterator(); i.hasNext();) {
      Rec s = (Rec) i.next();
      String[] p = s.s("parts").split(",");
      for (int j = 0; j < p.length; j++) {
        String[] lp = p[j].split(":");
        int id = (int) Long.parseLong(lp[0], 16);
        s.list.add(new long[] {id, part(ldlv(id), Integer.parseInt(lp[1]))[1]});
      }
    }
    ArrayList refs = new ArrayList(list("bas"));
    refs.addAll(list("lun"));
    refs.addAll(list("filter"));
    for (i = refs.iterator(); i.hasNext();) {
      Rec r = (Rec) i.next();
      r.put("tag", new Long(part(ldlv(r.i("ldlv")), r.i("part"))[1]));
    }
    for (i = list("sched").iterator(); i.hasNext();) {
      Rec r = (Rec) i.next();
      snap("bas", r.l("bas")).list.add(schedule(r));
    }
    for (i = list("prune").iterator(); i.hasNext();) {
      Rec r = (Rec) i.next();
      snap("bat", r.l("bat")).list.add(schedule(r));
    }
    for (i = list("thres").iterator(); i.hasNext();) {
      Rec r = (Rec) i.next();
      String[] it = r.s("items").split(";");
      int[][] a = new int[3][it.length];
      for (int j = 0; j < it.length; j++) {
        String[] f = it[j].split(":");
        for (int k = 0; k < 3; k++)
          a[k][j] = Integer.parseInt(f[k]);
      }
      Rec o = snap("sas", r.l("of"));
      if (o == null)
        o = snap("bas", r.l("of"));
      o.put("thres", new SpaceThresholdDes(9, a[0], a[1], a[2]));
    }
    for (i = list("event").iterator(); i.hasNext();)
      logEvent((Rec) i.next());
  }

  /** "uid=1 name=x pruneType=1 pruneThres=7 purges=pri:thres:type;.. repeats=interval:base:base;.." */
  private BackupSchedule schedule(Rec r) {
    BackupSchedule s = new BackupSchedule();
    s.uid = r.i("uid");
    s.name = r.s("name");
    s.pruneType = r.i("pruneType");
    s.pruneThres = r.i("pruneThres");
    String[] p = r.s("purges").length() == 0 ? new String[0] : r.s("purges").split(";");
    for (int j = 0; j < p.length; j++) {
      String[] f = p[j].split(":");
      s.insertPurge();
      s.purgePri[j] = Integer.parseInt(f[0]);
      s.purgeThres[j] = Integer.parseInt(f[1]);
      s.purgeType[j] = Integer.parseInt(f[2]);
    }
    String[] rp = r.s("repeats").length() == 0 ? new String[0] : r.s("repeats").split(";");
    for (int j = 0; j < rp.length; j++) {
      String[] f = rp[j].split(":");
      s.insertRepeat();
      s.interval[j] = Integer.parseInt(f[0]);
      for (int k = 1; k < f.length; k++)
        s.addBaseTime(j, Integer.parseInt(f[k]));
    }
    return s;
  }

  // ---------------------------------------------------------------- lookups

  /** the library object of a record */
  public synchronized Object api(Rec r) {
    if (r.api == null) {
      String k = r.kind;
      if (k.equals("chl"))
        r.api = new Channel(r);
      else if (k.equals("disk"))
        r.api = new Disk(r);
      else if (k.equals("ld"))
        r.api = new LogicalDrive(r);
      else if (k.equals("lv"))
        r.api = new LogicalVolume(r);
      else if (k.equals("sas"))
        r.api = new SAS(r, null);
      else if (k.equals("bas"))
        r.api = new BAS(r, null);
      else if (k.equals("bat"))
        r.api = new BAT(r, null);
      else if (k.equals("task"))
        r.api = new ScheduleDescriptor(r);
      else
        r.api = new LunPackage(r);
    }
    return r.api;
  }

  /** library objects of every record of a kind */
  public synchronized ArrayList objects(String kind) {
    ArrayList l = new ArrayList();
    for (Iterator i = list(kind).iterator(); i.hasNext();)
      l.add(api((Rec) i.next()));
    return l;
  }

  ArrayList ldlvs() {
    ArrayList l = new ArrayList(list("ld"));
    l.addAll(list("lv"));
    return l;
  }

  /** the LD or LV of an id (LD and LV ids share one id space) */
  public synchronized Rec ldlv(int id) throws AgentException {
    for (Iterator i = ldlvs().iterator(); i.hasNext();) {
      Rec x = (Rec) i.next();
      if (x.i("id") == id)
        return x;
    }
    throw refuse("no logical drive or volume " + Integer.toHexString(id).toUpperCase());
  }

  /** the SAS, BAS or BAT of an id, null if none */
  public synchronized Rec snap(String kind, long id) {
    for (Iterator i = list(kind).iterator(); i.hasNext();) {
      Rec x = (Rec) i.next();
      if (x.l("id") == id)
        return x;
    }
    return null;
  }

  public Rec chl(int phys) {
    for (Iterator i = list("chl").iterator(); i.hasNext();) {
      Rec c = (Rec) i.next();
      if (c.i("phys") == phys)
        return c;
    }
    return null;
  }

  /** logical number of a physical channel */
  public int logical(int phys) {
    Rec c = chl(phys);
    return c == null ? phys : c.i("logical");
  }

  public static String hex16(long id) {
    return String.format("%016X", new Object[] {new Long(id)});
  }

  static String name(Rec x) {
    return (x.kind.equals("lv") ? "LV " : "LD ") + Integer.toHexString(x.i("id")).toUpperCase();
  }

  static AgentException refuse(String why) {
    return new AgentException(REFUSED, why);
  }

  void exists(Rec r) throws AgentException {
    if (!list(r.kind).contains(r))
      throw refuse(r.kind.toUpperCase() + " " + hex16(r.l("id")) + " does not exist");
  }

  // ---------------------------------------------------------------- clock

  /** controller time, seconds since 1970 UTC */
  public synchronized long now() {
    return clock0 + (System.currentTimeMillis() - millis0) / 1000L;
  }

  /** controller local time in seconds after Device.BASETIME, as snapshot times are kept */
  long snapNow() {
    return now() + ctlr.i("timezone") * 900L - Device.BASETIME;
  }

  /** controller local time of a UTC time, as text */
  public String localTime(long utc) {
    SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    f.setTimeZone(TimeZone.getTimeZone("GMT"));
    return f.format(new java.util.Date((utc + ctlr.i("timezone") * 900L) * 1000L));
  }

  // ---------------------------------------------------------------- partitions

  public long[] part(Rec x, int idx) throws AgentException {
    if (idx < 0 || idx >= x.list.size())
      throw refuse(name(x) + " has no partition " + idx);
    return (long[]) x.list.get(idx);
  }

  /** index of the partition with a tag, -1 if none */
  public int index(Rec x, long tag) {
    for (int i = 0; i < x.list.size(); i++)
      if (((long[]) x.list.get(i))[1] == tag)
        return i;
    return -1;
  }

  /** an LD or LV whose partitions this controller may change: not a member LD of an LV */
  Rec own(int id) throws AgentException {
    Rec x = ldlv(id);
    if (x.l("lv") != 0)
      throw refuse(name(x) + " belongs to LV " + Integer.toHexString(x.i("lv")).toUpperCase());
    return x;
  }

  public synchronized boolean usedBySAS(int id, long tag) {
    for (Iterator i = list("sas").iterator(); i.hasNext();)
      for (Iterator j = ((Rec) i.next()).list.iterator(); j.hasNext();) {
        long[] p = (long[]) j.next();
        if (p[0] == id && p[1] == tag)
          return true;
      }
    return false;
  }

  boolean has(String kind, int id, long tag) {
    for (Iterator i = list(kind).iterator(); i.hasNext();) {
      Rec r = (Rec) i.next();
      if (r.i("ldlv") == id && r.l("tag") == tag)
        return true;
    }
    return false;
  }

  /** refuses a partition that a SAS uses, that is a BAS source or is mapped to a host */
  void busy(Rec x, long tag) throws AgentException {
    int id = x.i("id");
    String p = name(x) + " partition " + index(x, tag);
    if (usedBySAS(id, tag))
      throw refuse(p + " belongs to a SAS");
    if (has("bas", id, tag))
      throw refuse(p + " is the source of a BAS");
    if (has("lun", id, tag) || has("filter", id, tag))
      throw refuse(p + " is mapped to a host LUN");
  }

  public synchronized void split(int id, int idx, long first) throws AgentException {
    Rec x = own(id);
    long[] p = part(x, idx);
    if (first <= 0 || first >= p[0])
      throw refuse(name(x) + " partition " + idx + " has " + p[0] + " MB, " + first + " MB cannot be split off");
    if (x.list.size() >= page00.i("MaxSupportedPartitionCountPerLogicalVolume"))
      throw refuse(name(x) + " has the most partitions allowed");
    busy(x, p[1]);
    long tag = 0;
    for (Iterator i = x.list.iterator(); i.hasNext();)
      tag = Math.max(tag, ((long[]) i.next())[1]);
    x.list.add(idx + 1, new long[] {p[0] - first, tag + 1});
    p[0] = first;
    emit(LD_EVT, 0x20, x, name(x) + ": partition " + idx + " split at " + first + " MB");
  }

  public synchronized void merge(int id, int idx) throws AgentException {
    Rec x = own(id);
    part(x, idx);
    if (x.list.size() < 2)
      throw refuse(name(x) + " has only one partition");
    int keep = idx == 0 ? 0 : idx - 1;
    long[] a = part(x, keep), b = part(x, keep + 1);
    busy(x, a[1]);
    busy(x, b[1]);
    a[0] += b[0];
    x.list.remove(keep + 1);
    emit(LD_EVT, 0x20, x, name(x) + ": partition " + (keep + 1) + " merged into partition " + keep);
  }

  // ---------------------------------------------------------------- snapshot objects

  /** a SAS/BAS/BAT id never used on this controller */
  long newSnapId() {
    String[] k = {"sas", "bas", "bat"};
    for (int j = 0; j < k.length; j++)
      for (Iterator i = list(k[j]).iterator(); i.hasNext();)
        lastSnapId = Math.max(lastSnapId, ((Rec) i.next()).l("id"));
    return ++lastSnapId;
  }

  public synchronized Rec createSAS(int id, int idx) throws AgentException {
    Rec x = own(id);
    long[] p = part(x, idx);
    busy(x, p[1]);
    Rec s = new Rec(this, "sas");
    s.put("id", new Long(newSnapId()));
    s.list.add(new long[] {id, p[1]});
    s.put("inode", new Long(Math.max(1, p[0] / 128)));
    list("sas").add(s);
    emit(LD_EVT, 0x21, x, "SAS " + hex16(s.l("id")) + " created on " + name(x) + " partition " + idx);
    return s;
  }

  public synchronized void extendSAS(Rec s, int id, int idx) throws AgentException {
    exists(s);
    Rec x = own(id);
    long[] p = part(x, idx);
    busy(x, p[1]);
    s.list.add(new long[] {id, p[1]});
    emit(LD_EVT, 0x21, x, "SAS " + hex16(s.l("id")) + " extended by " + name(x) + " partition " + idx);
  }

  public synchronized void deleteSAS(Rec s) throws AgentException {
    exists(s);
    for (Iterator i = list("bas").iterator(); i.hasNext();)
      if (((Rec) i.next()).l("sas") == s.l("id"))
        throw refuse("SAS " + hex16(s.l("id")) + " still holds a BAS");
    list("sas").remove(s);
    ArrayList done = new ArrayList();
    for (Iterator i = s.list.iterator(); i.hasNext();) {
      Rec x = ldlv((int) ((long[]) i.next())[0]);
      if (!done.contains(x))
        emit(LD_EVT, 0x21, x, "SAS " + hex16(s.l("id")) + " deleted, " + name(x) + " partitions freed");
      done.add(x);
    }
  }

  /** size of a SAS in MB */
  public synchronized long size(Rec s) {
    long n = 0;
    for (Iterator i = s.list.iterator(); i.hasNext();) {
      long[] p = (long[]) i.next();
      try {
        Rec x = ldlv((int) p[0]);
        n += ((long[]) x.list.get(index(x, p[1])))[0];
      } catch (Exception e) {
      }
    }
    return n;
  }

  public synchronized Rec createBAS(long sasId, long basId, int id, int idx, int blk, int maxBat)
      throws AgentException {
    if (snap("sas", sasId) == null)
      throw refuse("no SAS " + hex16(sasId));
    if (maxBat < 1)
      throw refuse("a BAS needs room for at least one BAT");
    Rec x = own(id);
    long[] p = part(x, idx);
    if (usedBySAS(id, p[1]) || has("bas", id, p[1]))
      throw refuse(name(x) + " partition " + idx + " belongs to a SAS or BAS");
    if (basId == 0)
      basId = newSnapId();
    else if (snap("bas", basId) != null || snap("bat", basId) != null || snap("sas", basId) != null)
      throw refuse("id " + hex16(basId) + " is in use");
    Rec b = new Rec(this, "bas");
    b.put("id", new Long(basId));
    b.put("sas", new Long(sasId));
    b.put("ldlv", new Long(id));
    b.put("tag", new Long(p[1]));
    b.put("blk", new Long(blk));
    b.put("maxBat", new Long(maxBat));
    list("bas").add(b);
    emit(LD_EVT, 0x21, x, "BAS " + hex16(basId) + " created for " + name(x) + " partition " + idx);
    return b;
  }

  boolean mapped(long snapId) {
    for (Iterator i = list("filter").iterator(); i.hasNext();)
      if (((Rec) i.next()).l("snap") == snapId)
        return true;
    return false;
  }

  public synchronized int bats(Rec b) {
    int n = 0;
    for (Iterator i = list("bat").iterator(); i.hasNext();)
      if (((Rec) i.next()).l("bas") == b.l("id"))
        n++;
    return n;
  }

  public synchronized void deleteBAS(Rec b) throws AgentException {
    exists(b);
    if (bats(b) > 0)
      throw refuse("BAS " + hex16(b.l("id")) + " still holds BATs");
    if (mapped(b.l("id")))
      throw refuse("BAS " + hex16(b.l("id")) + " is mapped to a host");
    list("bas").remove(b);
    emit(LD_EVT, 0x21, ldlv(b.i("ldlv")), "BAS " + hex16(b.l("id")) + " deleted");
  }

  public synchronized Rec createBAT(long basId, long batId) throws AgentException {
    Rec b = snap("bas", basId);
    if (b == null)
      throw refuse("no BAS " + hex16(basId));
    if (bats(b) >= b.i("maxBat"))
      throw refuse("BAS " + hex16(basId) + " holds its maximum of " + b.i("maxBat") + " BATs");
    if (batId == 0)
      batId = newSnapId();
    else if (snap("bas", batId) != null || snap("bat", batId) != null || snap("sas", batId) != null)
      throw refuse("id " + hex16(batId) + " is in use");
    Rec t = new Rec(this, "bat");
    t.put("id", new Long(batId));
    t.put("bas", new Long(basId));
    // data blocks of 2^blk KB that fit the SAS
    t.put("total", new Long(size(snap("sas", b.l("sas"))) * 1024L >> b.i("blk")));
    list("bat").add(t);
    emit(LD_EVT, 0x21, ldlv(b.i("ldlv")), "BAT " + hex16(batId) + " created in BAS " + hex16(basId));
    return t;
  }

  public synchronized void deleteBAT(Rec t) throws AgentException {
    exists(t);
    if (mapped(t.l("id")))
      throw refuse("BAT " + hex16(t.l("id")) + " is mapped to a host");
    Rec b = snap("bas", t.l("bas"));
    if (b.l("active") == t.l("id"))
      b.put("active", new Long(0));
    list("bat").remove(t);
    emit(LD_EVT, 0x21, ldlv(b.i("ldlv")), "BAT " + hex16(t.l("id")) + " deleted");
  }

  /** makes a BAT of the BAS the active one; 0 leaves the BAS without an active BAT */
  public synchronized void setActive(Rec b, long batId) throws AgentException {
    exists(b);
    Rec t = null;
    if (batId != 0) {
      t = snap("bat", batId);
      if (t == null || t.l("bas") != b.l("id"))
        throw refuse("BAT " + hex16(batId) + " is not in BAS " + hex16(b.l("id")));
      if (t.l("act") > 0)
        throw refuse("BAT " + hex16(batId) + " has been activated before");
    }
    long now = snapNow();
    Rec cur = snap("bat", b.l("active"));
    if (cur != null)
      cur.put("mod", new Long(now));
    if (t != null) {
      t.put("act", new Long(now));
      t.put("mod", new Long(now));
    }
    b.put("active", new Long(batId));
    emit(LD_EVT, 0x21, ldlv(b.i("ldlv")), batId == 0 ? "BAS " + hex16(b.l("id")) + " deactivated"
        : "BAT " + hex16(batId) + " activated");
  }

  /** copies of the backup schedules of a BAS or the prune group of a BAT */
  public synchronized ArrayList schedules(Rec o) throws AgentException {
    exists(o);
    ArrayList l = new ArrayList();
    for (Iterator i = o.list.iterator(); i.hasNext();)
      l.add(((BackupSchedule) i.next()).copy());
    return l;
  }

  public synchronized void setSchedules(Rec o, ArrayList l) throws AgentException {
    exists(o);
    int uid = 0;
    String[] k = {"bas", "bat"};
    for (int j = 0; j < k.length; j++)
      for (Iterator i = list(k[j]).iterator(); i.hasNext();)
        for (Iterator s = ((Rec) i.next()).list.iterator(); s.hasNext();)
          uid = Math.max(uid, ((BackupSchedule) s.next()).uid);
    o.list.clear();
    for (Iterator i = l.iterator(); i.hasNext();) {
      BackupSchedule s = ((BackupSchedule) i.next()).copy();
      if (s.uid == 0)
        s.uid = ++uid;
      o.list.add(s);
    }
    emit(CTLR_EVT, 0, null, (o.kind.equals("bas") ? "Backup schedules of BAS " : "Prune group of BAT ")
        + hex16(o.l("id")) + " set");
  }

  public synchronized SpaceThresholdDes thres(Rec o) throws AgentException {
    exists(o);
    SpaceThresholdDes d = (SpaceThresholdDes) o.v.get("thres");
    return d == null ? new SpaceThresholdDes(9, new int[0], new int[0], new int[0]) : d.copy();
  }

  public synchronized void setThres(Rec o, SpaceThresholdDes d) throws AgentException {
    exists(o);
    if (d == null)
      d = new SpaceThresholdDes(9, new int[0], new int[0], new int[0]);
    if (d.levType.length != d.levValue.length || d.levType.length != d.policyCode.length)
      throw refuse("space threshold arrays differ in length");
    o.put("thres", d.copy());
    emit(CTLR_EVT, 0, null, "Space thresholds of " + o.kind.toUpperCase() + " " + hex16(o.l("id")) + " set");
  }

  // ---------------------------------------------------------------- host side, settings

  /** packages of a host LUN: one map (type 0), or its filters (type 2), or none */
  public synchronized Vector hostLun(int logicalChl, int scsi, int lun) {
    Vector v = new Vector();
    String[] k = {"filter", "lun"};
    for (int j = 0; j < k.length && v.isEmpty(); j++)
      for (Iterator i = list(k[j]).iterator(); i.hasNext();) {
        Rec r = (Rec) i.next();
        Rec c = chl(r.i("chl"));
        if (c != null && c.i("logical") == logicalChl && r.i("scsi") == scsi && r.i("lun") == lun)
          v.add(api(r));
      }
    return v;
  }

  public synchronized void addWwn(String host, String name) throws AgentException {
    if (host == null || !host.matches("[0-9A-Fa-f]{16}"))
      throw refuse("a host id is 16 hex digits: " + host);
    Rec w = new Rec(this, "wwn");
    w.put("host", host.toUpperCase());
    w.put("name", name == null ? "" : name);
    list("wwn").add(w);
    emit(CTLR_EVT, 0, null, "WWN name " + name + " added for host " + host);
  }

  public synchronized void deleteWwn(int idx) throws AgentException {
    if (idx < 0 || idx >= list("wwn").size())
      throw refuse("no WWN entry " + idx);
    Rec w = (Rec) list("wwn").remove(idx);
    emit(CTLR_EVT, 0, null, "WWN name " + w.s("name") + " deleted");
  }

  public synchronized void addTask(int seq, int num, boolean init, long startMillis, int period,
      boolean concurrent, int prio, int idType, int[] argv) throws AgentException {
    if (seq != taskSeq)
      throw refuse("the schedule list has changed, read it again");
    ArrayList l = list("task");
    if (l.size() >= ctlr.i("maxTasks"))
      throw refuse("the schedule list is full");
    int max = 0;
    boolean used = false;
    for (Iterator i = l.iterator(); i.hasNext();) {
      int n = ((Rec) i.next()).i("num");
      used |= n == num;
      max = Math.max(max, n);
    }
    Rec t = new Rec(this, "task");
    t.put("num", new Long(num <= 0 || used ? max + 1 : num));
    t.put("type", "1");
    t.put("typeString", "MediaScan");
    t.put("start", new Long(startMillis / 1000L));
    t.put("period", new Long(period));
    t.put("init", String.valueOf(init));
    t.put("concurrent", String.valueOf(concurrent));
    t.put("prio", new Long(prio));
    t.put("idType", new Long(idType));
    StringBuffer a = new StringBuffer();
    for (int j = 0; argv != null && j < argv.length; j++)
      a.append(j == 0 ? "" : ",").append(Integer.toHexString(argv[j]).toUpperCase());
    t.put("argv", a.toString());
    t.put("desc", "Media scan of " + a + ", priority " + prio + (concurrent ? ", concurrent" : ""));
    l.add(t);
    taskSeq++;
    emit(CTLR_EVT, 0, null, "Media scan scheduled (task " + t.i("num") + ")");
  }

  /** sets a controller setting of controller.txt's ctlr line */
  public synchronized void setting(String key, String value, String text) {
    ctlr.put(key, value);
    emit(CTLR_EVT, 0, null, text);
  }

  public synchronized void setPassword(int idx, String pw) {
    ctlr.put(idx == 0 ? "password" : "password" + idx, pw);
    emit(CTLR_EVT, 0, null, "Controller password changed");
  }

  // ---------------------------------------------------------------- events

  void logEvent(Rec r) {
    r.put("index", new Long(nextEvt++));
    log.add(new Event(r));
  }

  /** logs one event and hands it to every observer */
  synchronized void emit(int type, int code, Rec x, String text) {
    Rec r = new Rec(this, "event");
    r.put("type", new Long(type));
    r.put("code", new Long(code));
    r.put("time", new Long(now()));
    if (x != null) {
      r.put("ld", x.v.get("id"));
      r.put("isLV", String.valueOf(x.kind.equals("lv")));
    }
    r.put("text", text);
    logEvent(r);
    final ArrayList batch = new ArrayList();
    batch.add(log.get(log.size() - 1));
    final ArrayList obs = new ArrayList(observers);
    SwingUtilities.invokeLater(new Runnable() {
      public void run() {
        for (Iterator i = obs.iterator(); i.hasNext();) {
          try {
            ((Observer) ((Object[]) i.next())[1]).update(observable, new ArrayList(batch));
          } catch (Throwable t) {
            t.printStackTrace();
          }
        }
      }
    });
  }

  synchronized void observe(Device d, Observer o, boolean add) {
    for (Iterator i = observers.iterator(); i.hasNext();) {
      Object[] p = (Object[]) i.next();
      if (p[0] == d && (o == null || p[1] == o))
        i.remove();
    }
    if (add)
      observers.add(new Object[] {d, o});
  }

  /** sets the agent's current (next to be written) and earliest event index */
  synchronized void indexes(Agent a) {
    a.curEvtIndex = nextEvt;
    a.earliestEvtIndex = log.isEmpty() ? nextEvt : ((Event) log.get(0)).index;
  }

  /**
   * Appends up to max events from index start on (at least the earliest) to out in index order;
   * returns the index of the first event appended, or the start index if there is none.
   */
  synchronized long getEvent(long start, int max, LinkedList out) {
    if (!log.isEmpty() && start < ((Event) log.get(0)).index)
      start = ((Event) log.get(0)).index;
    long first = start;
    int n = 0;
    for (Iterator i = log.iterator(); i.hasNext() && n < max;) {
      Event e = (Event) i.next();
      if (e.index >= start) {
        if (n++ == 0)
          first = e.index;
        out.add(e);
      }
    }
    return first;
  }
}
