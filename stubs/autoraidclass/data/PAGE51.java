// Stand-in for the controller's client library: controller page 51.
package autoraidclass.data;

public class PAGE51 {
  /** re-reads the page (the simulated page is always current) */
  public void refreshData() {
  }
}
