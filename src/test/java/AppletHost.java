import java.applet.Applet;
import java.awt.EventQueue;
import java.awt.Frame;
import java.util.function.BooleanSupplier;

/**
 * AppletHost does the host's part for the tests: it puts an applet in
 * a Frame, calls init() and shows it, and runs test steps on the event
 * thread, where the applet's own events run.
 */
class AppletHost {

  static Frame show(Applet applet, int width, int height) {
    Frame frame= new Frame();
    frame.add(applet);
    frame.setSize(width, height);
    // init() runs before the frame is shown, as a host calls it.
    applet.init();
    frame.setVisible(true);
    return frame;
  }

  /** waits up to ten seconds for the condition, checked on the event thread */
  static void waitFor(BooleanSupplier condition) throws Exception {
    boolean[] met= {false};
    // 200 checks 50 ms apart give the ten seconds; the array lets the lambda set the flag.
    for (int i=0; i<200 && !met[0]; i++) {
      onEdt(() -> met[0]= condition.getAsBoolean());
      if (!met[0]) Thread.sleep(50);
    }
    if (!met[0]) throw new AssertionError("condition not met in time");
  }

  static void onEdt(Runnable step) throws Exception {
    // Blocks until the step has run; calling it from the event thread itself throws.
    EventQueue.invokeAndWait(step);
  }

}
