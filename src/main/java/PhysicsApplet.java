import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Label;
import java.awt.Panel;
import java.awt.Scrollbar;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.Vector;

//  classes ArrayDisplay, VectorDisplay, CurveDisplay, BoldLabel, and PhysicsApplet  
//  for use in constructing our Physics Java applets.  

public abstract class PhysicsApplet extends Applet implements Runnable {

    //  Variables that are useful to all our applets ---------------------------------

    int Nx, Ny;             //  number of spatial steps of simulation grid
    int pixelsize;          //  pixel size
    int halfpix,            //  half of pixel size
    xsize, ysize;        //  total display size 
    int leftmargin;         //  left offset of the displays


    //  Variables for displays incorporated into generic applet ---------------------

    //  Title and panel panels
    String title;
    TitleBanner Title;
    Panel Picture;
    Panel Controls;


    //  Mouse mode is shared by all applet displays; 0 = regular user choice
    int mouseMode;


    //  Get ready for the solver thread.  
    Thread solver;          //  solver is our thread-identifier
    int delay;              //  pause between solver steps
    boolean timetostop;     //  control for halting the thread


    //  Generic applet constructor --------------------------------------------------
    PhysicsApplet(String title, int Nx, int Ny, int pixelsize, int xmargin) {

        this.Nx = Nx;
        this.Ny = Ny;
        this.pixelsize = pixelsize;
        // Integer division: an odd pixelsize loses its remainder, so pixelsize 5 gives halfpix 2.
        halfpix = this.pixelsize / 2;
        // Two extra cells each side hold the black frame drawn by the displays; Nx 100, pixelsize
        // 4, xmargin 20 gives 20 + 104*4 = 436 pixels.
        xsize = xmargin + (Nx + 4) * this.pixelsize;
        ysize = (Ny + 4) * this.pixelsize;
        // Displays start half the horizontal margin in, plus one pixel; xmargin 20 gives
        // leftmargin 11.
        leftmargin = xmargin / 2 + 1;
        this.title = title;
        mouseMode = 0;
        // The solver starts halted; startThread is what clears this flag.
        timetostop = true;
    }


    //  ArrayDisplay class for showing scalar field quantity ------------------------
    static class ArrayDisplay extends Component
        implements MouseListener, MouseMotionListener {

        private PhysicsApplet applet;

        double A[][];               //  the array to display
        int ID[][];                 //  ID of each array element
        Color Color1, Color2;       //  color endpoints
        Color DisplayColors[];      //  the display Colors
        Color altDisplayColors[];   //  alternative colors for special IDs


        //  Constructor for the ArrayDisplay class 
        public ArrayDisplay(PhysicsApplet applet,
            double AA[][], int IDID[][], Color Color1, Color Color2,
            Color altColor1, Color altColor2) {
            this.applet = applet;
            A = AA;
            ID = IDID;
            this.Color1 = Color1;
            this.Color2 = Color2;

            DisplayColors = new Color[11];
            altDisplayColors = new Color[11];

            //  Prepare 11 colors for the array visualizations, plus 11 alternate 
            //  colors.  
            int deltaRed = 255 - altColor1.getRed();
            int deltaGreen = 255 - altColor1.getGreen();
            int deltaBlue = 255 - altColor1.getBlue();
            int deltaRedAlt = 255 - altColor2.getRed();
            int deltaGreenAlt = 255 - altColor2.getGreen();
            int deltaBlueAlt = 255 - altColor2.getBlue();
            // Per-step fade for the alternate colours, scaled by how dark altColor2 is; both terms
            // are 0..255, so the product stays in int range.
            int deltaRedAltHalf = (255 - deltaRedAlt) * deltaRed / (10 * 255);
            int deltaGreenAltHalf = (255 - deltaGreenAlt) * deltaGreen / (10 * 255);
            int deltaBlueAltHalf = (255 - deltaBlueAlt) * deltaBlue / (10 * 255);
            for (int i = 0; i <= 10; i++) {
                // deltaRed / 10 is integer division, so step 10 can stop short of altColor1; a
                // delta of 255 steps by 25 and ends at 5, not 0.
                DisplayColors[i] = new Color(255 - i * (deltaRed / 10),
                    255 - i * (deltaGreen / 10), 255 - i * (deltaBlue / 10));
                // Index 0 already starts at altColor2 and moves darker as i grows; every channel
                // stays within 0..255 because the added fade is at most the remaining delta.
                altDisplayColors[i] =
                    new Color(255 - (deltaRedAlt + i * deltaRedAltHalf),
                        255 - (deltaGreenAlt + i * deltaGreenAltHalf),
                        255 - (deltaBlueAlt + i * deltaBlueAltHalf));
            }

            //  We monitor here mouse activity over the ArrayDisplay region
            addMouseListener(this);
            addMouseMotionListener(this);

        }


        //  Use window to display the array  
        public void paint(Graphics g) {

            //  A black margin
            g.setColor(Color.black);
            // Frame two cells thick on all four sides; the grid cell ix sits at column ix + 1, so
            // cells 1..Nx-1 land inside it.
            g.fillRect(applet.leftmargin, 0, 2 * applet.pixelsize, (applet.Ny + 3) * applet.pixelsize);
            g.fillRect(applet.leftmargin, 0, (applet.Nx + 3) * applet.pixelsize, 2 * applet.pixelsize);
            g.fillRect(applet.leftmargin, (applet.Ny + 1) * applet.pixelsize, (applet.Nx + 3) * applet.pixelsize, 2 * applet.pixelsize);
            g.fillRect(applet.leftmargin + (applet.Nx + 1) * applet.pixelsize, 0, 2 * applet.pixelsize, (applet.Ny + 3)
                * applet.pixelsize);

            //  Display visualization
            for (int ix = 1; ix <= applet.Nx - 1; ix++) {
                for (int iy = 1; iy <= applet.Ny - 1; iy++) {
                    paintCell(g, ix, iy) ;
                }
            }

            //  Static mesh points showing key locations
            // One marker every 10 cells, interior only; a grid under 20 cells per side shows no
            // markers.
            int drawxticks = applet.Nx / 10;
            int drawyticks = applet.Ny / 10;
            g.setColor(Color.black);
            for (int ix = 1; ix <= drawxticks - 1; ix++) {
                for (int iy = 1; iy <= drawyticks - 1; iy++) {
                    g.fillRect(applet.leftmargin + (10 * ix + 1) * applet.pixelsize + applet.halfpix, (10 * iy + 1) * applet.pixelsize + applet.halfpix, 2, 2);
                }
            }

        }


        //  update array display  
        public void update(Graphics g) {
            // Overriding update to paint directly skips the background clear, which would
            // otherwise flicker.
            paint(g);
        }


        //  refresh array display 
        public void refresh() {
            // getGraphics returns null before the component is shown, so refresh must only be
            // called once it is visible.
            Graphics g = getGraphics();
            paint(g);
            g.dispose();
        }


        //  display a single cell  
        void paintCell(Graphics g, int ix, int iy){
            // Row iy is drawn top-down here, unlike VectorDisplay, which flips y.
            g.setColor(applet.findColor(A[ix][iy], ID[ix][iy]));
            g.fillRect(applet.leftmargin + (ix + 1) * applet.pixelsize, (iy + 1) * applet.pixelsize, applet.pixelsize, applet.pixelsize);  
        }


        //  Respond to mouse-clicks and mouse-drags --------------------------------------

        public void mouseClicked(MouseEvent e) {
            // Inverse of paintCell's mapping, undoing the leftmargin and one-cell frame offset.
            int ix = (e.getX() - applet.leftmargin) / applet.pixelsize - 1;
            int iy = (e.getY()) / applet.pixelsize - 1;

            //  Ignore clicks on the boundary
            if (ix > 0 && ix < applet.Nx - 1 && iy > 0 && iy < applet.Ny - 1) {
                applet.writeFieldValue(A[ix][iy], applet.mouseMode);
            }

        }


        public void mouseDragged(MouseEvent e) {
            int ix = (e.getX() - applet.leftmargin) / applet.pixelsize - 1;
            int iy = (e.getY()) / applet.pixelsize - 1;

            //  Ignore drags near the boundary
            if (ix > 1 && ix < applet.Nx - 1 && iy > 1 && iy < applet.Ny - 1) {
                Graphics g = getGraphics();
                for (int ixx = -1; ixx <= 1; ixx += 1) {
                    for (int iyy = -1; iyy <= 1; iyy += 1) {
                        int i = ix + ixx;
                        int j = iy + iyy;
                        // Each cell is changed and then repainted at once, so the display tracks
                        // the drag without a full repaint.
                        applet.setArrays(i, j, applet.mouseMode);
                        paintCell(g, i, j) ;
                    }
                }
                g.dispose();
            }

        }


        //  Currently Unused event chores ---------------------------------------------  
        public void mousePressed(MouseEvent e) {
        }

        public void mouseReleased(MouseEvent e) {
        }

        public void mouseEntered(MouseEvent e) {
        }

        public void mouseExited(MouseEvent e) {
        }

        public void mouseMoved(MouseEvent e) {
        }


        //  Don't let any component become unreasonably large: Hence the next methods --

        public Dimension getSize() {
            return new Dimension(applet.xsize, applet.ysize);
        }

        public Dimension getPreferredSize() {
            return getSize();
        }

        public Dimension getMinimumSize() {
            return getSize();
        }

        public Dimension getMaximumSize() {
            return getSize();
        }

    }


