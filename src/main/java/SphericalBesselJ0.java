/**
 * SphericalBesselJ0 plots the spherical Bessel function of order
 * zero, j0(x) = sin(x)/x.
 *
 */
public class SphericalBesselJ0 extends BesselGUI {

  /**
   * Bessel returns sin(x)/x, and its limit 1 at x = 0.
   */
  double Bessel(double x) {
    // Without this, 0/0 would give NaN; only exactly 0 is caught.
    if (x == 0) return 1;
    return Math.sin(x)/x;
  }

}
