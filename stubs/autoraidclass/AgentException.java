// Stand-in for the controller's client library: a command the controller refused or could not run.
package autoraidclass;

public class AgentException extends Exception {
  /** 345: wrong password; Controller.REFUSED: the controller refused the command */
  public int status;

  public AgentException(int status, String message) {
    super(message);
    this.status = status;
  }
}