    //  VectorDisplay class for showing two-component vector field quantity ---------
    static class VectorDisplay extends Component
        implements MouseListener, MouseMotionListener {

        private PhysicsApplet applet;

        double Bx[][], By[][];      //  the array to display
        int ID[][];                 //  ID of each array element
        double Bscale;              //  vector size = unit / Bscale   
        Color Color1, Color2;       //  display colors




        //  Constructor for the VectorDisplay class 
        public VectorDisplay(PhysicsApplet applet, 
            double BBx[][], double BBy[][], int IDID[][], double Bscale,
            Color Color1, Color Color2) {
            this.applet = applet;
            Bx = BBx;
            By = BBy;
            ID = IDID;
            this.Bscale = Bscale;
            this.Color1 = Color1;
            this.Color2 = Color2;

            //  We monitor here mouse activity over the VectorDisplay region
            addMouseListener(this);
            addMouseMotionListener(this);

        }


        //  Use window to display the vector field  
        public void paint(Graphics g) {

            //  A black margin
            g.setColor(Color.black);
            g.fillRect(applet.leftmargin, 0, 2 * applet.pixelsize, (applet.Ny + 3) * applet.pixelsize);
            g.fillRect(applet.leftmargin, 0, (applet.Nx + 3) * applet.pixelsize, 2 * applet.pixelsize);
            g.fillRect(applet.leftmargin, (applet.Ny + 1) * applet.pixelsize, (applet.Nx + 3) * applet.pixelsize, 2 * applet.pixelsize);
            g.fillRect(applet.leftmargin + (applet.Nx + 1) * applet.pixelsize, 0, 2 * applet.pixelsize, (applet.Ny + 3)
                * applet.pixelsize);

            //  Display the mesh ********************************************************
            for (int ix = 1; ix <= applet.Nx - 1; ix++) {
                for (int iy = 1; iy <= applet.Ny - 1; iy++) {
                    paintCell(g, ix, iy) ;
                }
            }

            //  Display the vector field
            for (int ix = 10; ix < applet.Nx; ix += 10) {
                for (int iy = 10; iy < applet.Ny; iy += 10) {
                    g.setColor(Color1);
                    //  Vectors are centred on the cell centres
                    int Bx0 = (int) (Bx[ix][iy] / Bscale);
                    int By0 = (int) (By[ix][iy] / Bscale);
                    // The arrow is shifted back by half its length so the cell centre lies at its
                    // midpoint; Bscale 0.5 and Bx 10 give a 20-pixel arrow starting 10 pixels left
                    // of centre.
                    int x0 = applet.leftmargin + (ix + 1) * applet.pixelsize + applet.halfpix - Bx0 / 2;
                    // Screen y grows downward, so iy is flipped: iy = 1 lands at row Ny.
                    int y0 = (applet.Ny + 1 - iy) * applet.pixelsize + applet.halfpix + By0 / 2;
                    int x1 = x0 + Bx0;
                    int y1 = y0 - By0;
                    g.setColor(Color1);
                    g.drawLine(x0, y0, x1, y1);
                    g.setColor(Color2);
                    // The 3x3 square marks the arrow head, showing direction.
                    g.fillRect(x1 - 1, y1 - 1, 3, 3);
                    g.setColor(Color.black);
                    g.fillRect(applet.leftmargin + (ix + 1) * applet.pixelsize + applet.halfpix - 1,
                        (applet.Ny + 1 - iy) * applet.pixelsize + applet.halfpix - 1, 3, 3);
                }
            }

        }


        //  update array display  
        public void update(Graphics g) {
            paint(g);
        }


        //  refresh array display 
        public void refresh() {
            Graphics g = getGraphics();
            paint(g);
            g.dispose();
        }


        //  display a single cell  
        void paintCell(Graphics g, int ix, int iy){
            // Vector cells are coloured only by ID, with a fixed amplitude of 1.
            g.setColor(applet.findColor(1, ID[ix][iy]));   //  vector fields are Unit Amplitude
            g.fillRect(applet.leftmargin + (ix + 1) * applet.pixelsize,
                (applet.Ny + 1 - iy) * applet.pixelsize, applet.pixelsize, applet.pixelsize);
        }


        //  reset the scale of vectors to be displayed  
        public void resetscale(double Bscale) {
            this.Bscale = Bscale;
        }


        //  Respond to mouse-clicks and mouse-drags --------------------------------------

        public void mouseClicked(MouseEvent e) {
            int ix = (e.getX() - applet.leftmargin) / applet.pixelsize - 1;
            // Inverse of the flipped row mapping in paintCell.
            int iy = applet.Ny + 1 - (e.getY()) / applet.pixelsize;

            //  Ignore clicks on the boundary
            if (ix > 0 && ix < applet.Nx - 1 && iy > 0 && iy < applet.Ny - 1) {
                applet.writeVectorValue(Bx[ix][iy], By[ix][iy], applet.mouseMode);
            }

        }


        public void mouseDragged(MouseEvent e) {
            int ix = (e.getX() - applet.leftmargin) / applet.pixelsize - 1;
            int iy = applet.Ny + 1 - (e.getY()) / applet.pixelsize;

            //  Ignore drags near the boundary
            if (ix > 1 && ix < applet.Nx - 2 && iy > 1 && iy < applet.Ny - 2) {
                Graphics g = getGraphics();
                for (int ixx = -1; ixx <= 1; ixx += 1) {
                    for (int iyy = -1; iyy <= 1; iyy += 1) {
                        int i = ix + ixx;
                        int j = iy + iyy;
                        applet.setArrays(i, j, applet.mouseMode);
                        paintCell(g, i, j) ;
                    }
                }
                g.dispose();
            }

        }


        //  Currently Unused event chores ---------------------------------------------  
        public void mousePressed(MouseEvent e) {
        }

        public void mouseReleased(MouseEvent e) {
        }

        public void mouseEntered(MouseEvent e) {
        }

        public void mouseExited(MouseEvent e) {
        }

        public void mouseMoved(MouseEvent e) {
        }


        //  Don't let any component become unreasonably large: Hence the next methods --

        public Dimension getSize() {
            return new Dimension(applet.xsize, applet.ysize);
        }

        public Dimension getPreferredSize() {
            return getSize();
        }

        public Dimension getMinimumSize() {
            return getSize();
        }

        public Dimension getMaximumSize() {
            return getSize();
        }

    }


