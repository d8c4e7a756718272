/**
 * BesselJ0 plots the Bessel function of the first kind of order
 * zero, J0, the shape of a vibrating circular drum.
 *
 */
public class BesselJ0 extends BesselGUI {

  /**
   * Bessel returns J0(x) from Bessel's integral, J0(x) = (1/pi) times
   * the integral from 0 to pi of cos(x sin t) dt, by the midpoint rule
   * on 100 points.
   */
  double Bessel(double x) {
    double sum= 0;
    for (int i=0; i<100; i++) {
      // Sample t at the midpoint of each of 100 steps of width pi/100.
      sum+= Math.cos(x*Math.sin(Math.PI*(i+0.5)/100));
    }
    // The step pi/100 times the leading 1/pi leaves sum/100.
    return sum/100;
  }

}
