/*
 * Wraps a BAS from the agent so that its state is mirrored in the device's BAS map and BAS table
 * model. The wrapping constructor builds the base object from the real BAS's source and the
 * device's real device, then calls initModels to update or append the table row keyed by the BAS
 * id string. delMe deletes through the real BAS before removing the map entry and the table row.
 * getLdLv resolves an id against the device's LD and LV maps.
 */
package veltevan;

import autoraidclass.AgentException;
import autoraidclass.Device;
import autoraidclass.EIException;
import autoraidclass.dataService.BAS;

import java.util.Iterator;
import java.util.Vector;

public class DummyBAS extends BAS
{
  DummyDevice dummyDevice;
  boolean dummyMode;
  // The "real" BAS object.
  public BAS realBAS;
  
  public DummyBAS(DummyDevice dummyDevice, BAS realBAS)
    throws AgentException, EIException
  {
    super(realBAS.getSource(), dummyDevice.realDevice);
    this.dummyDevice = dummyDevice;
    dummyMode = dummyMode;
    this.realBAS = realBAS;

    // initModels must run after this.dummyDevice is set, since it reads dummyDevice.tabmodBAS.
    source = realBAS.getSource();

    initModels();
  }
  
  // We define this constructor in order to make this object to be in
  // dummy mode only.
  public DummyBAS(long SASUid, long BASUid, long SASFileUid, int ldId, 
    int partIdx, int dataBlkIndex, int maxBat, Device device)
    throws AgentException, EIException
  {
    // Builds from raw ids alone, with no device model or real BAS attached, and adds nothing to
    // the table.
    super(SASUid, BASUid, SASFileUid, ldId, partIdx, dataBlkIndex, maxBat,
      device);
  }

  public void delMe() throws AgentException, EIException
  {
    // The real deletion goes first; if it throws, the map entry and the table row are left in
    // place.
    realBAS.delMe();

    dummyDevice.BASs.remove(getBASIdString());

    // Only the first row whose column 1 holds this BAS id is removed.
    for (int i = 0; i < dummyDevice.tabmodBAS.getRowCount(); i++)
    {
      String basid = (String) dummyDevice.tabmodBAS.getValueAt(i, 1);
      if (basid.equals(getBASIdString()))
      {
        dummyDevice.tabmodBAS.removeRow(i);
        break;
      }
    }
  }

  public Object getLdLv(int LdLvId)
  {
    Object rc = null;
    // LDs are searched before LVs, so an id present in both maps resolves to the LD; the result is
    // null when neither map has it.
    Iterator i = dummyDevice.LDs.values().iterator();
    while (i.hasNext())
    {
      DummyLD LD = (DummyLD) i.next();
      if (LD.getId() == LdLvId)
      {
        rc = LD;
        break;
      }
    }
    if (rc == null)
    {
      Iterator i1 = dummyDevice.LVs.values().iterator();
      while (i1.hasNext())
      {
        DummyLV LV = (DummyLV) i1.next();
        if (LV.getId() == LdLvId)
        {
          rc = LV;
          break;
        }
      }
    }
    return rc;
  }

  public void initModels()
  {
    String rowBASId;
    int i = 0;
    // Column 1 holds the BAS id; on a match columns 3 to 6 are refreshed, so 3 actual and 8
    // maximum BATs show as "3 / 8".
    for (i = 0; i < dummyDevice.tabmodBAS.getRowCount(); i++)
    {
      rowBASId = (String) dummyDevice.tabmodBAS.getValueAt(i, 1);
      if (rowBASId.equals(getBASIdString()))
      {
        dummyDevice.tabmodBAS.setValueAt(getLdLvIdString(), i, 3);
        dummyDevice.tabmodBAS.setValueAt(new Integer(getPartitionTag()), i, 4);
        dummyDevice.tabmodBAS.setValueAt(getActualNumOfBATs() + " / " +
          getMaximumNumOfBAT(), i, 5);
        dummyDevice.tabmodBAS.setValueAt(isActive() ? "Yes" : "No", i, 6);
        break;
      }
    }
    // The index equals the row count only when no row matched, because the break leaves it
    // smaller; the new row is then appended at the end with column 0 empty and column 2 holding
    // the SAS id.
    if (i == dummyDevice.tabmodBAS.getRowCount())
    {
      Vector rowData = new Vector();
      rowData.addElement("");
      rowData.addElement(getBASIdString());
      rowData.addElement(getSASIdString());
      rowData.addElement(getLdLvIdString());
      rowData.addElement(new Integer(getPartitionTag()));
      rowData.addElement(getActualNumOfBATs() + " / " +
        getMaximumNumOfBAT());
      rowData.addElement(isActive() ? "Yes" : "No");
  
      dummyDevice.tabmodBAS.insertRow(i, rowData);
    }  
  }
}