    //  CurveDisplay is a class for storing, manipulating, 
    //  and displaying two curves with common domain  -------------------------------
    static class CurveDisplay extends Component
        implements MouseListener, MouseMotionListener {

        private PhysicsApplet applet;

        int height, zero, lift;     //  display size
        double f[], h[];            //  the arrays to display
        double fscale, hscale;      //  scales of the two curves 
        Color fcolor, hcolor;       //  display colors

        int lastx, lasty;           //  variables memorized during mouse events
        int myMouseMode;            //  mouse mode in which this curve can be drawn


        //  Constructor for the CurveDisplay class 
        public CurveDisplay(PhysicsApplet applet, 
            int heightfactor, int liftfactor,
            double ff[], double hh[], double fs, double hs,
            Color fc, Color hc, int mymouseMode) {
            this.applet = applet;
            height = heightfactor;
            // The zero line sits liftfactor pixels above the bottom of the drawing area, which
            // begins one pixel size down.
            zero = height + applet.pixelsize - liftfactor;  //  pixel row of the zero line
            // A value equal to the scale rises lift pixels above zero; height 100, liftfactor 20
            // gives zero at 80 + pixelsize and lift 80.
            lift = height - liftfactor;                 //  pixels for a value equal to the scale
            f = ff;
            h = hh;
            fscale = fs;
            hscale = hs;
            fcolor = fc;
            hcolor = hc;
            myMouseMode = mymouseMode;

            //  We monitor here mouse activity over the CurveDisplay region
            addMouseListener(this);
            addMouseMotionListener(this);

        }


        //  reset the scale for the f-curve
        public void resetfscale(double Fscale) {
            fscale = Fscale;
        }


        //  reset the scale for the h-curve 
        public void resethscale(double Hscale) {
            hscale = Hscale;
        }


        //  Use window to display both curves in the same component  
        public void paint (Graphics g) {

            //  A black margin 
            g.setColor(Color.black);
            g.fillRect(applet.leftmargin, 0, applet.pixelsize, height + 2 * applet.pixelsize);
            g.fillRect(applet.leftmargin, 0, (applet.Nx + 2) * applet.pixelsize, applet.pixelsize);
            g.fillRect(applet.leftmargin, height + applet.pixelsize, (applet.Nx + 2) * applet.pixelsize,
                applet.pixelsize);
            g.fillRect(applet.leftmargin + (applet.Nx + 1) * applet.pixelsize, 0, applet.pixelsize, 
                height + 2 * applet.pixelsize);

            //  Display the x-axis   
            g.drawLine(applet.leftmargin, zero, applet.leftmargin + (applet.Nx + 1) * applet.pixelsize, zero);


            //  Display the curves cell by cell
            for (int ix = 1; ix < applet.Nx ; ix++){
                paintCell(g, ix) ;
            }

        }


        //  update curve display  
        public void update(Graphics g) {
            paint(g);
        }

        public void refresh() {
            Graphics g = getGraphics();
            paint(g);
            g.dispose();
        }


        //  display a single cell  
        void paintCell(Graphics g, int ix){
            // Curve cell ix starts at column ix, one cell left of the grid displays, because the
            // curve frame is only one cell thick.
            int x = applet.leftmargin + ix * applet.pixelsize;
            g.setColor(Color.white);
            g.fillRect(x, applet.pixelsize, applet.pixelsize, height);
            g.setColor(Color.black);
            g.drawLine(x, zero, x + applet.pixelsize, zero);

            //  Display the f curve 
            g.setColor(fcolor);
            // Each cell draws the segment from f[ix] to f[ix+1], so f needs at least Nx+1 entries
            // for ix up to Nx-1.
            int y0 = (int) (f[ix] * lift / fscale);
            int y1 = (int) (f[ix + 1] * lift / fscale);
            g.drawLine(x, zero - y0, x + applet.pixelsize, zero - y1);

            //  Display the h curve 
            g.setColor(hcolor);
            y0 = (int) (h[ix] * lift / hscale);
            y1 = (int) (h[ix + 1] * lift / hscale);
            g.drawLine(x, zero - y0, x + applet.pixelsize, zero - y1);

        }


        //  Respond to mouse-presses and mouse-drags --------------------------------------

        public void mousePressed(MouseEvent e) {
            // Only the display whose mode matches the applet's current mouse mode takes drawing
            // input.
            if (applet.mouseMode != myMouseMode) return;
            lastx = e.getX();
            lasty = e.getY();
        }


        public void mouseDragged(MouseEvent e) {
            if (applet.mouseMode != myMouseMode) return;

            //  Construct a connecting line of points
            int ix = e.getX();
            int iy = e.getY();
            // Pixel positions become array indices and curve values, reversing the mapping used in
            // paintCell.
            int iStart = (lastx - applet.leftmargin) / applet.pixelsize;
            double fstart = (zero - lasty) * fscale / lift;
            int iEnd = (ix - applet.leftmargin) / applet.pixelsize;
            double fend = (zero - iy) * fscale / lift;

            //  Linear-fit the proffered f-values
            double m = (fend - fstart) / (iEnd - iStart);

            Graphics g = getGraphics();

            if (iEnd > iStart) {
                // The line is clipped at index 0 and Nx by moving the endpoint along the same
                // slope, so the drawn part keeps its angle.
                if (iStart < 0) {  
                    fstart += (-m) * (iStart);
                    iStart = 0;
                }
                if (iEnd > applet.Nx) {  
                    fend -= m * (iEnd - applet.Nx);
                    iEnd = applet.Nx;
                }
                double fval = fstart;
                // Writes from iStart+1 through iEnd; the starting index itself is left unchanged,
                // since the last drag already set it.
                for (int i = iStart + 1; i <= iEnd; i++) {
                    fval += m;
                    f[i] = fval;
                    // Writing f[i] changes the segment that starts at cell i-1, so that cell is
                    // repainted.
                    paintCell(g, i-1);  //  the slope and f-curve are displaced
                }
            } else if (iEnd < iStart) {
                if (iStart > applet.Nx) {  
                    fstart -= m * (iStart - applet.Nx);
                    iStart = applet.Nx;
                }
                if (iEnd < 0) { 
                    fend += (-m) * (iEnd);
                    iEnd = 0;
                }
                double fval = fstart;
                for (int i = iStart - 1; i >= iEnd; i--) {
                    fval -= m;
                    f[i] = fval;
                    // Going left, writing f[i] changes the segment that starts at cell i, so that
                    // cell is repainted.
                    paintCell(g, i);  //  the slope and f-curve are displaced
                }
            }

            g.dispose();

            //  Save endpoint if further dragging is done to extend curve
            lastx = ix;
            lasty = iy;
        }


        //  Currently Unused event chores ---------------------------------------------  
        public void mouseClicked(MouseEvent e) {
        }

        public void mouseReleased(MouseEvent e) {
        }

        public void mouseEntered(MouseEvent e) {
        }

        public void mouseExited(MouseEvent e) {
        }

        public void mouseMoved(MouseEvent e) {
        }


        //  Don't let any component become unreasonably large: Hence the next methods --

        public Dimension getSize() {
            return new Dimension(applet.xsize, height + 3 * applet.pixelsize);
        }

        public Dimension getPreferredSize() {
            return getSize();
        }

        public Dimension getMinimumSize() {
            return getSize();
        }

        public Dimension getMaximumSize() {
            return getSize();
        }

    }


