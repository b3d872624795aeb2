// Stand-in for the controller's client library: a device inside an enclosure unit.
package autoraidclass.SAFTE;

public class SAFTEDevice {
}
