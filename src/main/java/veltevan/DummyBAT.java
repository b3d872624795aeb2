/*
 * Mirrors a BAT from the agent into the device's BAT map and BAT table model, much as the BAS
 * wrapper does. Construction from a real BAT sets up the base object from its source, then updates
 * or appends the table row whose column 1 holds the BAT id. delMe deletes through the real BAT
 * before dropping the map entry and the row. getOwnBAS finds the wrapped BAS with the same BAS id.
 */
package veltevan;

import autoraidclass.AgentException;
import autoraidclass.Device;
import autoraidclass.EIException;
import autoraidclass.dataService.BAT;

import java.util.Iterator;
import java.util.Vector;

public class DummyBAT extends BAT
{
  DummyDevice dummyDevice;
  boolean dummyMode;
  // The "real" BAT object.
  public BAT realBAT;

  public DummyBAT(DummyDevice dummyDevice, BAT realBAT)
    throws AgentException, EIException
  {
    super(realBAT.getSource(), dummyDevice.realDevice);
    this.dummyDevice = dummyDevice;
    dummyMode = dummyMode;
    this.realBAT = realBAT;

    source = realBAT.getSource();

    // Runs after dummyDevice is stored, since initModels reads dummyDevice.tabmodBAT.
    initModels();
  }
  
  // We define this constructor in order to make this object to be in
  // dummy mode only.
  public DummyBAT(long SASUid, long BASUid, long BATUid, Device device)
    throws AgentException, EIException
  {
    // Only the BAS and BAT ids and the device reach the base class; no table row is created.
    super(BASUid, BATUid, device);
  }
  
  public void delMe() throws AgentException, EIException
  {
    // The real deletion goes first; if it throws, the map entry and the row stay.
    realBAT.delMe();
    
    dummyDevice.BATs.remove(getBATIdString());
    
    for (int i = 0; i < dummyDevice.tabmodBAT.getRowCount(); i++)
    {
      String batid = (String) dummyDevice.tabmodBAT.getValueAt(i, 1);
      if (batid.equals(getBATIdString()))
      {
        dummyDevice.tabmodBAT.removeRow(i);
        break;
      }
    }
  }
  
  public DummyBAS getOwnBAS()
  {
    // Linear scan by BAS id string; returns null if no BAS in the map matches.
    Iterator i = dummyDevice.BASs.values().iterator();
    while (i.hasNext())
    {
      DummyBAS bas = (DummyBAS) i.next();
      if (bas.getBASIdString().equals(getBASIdString()))
        return bas;
    }
    return null;
  }

  public void initModels()
  {
    String rowBATId;
    int i = 0;
    for (i = 0; i < dummyDevice.tabmodBAT.getRowCount(); i++)
    {
      rowBATId = (String) dummyDevice.tabmodBAT.getValueAt(i, 1);
      if (rowBATId.equals(getBATIdString()))
      {
        // A non-zero schedule time marks the actual time with a trailing plus, so an actual time
        // of 30 shows as "30+", otherwise as "30".
        if (getActScheduleTime() != 0)
          dummyDevice.tabmodBAT.setValueAt(getActActualTime() + "+", i, 3);
        else
          dummyDevice.tabmodBAT.setValueAt(getActActualTime() + "", i, 3);
        dummyDevice.tabmodBAT.setValueAt(getLastModifyTime() + "", i, 4);
        // Shown as filled over total data block entries, for example "5 / 64".
        dummyDevice.tabmodBAT.setValueAt(getNumOfDataBlockFilled() + " / " +
                      getTotalDataBlockEntrySize(), i, 5);
        dummyDevice.tabmodBAT.setValueAt(isActive() ? "Yes" : "No", i, 6);
        break;
      }
    }
    // The index equals the row count only when no row matched; the new row goes at the end, with
    // column 2 holding the BAS id.
    if (i == dummyDevice.tabmodBAT.getRowCount())
    {
      Vector rowData = new Vector();
      rowData.addElement("");
      rowData.addElement(getBATIdString());
      rowData.addElement(getBASIdString());
      if (getActScheduleTime() != 0)
        rowData.addElement(getActActualTime() + "+");
      else
        rowData.addElement(getActActualTime() +"");
      rowData.addElement(getLastModifyTime() + "");
      rowData.addElement(getNumOfDataBlockFilled() + " / " +
                       getTotalDataBlockEntrySize());
      rowData.addElement(isActive() ? "Yes" : "No");
  
      dummyDevice.tabmodBAT.insertRow(i, rowData);
    }
  }
}