    //  PlotDisplay is the class for plotting in a component  -----------------------
    static class PlotDisplay extends Component {

        private PhysicsApplet applet;

        int plotxsize, plotysize;           //  plot size for the canvas
        int maxplotsize;                    //  largest possible plot size of canvas
        int plotleftmargin;                 //  margin for axis values
        int plotbottommargin;

        double xa, xb, ya, yb;  //  limits for plot
        double xticksize;       //  tick size for x-axis
        double yticksize;       //  tick size for y-axis
        double xpixel, ypixel;  //  axis value per pixel

        boolean xticksint;      //  whether ticks are integers
        boolean yticksint;


        Font plotfont;          //  font used for plot
        int dotoffset;
        int tick, bigtick;      //  tick size, super-ticks
        int bar;                //  half-width of error bars
        double TINY;            //  fudge factor for roundoffs

        int whichColor;
        Image theplot;          //  canvas for plot
        Graphics theplotg;

        //  hybrid class for storing a pixel point internally
        class ppoint {
            int x, y;

            ppoint(double xx, double yy) {
                reset(xx, yy);
            }

            void reset(double xx, double yy) {
                // TINY nudges values just below a whole number before the int cast truncates them;
                // screen y is flipped so ya sits at the bottom margin.
                x = applet.leftmargin + plotleftmargin + (int) ( (xx - xa) / xpixel + TINY);
                y = plotysize + plotbottommargin - (int) ( (yy - ya) / ypixel + TINY);
            }
        }


        class Dspline {
            //  Spline class for interpolating points with continuous slope 
            //  all arrays have the same length
            double xvals[];         //  x-values
            double yvals[];         //  y-values
            double svals[];         //  s-values = distances from beginning
            double x2vals[];        //  second spatial derivatives (x-part)
            double y2vals[];        //  second spatial derivatives (y-part)
            double send;            //  length from beginning to end
            int n;                  //  number of entries
            int lastx, lasty;       //  current position for traverse methods


