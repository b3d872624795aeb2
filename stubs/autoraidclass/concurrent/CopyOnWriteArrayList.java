// Stand-in for the controller's client library: its thread-safe list.
package autoraidclass.concurrent;

public class CopyOnWriteArrayList extends java.util.concurrent.CopyOnWriteArrayList {
}
