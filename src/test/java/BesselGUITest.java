/*
 * Drives BesselJ0 and SphericalBesselJ0 through their shared BesselGUI the way a host would, using
 * AppletHost, and checks each result by reading pixels of the off-screen plot image
 * theCurves.theplot rather than the screen. Buttons and the scrollbar are worked by dispatching
 * events on the event thread, so each handler has finished before the next assertion runs.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Button;
import java.awt.Color;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.AdjustmentEvent;
import java.awt.image.BufferedImage;

import org.junit.After;
import org.junit.Test;

/**
 * The Bessel function programs as their host runs them: the plot
 * image is read where x 0 to 1.5 and y -0.5 to 1.1 map onto its 400 x
 * 300 pixels, 41 pixels in from the left and 20 up from the bottom.
 */
public class BesselGUITest {

  Frame frame;

  @After
  public void closeFrame() {
    if (frame != null) frame.dispose();
  }

  /**
   * The plot image may not exist right after init, so this polls until theplot is set before any
   * pixel is read.
   */
  BesselGUI start(BesselGUI gui) throws Exception {
    frame= AppletHost.show(gui, 480, 480);
    AppletHost.waitFor(() -> gui.theCurves.theplot != null);
    return gui;
  }

  void press(BesselGUI gui, int control) throws Exception {
    // Index 0 of Controls is the Add Curve button and index 1 is the Reset button, as the first
    // test checks.
    Button button= (Button) gui.Controls.getComponent(control);
    AppletHost.onEdt(() -> button.dispatchEvent(
      new ActionEvent(button, ActionEvent.ACTION_PERFORMED, button.getLabel())));
  }

  /** the colour the next curve is drawn in */
  Color next(BesselGUI gui) {
    return gui.theCurves.theplotg.getColor();
  }

  int rgb(BesselGUI gui, double x, double y) {
    // Plot to pixel: x 0.75 gives column 41 + 200 = 241, and y 0 gives row 320 - (int) 93.75 =
    // 227; y -0.5 and 1.1 land on rows 320 and 20.
    return ((BufferedImage) gui.theCurves.theplot).getRGB(
      41 + (int) (x*400/1.5), 320 - (int) ((y+0.5)*300/1.6));
  }

  /** whether the colour is within two pixels above or below (x, y) */
  boolean curveAt(BesselGUI gui, Color c, double x, double y) {
    for (int dy=-2; dy<=2; dy++) {
      // 1.6/300 is one pixel in y, so each dy step moves the check by one row.
      if (rgb(gui, x, y + dy*1.6/300) == c.getRGB()) return true;
    }
    return false;
  }

  @Test
  public void startShowsBannerPlotAndControls() throws Exception {
    BesselGUI gui= start(new BesselJ0());
    assertEquals("Bessel Functions", gui.Title.mytitle);
    assertEquals("Add Curve", ((Button) gui.Controls.getComponent(0)).getLabel());
    assertEquals("Reset", ((Button) gui.Controls.getComponent(1)).getLabel());
    assertEquals("2.0", gui.kLabel.getText().trim());
    assertTrue(gui.kBar.isShowing());
    assertEquals(Color.gray.getRGB(), rgb(gui, 1.0, 0.5));
    assertEquals(Color.black.getRGB(), rgb(gui, 0.5, 0));
    assertEquals(Color.black.getRGB(), rgb(gui, 1.5, 1.1));
    boolean numbers= false;
    // Column 174 is x = 0.5 and row 320 is the plot's bottom edge, so this 20 x 20 box below that
    // edge must hold some black pixel of the axis label.
    for (int x=164; x<184; x++) {
      for (int y=325; y<345; y++) {
        numbers|= ((BufferedImage) gui.theCurves.theplot).getRGB(x, y) == Color.black.getRGB();
      }
    }
    assertTrue("0.5 under the x-axis", numbers);
  }