            /**
             * Parameterised by arc length in pixels, not by x, so curves that double back in x can
             * still be splined. Needs at least two points.
             */
            Dspline(plotStream input) {
                //  set up the spline coefficients
                n =  input.size() ;
                xvals = new double[n];
                yvals = new double[n];
                svals = new double[n];
                x2vals = new double[n];
                y2vals = new double[n];

                //  beginning point
                xvals[0] = input.x(0);
                yvals[0] = input.y(0);
                svals[0] = 0.0;  

                //  all other points
                for (int i = 1; i < n; i++) {
                    xvals[i] = input.x(i);        //  x values
                    yvals[i] = input.y(i);        //  y values
                    // Distances are measured in pixel units so that one axis's scale cannot
                    // dominate; repeated points give a zero step and divide by zero below.
                    svals[i] = svals[i-1] + Math.sqrt(
                        ( xvals[i] - xvals[i-1] ) * ( xvals[i] - xvals[i-1] ) / (xpixel * xpixel) +
                        ( yvals[i] - yvals[i-1] ) * ( yvals[i] - yvals[i-1] ) / (ypixel * ypixel) );
                }
                send = svals[n-1];

                double h;         //  relative interval length between s-values
                double p;         //  intermediate value (x-part)
                double q;         //  intermediate value (y-part)
                double dx[];      //  first derivatives (x-part)
                double dy[];      //  first derivatives (y-part)
                dx = new double[n];
                dy = new double[n];


                //  triangular solve for second derivative
                x2vals[0] = 0.0;
                y2vals[0] = 0.0;
                dx[0] = 0.0;
                dy[0] = 0.0;
                for (int i = 1; i < n-1; i++) {
                    // Tridiagonal forward sweep; x2vals briefly holds the elimination factors
                    // until back substitution replaces them.
                    h = (svals[i] - svals[i-1]) / (svals[i+1] - svals[i-1]);
                    p = h * x2vals[i-1] + 2.0;
                    x2vals[i] = (h - 1.0) / p;
                    q = h * y2vals[i-1] + 2.0;
                    y2vals[i] = (h - 1.0) / q;
                    dx[i] = (xvals[i+1] - xvals[i]) / 
                        (svals[i+1] - svals[i]) - 
                        (xvals[i] - xvals[i-1]) / (svals[i] - svals[i-1]);

                    dx[i] = (6.0 * dx[i]/(svals[i+1] - svals[i-1]) -
                        h * dx[i-1]) / p ;
                    dy[i] = (yvals[i+1] - yvals[i]) / 
                        (svals[i+1] - svals[i]) - 
                        (yvals[i] - yvals[i-1]) / (svals[i] - svals[i-1]);

                    dy[i] = (6.0 * dy[i]/(svals[i+1] - svals[i-1]) -
                        h * dy[i-1]) / q ;
                }

                //  back substitution
                x2vals[n-1] = 0.0;
                // Back substitution turns the factors into second derivatives, starting from the
                // zero end condition.
                for (int i = n-2; i >= 0; i--) {
                    x2vals[i] = x2vals[i] * x2vals[i+1] + dx[i];  
                    y2vals[i] = y2vals[i] * y2vals[i+1] + dy[i];  
                }

                lastx = 0;
                lasty = 0;

            }


            //  return the distance from the beginning to the end
            double end () {
                return send;
            }

            //  return the x-value at distance s from the beginning
            double x (double s) {

                //  use previous position as initial guess if possible
                while (s > svals[lastx+1] && s < send) lastx++;
                //  straightforward evaluation with end-point interpolation 
                double h = svals[lastx+1] - svals[lastx];
                // p and q are the linear weights over the interval, and they sum to 1.
                double p = (svals[lastx+1] - s) / h;
                double q = (s - svals[lastx]) / h;
                return p * xvals[lastx] + q * xvals[lastx+1] +
                    ( (p*p*p - p) * x2vals[lastx] +
                    (q*q*q - q) * x2vals[lastx+1] ) * h * h / 6.0;
            }

            //  return the y-value at distance s from the beginning
            double y (double s) {

                //  use previous position as initial guess if possible
                while (s > svals[lasty+1] && s < send) lasty++;
                //  straightforward evaluation with end-point interpolation 
                double h = svals[lasty+1] - svals[lasty];
                double p = (svals[lasty+1] - s) / h;
                double q = (s - svals[lasty]) / h;
                return p * yvals[lasty] + q * yvals[lasty+1] +
                    ( (p*p*p - p) * y2vals[lasty] +
                    (q*q*q - q) * y2vals[lasty+1] ) * h * h / 6.0;
            }
        }


        //  Constructor for the PlotDisplay class ***********************************

        public PlotDisplay(PhysicsApplet applet,
            double xxa, double xxb, double yya, double yyb,
            double xxticksize, double yyticksize) {
            this.applet = applet;
            // The size limit is only warned about; nothing is clipped or resized.
            maxplotsize = 2000;
            plotleftmargin = 20;
            plotbottommargin = 20;
            tick = 5;
            bigtick = 10;
            bar = 3;
            TINY = 1.0e-30;

            //  set plot limits, assuming by convention that xb > xa and yb > ya
            xa = xxa;
            xb = xxb;
            ya = yya;
            yb = yyb;
            // Bad limits are reported but kept; xpixel or ypixel then turn zero or negative.
            if (xa >= xb || ya >= yb) {
                System.out.println(
                    "  PlotDisplay assumes xa < xb, ya < yb ");
            }

            //  canvas size follows from the grid
            plotxsize = applet.Nx * applet.pixelsize;
            plotysize = applet.Ny * applet.pixelsize;
            if (plotxsize > maxplotsize || plotysize > maxplotsize) {
                System.out.println(
                    " Please choose a size less than the maximum plot size of " + maxplotsize + " . ");
            }


            //  scaling for plots
            setTicks(xxticksize, yyticksize);
            // Axis units per pixel; xa 0, xb 10 over 500 pixels gives 0.02 per pixel.
            xpixel = (xb - xa) / plotxsize;
            ypixel = (yb - ya) / plotysize;

            //  size of font used for numbers
            plotfont = new Font("SansSerif", Font.PLAIN, 16);

            whichColor = 0;
        }


        //  Use window to draw the plot   ***********************************************

        public void paint(Graphics g) {

            //  A system repaint shows the plot drawn so far; renew() starts a new one.
            if (theplot != null) {
                g.drawImage(theplot, 0, 0, plotxsize + 100, plotysize + 100, this);
                return;
            }

            //  establish plot canvas
            if (theplotg != null) theplotg.dispose();
            theplot = createImage(plotxsize + 100, plotysize + 100);
            theplotg = theplot.getGraphics();

            //  white background
            theplotg.setColor(Color.white);
            theplotg.fillRect(0, 0, plotxsize + 100, plotysize + 100);
            theplotg.setColor(Color.black);

            //  rectangle bounding plot
            drawRect(theplotg, xa, ya, xb, yb);

            //  draw ticks along the axes, using methods makexTicks() and makeyTicks()
            makexTicks(theplotg);
            makeyTicks(theplotg);

            //  Restrict subsequent plotting to the clip region, which is essentially
            //  the bounded plot region. 
            setplotClip(theplotg);

            //  Now use the applet's plot() method to draw plot on theplotg
            applet.plot(theplotg);

            //  Draw the plot image on g
            g.drawImage(theplot, 0, 0, plotxsize + 100, plotysize + 100, this);

        }


        //  refresh plot
        public void refresh() {
            // Uses the last buffered image, so paint must have run first or theplot is null.
            Graphics g = getGraphics();
            g.drawImage(theplot, 0, 0, plotxsize + 100, plotysize + 100, this);
            g.dispose();
        }

        public void update(Graphics g) {
            refresh();
        }

        //  renew plot
        public void renew() {
            Graphics g = getGraphics();
            theplot = null;
            paint(g);
            g.dispose();
        }


