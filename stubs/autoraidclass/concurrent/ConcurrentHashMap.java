// Stand-in for the controller's client library: its thread-safe map.
package autoraidclass.concurrent;

public class ConcurrentHashMap extends java.util.concurrent.ConcurrentHashMap {
}