  @Test
  public void addCurveDrawsBesselOfKxInTheNextColour() throws Exception {
    for (BesselGUI gui : new BesselGUI[] {new BesselJ0(), new SphericalBesselJ0()}) {
      start(gui);
      Color first= next(gui);
      press(gui, 0);
      for (double x=0; x<1.5; x+=0.25) {
        assertTrue(gui.getClass() + " at " + x, curveAt(gui, first, x, gui.Bessel(2*x)));
      }
      if (gui instanceof BesselJ0) {
        // The first zero of J0 is 2.4048..., as besselValues checks, so with k = 2 the curve
        // crosses y 0 at x ≈ 1.2024.
        assertTrue("J0(2x) crosses zero at x = 1.2", curveAt(gui, first, 2.404825557695773/2, 0));
      }
      Color second= next(gui);
      assertNotEquals(first, second);
      press(gui, 0);
      // With k unchanged, the second curve lies on top of the first, so only its colour tells it
      // apart.
      assertTrue(curveAt(gui, second, 0.75, gui.Bessel(1.5)));
      // Calling paint directly with the component's own Graphics acts as a system repaint, and the
      // check then reads the off-screen image again.
      AppletHost.onEdt(() -> gui.theCurves.paint(gui.theCurves.getGraphics()));
      assertTrue("a system repaint keeps the curves", curveAt(gui, second, 0.75, gui.Bessel(1.5)));
      // Each applet's frame is disposed here because the next start call replaces the field, and
      // @After only disposes the last one.
      frame.dispose();
    }
  }

  @Test
  public void scrollbarSetsKForTheNextCurve() throws Exception {
    BesselGUI gui= start(new BesselJ0());
    Color first= next(gui);
    press(gui, 0);
    AppletHost.onEdt(() -> {
      // setValue alone sends no AdjustmentEvent, so one carrying value 110 is dispatched by hand
      // for the listener.
      gui.kBar.setValue(110);
      gui.kBar.dispatchEvent(new AdjustmentEvent(gui.kBar,
        AdjustmentEvent.ADJUSTMENT_VALUE_CHANGED, AdjustmentEvent.TRACK, 110));
    });
    assertEquals(4, gui.k, 0.1);
    assertEquals(String.valueOf(gui.k), gui.kLabel.getText().trim());
    Color c= next(gui);
    press(gui, 0);
    // The new curve is J0(kx), whose first zero is at 2.4048/k, about 0.6 for k near 4.
    assertTrue(curveAt(gui, c, 2.404825557695773/gui.k, 0));
    assertTrue("the k = 2 curve stays", curveAt(gui, first, 2.404825557695773/2, 0));
  }

  @Test
  public void resetClearsTheCurvesAndKeepsTheAxes() throws Exception {
    BesselGUI gui= start(new BesselJ0());
    press(gui, 0);
    press(gui, 1);
    BufferedImage image= (BufferedImage) gui.theCurves.theplot;
    for (int x=0; x<image.getWidth(); x++) {
      for (int y=0; y<image.getHeight(); y++) {
        Color c= new Color(image.getRGB(x, y));
        // Every pixel must have equal red, green and blue values, so only greys, black and white
        // survive the reset and no coloured curve is left.
        assertFalse(x + "," + y, c.getRed() != c.getGreen() || c.getGreen() != c.getBlue());
      }
    }
    assertEquals(Color.black.getRGB(), rgb(gui, 0.5, 0));
  }

  @Test
  public void besselValues() throws Exception {
    BesselGUI j0= new BesselJ0();
    // Reference values to 1e-9, up to x = 37.5, check that 100 midpoint samples are enough over
    // the range.
    assertEquals(0.7651976865579666, j0.Bessel(1), 1e-9);
    assertEquals(-0.2459357644513483, j0.Bessel(10), 1e-9);
    assertEquals(-0.0863679835810403, j0.Bessel(30), 1e-9);
    assertEquals(0.0717227051106022, j0.Bessel(37.5), 1e-9);
    assertEquals(0, j0.Bessel(2.404825557695773), 1e-9);
    BesselGUI sphericalj0= new SphericalBesselJ0();
    // The exact 1 at x = 0 comes from the x == 0 branch, since sin(0)/0 would be NaN.
    assertEquals(1, sphericalj0.Bessel(0), 0);
    assertEquals(0, sphericalj0.Bessel(Math.PI), 1e-9);
  }

}