        //  reset spacing of tick marks
        public void setTicks(double xxticksize, double yyticksize) {
            xticksize = xxticksize;
            yticksize = yyticksize;
            xticksint = false;
            yticksint = false;
            // Labels are printed as integers when 5 ticks make a whole number; tick 0.2 gives 1.0,
            // tick 0.3 gives 1.5 and is not integer.
            int xtest = (int) (5.0 * xticksize);
            int ytest = (int) (5.0 * yticksize);
            if (5.0 * xticksize - xtest < 1.0e-10) xticksint = true;
            if (5.0 * yticksize - ytest < 1.0e-10) yticksint = true;
        }


        //  restrict plotting to the plot area
        void setplotClip(Graphics g) {
            // The corners are swapped because screen y grows downward: (xa, yb) is the top-left.
            ppoint pplower = new ppoint(xa, yb);
            ppoint ppupper = new ppoint(xb, ya);
            g.setClip(pplower.x, pplower.y, ppupper.x - pplower.x,
                ppupper.y - pplower.y);
        }


        //  drawlines between system values
        public void drawLine(Graphics g, 
            double xx1, double yy1, double xx2, double yy2) {
            ppoint pp1 = new ppoint(xx1, yy1);
            ppoint pp2 = new ppoint(xx2, yy2);
            g.drawLine(pp1.x, pp1.y, pp2.x, pp2.y);
        }

        void verticalAxis(Graphics g, double xval) {
            ppoint pp1 = new ppoint(xval, ya);
            ppoint pp2 = new ppoint(xval, yb);
            g.drawLine(pp1.x, pp1.y, pp2.x, pp2.y);
        }

        void verticalAxis(Graphics g) {
            ppoint pp1 = new ppoint(0.0, ya);
            ppoint pp2 = new ppoint(0.0, yb);
            g.drawLine(pp1.x, pp1.y, pp2.x, pp2.y);
        }

        void horizontalAxis(Graphics g, double yval) {
            ppoint pp1 = new ppoint(xa, yval);
            ppoint pp2 = new ppoint(xb, yval);
            g.drawLine(pp1.x, pp1.y, pp2.x, pp2.y);
        }

        void horizontalAxis(Graphics g) {
            ppoint pp1 = new ppoint(xa, 0.0);
            ppoint pp2 = new ppoint(xb, 0.0);
            g.drawLine(pp1.x, pp1.y, pp2.x, pp2.y);
        }

        //  draw rectangle between two corner points 
        void drawRect(Graphics g, 
            double xxa, double yya, double xxb, double yyb) {
            ppoint ppa = new ppoint(xxa, yya);
            ppoint ppb = new ppoint(xxb, yyb);
            g.drawRect(ppa.x, ppb.y, ppb.x - ppa.x, ppa.y - ppb.y);
        }

        //  draw String on point 
        void drawString(Graphics g, String name, double xxa, double yya) {
            ppoint ppa = new ppoint(xxa, yya);
            g.drawString(name, ppa.x, ppa.y);
        }


        //  plot point in basic color 
        void plotPoint(Graphics g, 
            double xx, double xxerr, double yy, double yyerr) {

            //  symbol based on Java tools
            ppoint pp = new ppoint(xx, yy);
            g.fillOval(pp.x - 2, pp.y - 2, 5, 5);

            //  plot error bars
            if (xxerr > 0.0) {
                ppoint ppa = new ppoint(xx - xxerr, yy);
                ppoint ppb = new ppoint(xx + xxerr, yy);
                g.drawLine(ppa.x, ppa.y, ppb.x, ppb.y);
                g.drawLine(ppa.x, ppa.y - bar, ppa.x, ppa.y + bar);
                g.drawLine(ppb.x, ppb.y - bar, ppb.x, ppb.y + bar);
            }
            if (yyerr > 0.0) {
                ppoint ppa = new ppoint(xx, yy - yyerr);
                ppoint ppb = new ppoint(xx, yy + yyerr);
                g.drawLine(ppa.x, ppa.y, ppb.x, ppb.y);
                g.drawLine(ppa.x - bar, ppa.y, ppa.x + bar, ppa.y);
                g.drawLine(ppb.x - bar, ppb.y, ppb.x + bar, ppb.y);
            }

        }


        //  Create the ticks for the x-axis
        void makexTicks(Graphics g) {
            double xval;                 //  value at tick
            int xn2, xn1;                //  extreme ticks


            // Casting to int truncates toward zero, so for negative limits the extreme tick may
            // fall just inside the bound.
            xn2 = (int) (xb / xticksize);
            xn1 = (int) (xa / xticksize);

            //  font so numbers appear
            g.setFont(plotfont);
            FontMetrics fm = getFontMetrics(plotfont);
            int ascent = fm.getAscent();

            //  scan only those ticks within plot area
            for (int ix = xn1; ix <= xn2; ix++) {
                // Every fifth tick, counted from zero, is big and labelled; this also holds for
                // negative indices since Java division truncates.
                if ( (ix / 5) * 5 == ix) {
                    //  places with numbers
                    xval = ix * xticksize;
                    drawLine(g, xval, ya, xval, ya + bigtick * ypixel);
                    drawLine(g, ix * xticksize, yb, ix * xticksize,
                        yb - bigtick * ypixel);
                    String s = String.valueOf(xval);
                    if (xticksint)
                        s = String.valueOf((int) xval);
                    // The label is centred under the tick and placed a font ascent plus 5 pixels
                    // below the axis.
                    drawString(g, s, xval -
                        0.5 * fm.stringWidth(s) * xpixel,
                        ya - (ascent + 5) * ypixel);
                } else {
                    //  areas with simple ticks
                    drawLine(g, ix * xticksize, ya, ix * xticksize,
                        ya + tick * ypixel);
                    drawLine(g, ix * xticksize, yb, ix * xticksize,
                        yb - tick * ypixel);
                }
            }
        }


        //  Create the ticks for the y-axis
        void makeyTicks(Graphics g) {
            double yval;                  //  value at ticks
            int yn2, yn1;                 //  extreme ticks

            yn2 = (int) (yb / yticksize);
            yn1 = (int) (ya / yticksize);

            //  font so numbers appear
            g.setFont(plotfont);
            FontMetrics fm = getFontMetrics(plotfont);
            int ascent = fm.getAscent();
            int width;

            //  scan only those ticks within plot area
            for (int iy = yn1; iy <= yn2; iy++) {
                if ( (iy / 5) * 5 == iy) {
                    //  places with numbers
                    yval = iy * yticksize;
                    drawLine(g, xa, yval, xa + bigtick * xpixel, yval);
                    drawLine(g, xb, yval, xb - bigtick * xpixel, yval);
                    String s = String.valueOf(yval);
                    if (yticksint)
                        s = String.valueOf((int) yval);
                    width = fm.stringWidth(s);
                    drawString(g, s, xa - (width + 5) * xpixel,
                        yval - 0.5 * ascent * ypixel);
                } else {
                    //  areas with just small ticks
                    drawLine(g, xa, iy * yticksize, xa + tick * xpixel,
                        iy * yticksize);
                    drawLine(g, xb, iy * yticksize, xb - tick * xpixel,
                        iy * yticksize);
                }
            }
        }



