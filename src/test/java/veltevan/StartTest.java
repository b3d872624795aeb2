package veltevan;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class StartTest {
  @Test
  void wrongPasswordAsksAgainThenOpensTheArray() {
    MainFrame frame = Fixture.live("wrong", "1234");
    assertNotNull(frame.getCurrentDevice());
    assertNotNull(frame.getCurrentDevice().realDevice);
    assertTrue(frame.naviTree.getRowCount() > 1);
  }

  @Test
  void demoOpensWithoutController() {
    MainFrame frame = Fixture.demo();
    assertNull(frame.getCurrentDevice().realDevice);
    assertTrue(frame.dummyMode);
  }
}
