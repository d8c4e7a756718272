import java.awt.Color;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.Label;

/**
 * BesselGUI builds the plot area and controls for the Bessel function
 * programs. Bessel() is the method that needs to be defined by
 * subclasses for the various Bessel functions.
 *
 */
abstract public class BesselGUI extends PhysicsApplet {

  /** plot area */
  PlotDisplay theCurves;

  /** command code to add a curve to the plot area */
  final static int AddCurveCode= 1;
  /** command code to reset the plot area */
  final static int ResetCode= 2;
  /** command code to adjust the parameter k */
  final static int ScrollbarCode= 3;

  /** scrollbar for selecting the parameter k */
  PhysicsScrollbar kBar;
  /** label for the parameter k */
  BoldLabel kLabel;

  /** parameter k used for this Bessel function. */
  double k;

  /**
   * BesselGUI sets up a frame of size 400x300 with the title,
   * "Bessel Functions".
   */
  BesselGUI() {
    super("Bessel Functions",400,300, 1, 40);
  }

  /**
   * resetAll clears the plot area.
   */
  void resetAll() {
    theCurves.renew();
  }

  /**
   * buildPicture constructs the plot area
   */
  void buildPicture() {
    // The vertical range -0.5 to 1.1 must hold the curve values over x in 0 to 1.5, or parts of
    // curves fall outside the plot.
    theCurves= new PlotDisplay(this, 0, 1.5, -0.5, 1.1, .1, .1);
    Picture.add(theCurves, "Center");
  }

  /**
   * refreshPicture refreshes the plot area
   */
  void refreshPicture() {
    theCurves.refresh();
  }

  /**
   * plot draws the vertical and horizontal axes and switches the
   * drawing color.
   */
  void plot(Graphics theplotg) {
    theCurves.verticalAxis(theplotg,0);
    theCurves.horizontalAxis(theplotg,0);
    theplotg.setColor(Color.gray);
    theCurves.verticalAxis(theplotg,1.0);
    theCurves.switchColor(theplotg);
  }

  /**
   * buildControls builds a panel with an add curve button, a reset
   * button and a scrollbar to adjust the parameter k.
   */
  void buildControls() {
    // Three columns: the blank label fills the first row's third cell so the k label, scrollbar
    // and value share the second row.
    Controls.setLayout(new GridLayout(0,3,10,10));
    Controls.add(new CommandButton(this, "Add Curve", AddCurveCode));

    Controls.add(new CommandButton(this, "Reset", ResetCode));
    Controls.add(new Label(" "));

    Controls.add(new BoldLabel(this, "       k: "));

    kBar=  new PhysicsScrollbar(this, 2,2,25,
				ScrollbarCode);
    Controls.add(kBar);

    kLabel= new BoldLabel(this, "    2.0");
    // k starts at 2 to agree with the scrollbar's initial value and the "2.0" label text; these
    // three must be changed together.
    k= 2;
    Controls.add(kLabel);
  }

  /**
   * plotBessel adds a plot of the Bessel function to the plot
   * area using the latest parameter.
   */
  void plotBessel() {
    plotStream curvePoints= new plotStream();
    // Samples x over the plot's horizontal range in steps of 0.01; about 151 points, since
    // floating-point accumulation may drop or keep the endpoint.
    for (double x=theCurves.xa; x<=theCurves.xb; x+=0.01) {
      // The curve is plotted against x but evaluated at k*x, so raising k compresses the curve
      // horizontally; with k=2 the plot covers Bessel arguments 0 to 3.
      curvePoints.add( x,Bessel(k*x));
    }
    theCurves.plotCurve(theCurves.theplotg,curvePoints);
    theCurves.refresh();
    // Switching color after each added curve gives the next curve a different color, so overlaid
    // curves for different k stay distinguishable.
    theCurves.switchColor(theCurves.theplotg);
  }

  /**
   * doAction performs the command that is determined by
   * the command code.
   */
  void doAction( int TheCode) {
    switch( TheCode ) {
    case AddCurveCode: {plotBessel(); break; }
    case ResetCode: {  resetAll(); break;  }
    case ScrollbarCode: {
      // k changes only here, so a new value takes effect on the next Add Curve, not on curves
      // already drawn.
      k = kBar.getReading();
      kLabel.setText("      "+k);
      break;  }
    default:
      break;
    }
  }

  /**
   * Bessel returns the value of the Bessel function at the given
   * argument.
   */
  abstract double Bessel(double x);

  /**
   * definitions of dummy methods for a PhysicsApplet animation
   */

  void resetArrays() { }

  /** Always returns black */
  Color findColor(double height, int row) {
    return Color.black;
  }

  /** Does nothing */
  void writeFieldValue(double a, int i) { }

  /** Does nothing */
  void writeVectorValue(double x, double y, int w ) { }

  /** Does nothing */
  void setArrays(int width , int height, int nrs) { }

  /** Does nothing */
  void solve() { }

}
