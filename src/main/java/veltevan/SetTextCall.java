package veltevan;

/**
 * Implemented by every class that shows texts: setText() reapplies them from
 * MainFrame.getProperty(key), for example after a change of language.
 */
public interface SetTextCall {
  public void setText();
}