        //  Multiple plot-stream methods *******************************************

        //  plot data as points in applet-specified color  
        public void plotPoints(Graphics g, plotStream f) {
            for (int i = 0; i < f.size(); i++) {
                plotPoint(g, f.x(i), f.xerr(i), f.y(i), f.yerr(i));
            }
        }


        //  plot data as a polyline in applet-specified color  
        public void plotLines(Graphics g, plotStream f) {
            // An empty stream throws here; one point draws nothing.
            ppoint pp0 = new ppoint(f.x(0), f.y(0));
            int olddotx = pp0.x, olddoty = pp0.y;
            int newdotx, newdoty;
            for (int i = 1; i < f.size(); i++) {
                ppoint pp = new ppoint(f.x(i), f.y(i));
                newdotx = pp.x;
                newdoty = pp.y;
                g.drawLine(olddotx, olddoty, newdotx, newdoty);
                olddotx = newdotx;
                olddoty = newdoty;
            }
        }


        //  plot data as a histogram  
        public void plotHistogram(Graphics g, plotStream f) {
            int n = f.size();
            double pos1 = 0, pos2;           //  range positions
            double height2 = ya;             //  bin height
            double posh[] = new double[n+1];    //  range boundaries
            double hh[] = new double[n+1];      //  bin heights

            //  the outermost bin boundaries are so-to-speak padded
            pos2 = f.x(0);
            // End bins extend half the neighbouring spacing, so the first and last points sit in
            // the middle of their bins; this needs at least two points.
            posh[0] = pos2 - 0.5 * (f.x(1) - pos2);
            pos1 = pos2;
            for (int i = 1; i < n; i++) {
                pos2 = pos1;
                pos1 = f.x(i);
                height2 = f.y(i-1);
                // Inner boundaries lie at midpoints between adjacent x-values.
                posh[i] = 0.5 *(pos1 + pos2);
                hh[i-1] = height2;
            }
            posh[n] = pos1 + 0.5 * (pos1-pos2);  //  padding again
            hh[n-1] = f.y(n-1);
            hh[n] = ya;                 //  dropping to baseline at far right


            //  The histogram outline, bin by bin
            drawLine(g, posh[0], ya, posh[0], hh[0]);
            for (int i = 0; i < n; i++) {
                drawLine(g, posh[i], hh[i], posh[i+1], hh[i]);
                drawLine(g, posh[i+1], hh[i], posh[i+1], hh[i+1]);
            }

        }


        //  plot data as a curve (cubic spline through the points)  
        public void plotCurve(Graphics g, plotStream f) {
            Dspline ourSpline = new Dspline(f);  //  Construct the spline

            //  fill-in most of the gaps among data points
            double s0 = 0.0, sfinal = ourSpline.end() ;
            // Steps slightly over one pixel of arc; a segment is drawn only when the pixel
            // changes.
            double sgap = 1.1;               //  step along the curve in pixels
            int dotx = 0, doty = 0;
            int newdotx, newdoty;           //  uses pixel dimensions

            ppoint pp = new ppoint(ourSpline.x(s0), ourSpline.y(s0));
            dotx = pp.x;
            doty = pp.y;
            while (s0 < sfinal) {
                s0 += sgap;
                pp.reset(ourSpline.x(s0), ourSpline.y(s0));
                newdotx = pp.x;
                newdoty = pp.y;
                if (newdotx != dotx || newdoty != doty) {
                    g.drawLine(dotx, doty, newdotx, newdoty);
                    dotx = newdotx;
                    doty = newdoty;
                }
            }
        }


        //  Change color 
        public void switchColor(Graphics g) {
            // The colour cycle runs green through pink, then black, and resets the counter after
            // black.
            whichColor += 1;  //  next color
            switch (whichColor) {
                case 1:
                    //  color beyond black
                    g.setColor(Color.green);
                    break;

                case 2:
                    g.setColor(Color.red);
                    break;

                case 3:
                    g.setColor(Color.blue);
                    break;

                case 4:
                    g.setColor(Color.orange);
                    break;

                case 5:
                    g.setColor(Color.cyan);
                    break;

                case 6:
                    g.setColor(Color.magenta);
                    break;

                case 7:
                    g.setColor(Color.gray);
                    break;

                case 8:
                    g.setColor(Color.pink);
                    break;

                case 9:
                    g.setColor(Color.black);
                    whichColor = 0;
                    break;

                default:
                    break;
            }
        }



        //  Don't let panel become unreasonably large: Hence the next methods --

        public Dimension getSize() {
            return new Dimension(applet.xsize + plotleftmargin, 
                applet.ysize + plotbottommargin);
        }

        public Dimension getPreferredSize() {
            return getSize();
        }

        public Dimension getMinimumSize() {
            return getSize();
        }

        public Dimension getMaximumSize() {
            return getSize();
        }

    }


    //  plotStream class ------------------------------------------------------------
    //  class for gathering plot data -----------------------------------------------

    class plotStream {
        /**
         * The four vectors grow together and are indexed in parallel; size comes from XX alone.
         */
        Vector XX = new Vector();
        Vector YY = new Vector();
        Vector XXerr = new Vector();
        Vector YYerr = new Vector();

        public int size() { return XX.size() ; }

        public void add(double xx, double yy) { add(xx, 0.0, yy, 0.0); }

        public void add(double xx, double yy, double yyerr) { 
            add(xx, 0.0, yy, yyerr); 
        }

        void add(double xx, double xxerr, double yy, double yyerr) {
            XX.addElement(new Double(xx));
            YY.addElement(new Double(yy));
            XXerr.addElement(new Double(xxerr));
            // Negative errors are stored anyway after the warning; plotPoint then draws no bar.
            if (xxerr < 0.0) {
                System.out.println(
                    "  The error on x should be positive.");
            }
            YYerr.addElement(new Double(yyerr));
            if (yyerr < 0.0) {
                System.out.println(
                    "  The error on y should be positive.");
            }
        }

        double x(int ix) { return ( (Double) XX.elementAt(ix)).doubleValue(); }

        double y(int iy) { return ( (Double) YY.elementAt(iy)).doubleValue(); }

