/*
 * Stand-in for the applet viewer or browser that hosts the applets:
 * not part of the project. It makes the applet named by its argument,
 * puts it in a 480x480 window as an applet tag's width and height
 * would, calls init() and start(), and on closing the window calls
 * stop() and destroy() and exits.
 *
 * mvn -q compile && java -cp target/classes stubs/AppletFrame.java BesselJ0
 */
import java.applet.Applet;
import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

public class AppletFrame {

  public static void main(String[] args) throws Exception {
    // No AppletStub is set, unlike a browser or applet viewer, so getParameter, getCodeBase and
    // getDocumentBase throw NullPointerException here.
    Applet applet= (Applet) Class.forName(args[0]).getDeclaredConstructor().newInstance();
    Frame frame= new Frame(args[0]);
    frame.add(applet);
    frame.setSize(480, 480);
    applet.init();
    applet.start();
    frame.addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) {
        applet.stop();
        applet.destroy();
        System.exit(0);
      }
    });
    frame.setVisible(true);
  }

}
