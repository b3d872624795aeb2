// Stand-in for the controller's client library: the values a controller setting may take.
package autoraidclass.data;

public class ValidValueList {
  final String values;

  public ValidValueList(String values) {
    this.values = values;
  }
}