        double xerr(int ix) { 
            return ( (Double) XXerr.elementAt(ix)).doubleValue(); 
        }

        double yerr(int iy) { 
            return ( (Double) YYerr.elementAt(iy)).doubleValue(); 
        }

    }
    //------------------------------------------------------------------------------


    //  CommandButton class for giving instructions to applet -----------------------
    static class CommandButton extends Button {
        private PhysicsApplet applet;
        int Code;

        CommandButton(PhysicsApplet applet, String Name, int code) {
            super(Name);
            this.applet = applet;
            Code = code;

            addActionListener ( new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    // The action runs before the mode is reset, so doAction still sees the mode
                    // that was active.
                    applet.doAction ( Code );
                    applet.mouseMode = 0;   //  revert to "regular" mouse-mode
                }
            }
            );
        }
    }


    //  ModeButton class for changing mouse mode ------------------------------------
    static class ModeButton extends Button {
        private PhysicsApplet applet;
        int Code;

        ModeButton(PhysicsApplet applet, String Name, int code) {
            super(Name);
            this.applet = applet;
            Code = code;

            addActionListener ( new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    applet.mouseMode = Code;
                }
            }
            );
        }
    }


    //  BoldLabel class for labeling interface elements ----------------------------
    static class BoldLabel extends Label {
        private PhysicsApplet applet;

        BoldLabel(PhysicsApplet applet, String Name) {
            super(Name);
            this.applet = applet;
            setFont(new Font("SansSerif", Font.PLAIN, 12));
        }

    }


    //  PhysicsScrollbar class for logarithmic sliders ------------------------------
    static class PhysicsScrollbar extends Scrollbar {
        private PhysicsApplet applet;
        int Code;
        double Scale;


        PhysicsScrollbar(PhysicsApplet applet, 
            double defaultVal, double minVal, double maxVal, int code) {

            super(Scrollbar.HORIZONTAL);

            this.applet = applet;
            double logmax = Math.log(maxVal);
            double logmin = Math.log(minVal);
            // Splits the log range into 200 steps; the bar holds log(value)/Scale, and getReading
            // inverts that with exp.
            Scale = (logmax - logmin) / 200.0;
            // AWT raises a visible amount of 0 to 1, and the slider stops that far below the
            // maximum, so the maximum is one step up; values must be positive for log.
            this.setValues((int) (Math.log(defaultVal) / Scale), 0,
                (int) (logmin / Scale), (int) (logmax / Scale) + 1);
            Code = code;

            addAdjustmentListener(new AdjustmentListener( ) {
                public void adjustmentValueChanged(AdjustmentEvent e) {
                    applet.doAction(Code);
                }
            }
            );
        }

        double getReading( ) {
            return Math.exp(super.getValue() * Scale);
        }

    }


    //  Title Banner for applet -----------------------------------------------------
    public static class TitleBanner extends Component {

        private PhysicsApplet applet;

        String mytitle;                     //  the title of the applet
        Font TitleFont;                     //  font for the title
        FontMetrics fm;                     //  FontMetrics
        int Fontsize;                       //  font size


        //  Constructor for Title Banner --------------------------------------
        TitleBanner(PhysicsApplet applet, String thetitle, int fontsize) {
            this.applet = applet;
            mytitle = thetitle;
            Fontsize = fontsize;
            TitleFont = new Font("SansSerif", Font.PLAIN, Fontsize);
            setBackground(Color.white);
            setFont(TitleFont);
            fm = getFontMetrics(TitleFont);

        }


        //  Display the paint window  ------------------------------------------
        public void paint(Graphics g) {

            //  center the title
            int thelength = fm.stringWidth(mytitle);
            // Centred across the applet width, not the component's actual width.
            int start = (applet.xsize - thelength) / 2;
            g.drawString(mytitle, start, Fontsize + 5);

        }


        //  Write a new title  ------------------------------------------

        public void write (String thetitle) {
            mytitle = thetitle;
            repaint();
        }


        //  Don't let panel become unreasonably large: Hence the next methods --

        public Dimension getSize() {
            return new Dimension(applet.xsize, Fontsize + 20);
        }

        public Dimension getPreferredSize() {
            return getSize();
        }

        public Dimension getMinimumSize() {
            return getSize();
        }

        public Dimension getMaximumSize() {
            return getSize();
        }

    }


    //  Set up the applet layout. 

    public void init() {

        setLayout(new BorderLayout(0, 0));

        //  Configure the title banner
        Title = new TitleBanner(this, title, 24);
        add(Title, "North");

        //  Double panel stack: Picture (top) stacked on Controls (bottom)
        Picture = new Panel();
        Picture.setBackground(Color.white);
        Picture.setLayout(new BorderLayout(0, 10));
        buildPicture();
        add(Picture, "Center");

        //  Panel for buttons 
        Controls = new Panel();
        buildControls();
        add(Controls, "South");

    }


    //  start the thread
    public void startThread() {
        // A null solver means no thread is running; run clears it on exit, so a second start waits
        // for that.
        if (solver == null) {
            timetostop = false;
            solver = new Thread(this);
            solver.start();
        }
    }


    //  stop the thread 
    public void stopThread() {
        // Only sets the flag; solve must poll timetostop for the thread to end.
        timetostop = true;
    }


    //  All our thread stuff 
    public void run() {
        solve();
        // The reference is cleared only after solve returns, so startThread can make a new thread
        // after that.
        solver = null;      //  no more thread
    }


    //  Pause the thread for delay milliseconds 
    public void pause() {
        try {
            // An interrupt cuts the pause short and is ignored.
            Thread.sleep(delay);
        } catch (InterruptedException e) { }
    }



    //  Abstract methods to be customized in derived applets ---------------------------

    //  build picture on Picture 
    abstract void buildPicture();

    //  reset the arrays 
    abstract void resetArrays();

    //  reset everything 
    abstract void resetAll();

    //  refresh picture on Picture 
    abstract void refreshPicture();

    //  build controls on Controls 
    abstract void buildControls();

    //  pick display color based on physical quantity and its ID 
    abstract Color findColor(double FFF, int IDID);

    //  handle the scalar-field value at a clicked point 
    abstract void writeFieldValue(double FFF, int mousemode);

    //  handle the vector-field value at a clicked point 
    abstract void writeVectorValue(double BBx, double BBy, int mousemode);

    //  change the arrays at a point according to the mouse mode
    abstract void setArrays(int ix, int iy, int mousemode);

    //  do whatever is associated with a button etc. 
    abstract void doAction(int actionCode);

    //  run the solver 
    abstract void solve() ;

    //  plot whatever you want through a plotdisplay class 
    abstract void plot(Graphics g);


}
