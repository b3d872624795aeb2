// Stand-in for the controller's client library: a function the controller does not support.
package autoraidclass;

public class EIException extends Exception {
  public EIException(String message) {
    super(message);
  }
}
