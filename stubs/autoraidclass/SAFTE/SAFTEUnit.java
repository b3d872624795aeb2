// Stand-in for the controller's client library: an enclosure unit (SAF-TE/I2C or SES).
package autoraidclass.SAFTE;

public class SAFTEUnit {
  /** 3: I2C unit, 4: SES unit */
  public int typeCode;
  public int I2CIndex, SESIndex;
  public int channelNum, deviceID;
  public String logicalUnitIDString;
}
