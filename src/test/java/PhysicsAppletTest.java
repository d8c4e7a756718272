/*
 * Checks the PhysicsApplet toolkit through a subclass, Author, which builds each display and
 * control and logs, as strings in calls, the calls made to four of its hooks. Each test shows a
 * fresh Author in a 400 x 500 frame and waits for the plot image. It then feeds mouse, action and
 * adjustment events on the event thread and compares the log, the f array or pixels of the plot
 * image with values worked out from the grid geometry. The solver test starts and stops the
 * toolkit's thread and checks that the thread ends.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Component;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.AdjustmentEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

//  The toolkit's parts as an applet author joins them, on a 20 x 20 grid
//  of 4-pixel cells; cell (ix, iy) holds 100*ix + iy.

public class PhysicsAppletTest {

    //  The applet author's side: records what the toolkit hands it
    static class Author extends PhysicsApplet {
        /**
         * Sized 21 so that indices 0 through 20 all exist; because A and Bx hold 100*ix + iy, a
         * logged value names its cell, for example 507 for cell (5,7).
         */
        double A[][] = new double[21][21], Bx[][] = new double[21][21], By[][] = new double[21][21];
        int ID[][] = new int[21][21];
        double f[] = new double[21], h[] = new double[21];
        ArrayDisplay array;
        VectorDisplay vectors;
        CurveDisplay curve;
        PlotDisplay plot;
        CommandButton command;
        ModeButton mode;
        PhysicsScrollbar bar;
        /**
         * Each logging hook appends one line, and tests compare the whole list, so both the order
         * and the number of calls matter.
         */
        List<String> calls = new ArrayList<>();
        /**
         * Written on the solver thread and read on the event thread through waitFor, so it is
         * volatile to stay visible across threads.
         */
        volatile boolean solving;

        Author() {
            super("Toolkit", 20, 20, 4, 20);
            for (int ix = 0; ix <= 20; ix++) {
                for (int iy = 0; iy <= 20; iy++) {
                    A[ix][iy] = Bx[ix][iy] = 100 * ix + iy;
                    By[ix][iy] = -A[ix][iy];
                }
            }
            delay = 1;
        }

        void buildPicture() {
            array = new ArrayDisplay(this, A, ID, Color.white, Color.blue, Color.blue, Color.red);
            vectors = new VectorDisplay(this, Bx, By, ID, 100, Color.red, Color.blue);
            //  zero line at pixel row 54, 50 pixels for a value of 1, drawn in mouse mode 2
            curve = new CurveDisplay(this, 100, 50, f, h, 1, 1, Color.red, Color.blue, 2);
            //  0 to 10 on both axes, 8 pixels a unit
            plot = new PlotDisplay(this, 0, 10, 0, 10, 1, 1);
            Picture.add(array, "North");
            Picture.add(vectors, "West");
            Picture.add(plot, "Center");
            Picture.add(curve, "South");
        }

        void buildControls() {
            // The test shows that Go passes code 7 to doAction and that Draw sets mouseMode to 5.
            command = new CommandButton(this, "Go", 7);
            mode = new ModeButton(this, "Draw", 5);
            // The bar starts at 5, runs from 2 to 25, and passes code 9 to doAction on each
            // adjustment, as the scale test shows.
            bar = new PhysicsScrollbar(this, 5, 2, 25, 9);
            Controls.add(command);
            Controls.add(mode);
            Controls.add(bar);
        }

        void writeFieldValue(double a, int mousemode) { calls.add("field " + a + " " + mousemode); }
        void writeVectorValue(double x, double y, int mousemode) { calls.add("vector " + x + " " + y + " " + mousemode); }
        void setArrays(int ix, int iy, int mousemode) { calls.add(ix + "," + iy + " " + mousemode); }
        /**
         * Logs mouseMode as it stands when the action runs, which shows whether the command button
         * calls doAction before or after it clears the mode.
         */
        void doAction(int code) { calls.add("action " + code + " " + mouseMode); }
        void solve() {
            solving = true;
            while (!timetostop) pause();
        }
        Color findColor(double a, int id) { return Color.white; }
        void plot(Graphics g) { }
        void resetArrays() { }
        void resetAll() { }
        void refreshPicture() { }
    }

    Author author;
    Frame frame;

    @Before
    public void show() throws Exception {
        author = new Author();
        frame = AppletHost.show(author, 400, 500);
        // A non-null theplot shows that buildPicture has run and the plot image is ready to read.
        AppletHost.waitFor(() -> author.plot.theplot != null);
    }

    @After
    public void close() {
        frame.dispose();
    }

    void mouse(Component c, int id, int x, int y) throws Exception {
        // The event has time 0, no modifiers, click count 1 and no popup trigger.
        AppletHost.onEdt(() -> c.dispatchEvent(new MouseEvent(c, id, 0, 0, x, y, 1, false)));
    }

    //  the setArrays calls for the 3 x 3 block around a cell
    List<String> block(int ix, int iy, int mousemode) {
        List<String> calls = new ArrayList<>();
        for (int i = ix - 1; i <= ix + 1; i++) {
            // Dragging is expected to call setArrays on the 3 x 3 block, one column after another,
            // in exactly this order.
            for (int j = iy - 1; j <= iy + 1; j++) calls.add(i + "," + j + " " + mousemode);
        }
        return calls;
    }

    @Test
    public void arrayDisplayActsOnTheCellUnderThePointer() throws Exception {
        author.mouseMode = 1;
        //  cell (5,7) is drawn at x 11 + 6*4 and y 8*4; x 15 is the frame
        mouse(author.array, MouseEvent.MOUSE_CLICKED, 37, 34);
        // A click on the frame must log nothing, so the list holds only the first click.
        mouse(author.array, MouseEvent.MOUSE_CLICKED, 15, 34);
        assertEquals(List.of("field 507.0 1"), author.calls);
        author.calls.clear();
        mouse(author.array, MouseEvent.MOUSE_DRAGGED, 37, 34);
        assertEquals(block(5, 7, 1), author.calls);
    }

    @Test
    public void vectorDisplayActsOnTheCellUnderThePointer() throws Exception {
        author.mouseMode = 1;
        //  cell (5,7) is drawn at x 11 + 6*4 and y (21 - 7)*4
        mouse(author.vectors, MouseEvent.MOUSE_CLICKED, 37, 58);
        // Bx and By at (5,7) are 507 and -507, so the vector hook receives both components of that
        // cell.
        assertEquals(List.of("vector 507.0 -507.0 1"), author.calls);
        author.calls.clear();
        mouse(author.vectors, MouseEvent.MOUSE_DRAGGED, 37, 58);
        assertEquals(block(5, 7, 1), author.calls);
    }

    @Test
    public void curveDisplayDrawsUnderThePointerInItsMode() throws Exception {
        author.mouseMode = 2;
        //  f[ix] is drawn at x 11 + ix*4: from f[10] at 0.2 right to f[12] at 0.6
        mouse(author.curve, MouseEvent.MOUSE_PRESSED, 52, 44);
        mouse(author.curve, MouseEvent.MOUSE_DRAGGED, 60, 24);
        // f[10] stays 0 because the pressed cell only starts the line; the cells after it, up to
        // the pointer, take values on the straight line, 0.4 and then 0.6.
        assertEquals(0, author.f[10], 0);
        assertEquals(0.4, author.f[11], 1e-9);
        assertEquals(0.6, author.f[12], 1e-9);
        assertEquals(0, author.f[13], 0);
        //  from the right end, f[20] at 0.6, left to f[17] at -0.2
        mouse(author.curve, MouseEvent.MOUSE_PRESSED, 92, 24);
        mouse(author.curve, MouseEvent.MOUSE_DRAGGED, 80, 64);
        assertEquals(0, author.f[20], 0);
        // From f[20] at 0.6 down to f[17] at -0.2, the line falls 0.8 over 3 cells, so f[19] is
        // 0.6 - 0.8/3.
        assertEquals(0.6 - 0.8 / 3, author.f[19], 1e-9);
        assertEquals(-0.2, author.f[17], 1e-9);
        assertEquals(0, author.f[16], 0);

        double before[] = author.f.clone();
        // Mode 0 differs from the display's mode 2, so the press and drag must leave f unchanged.
        author.mouseMode = 0;
        mouse(author.curve, MouseEvent.MOUSE_PRESSED, 52, 44);
        mouse(author.curve, MouseEvent.MOUSE_DRAGGED, 80, 24);
        assertArrayEquals(before, author.f, 0);
    }

    //  whether the colour is at the pixel of (x, y) or one pixel off
    boolean drawnAt(Color c, double x, double y) {
        BufferedImage image = (BufferedImage) author.plot.theplot;
        // The plot origin is at pixel (31, 100) and one unit is 8 pixels, so (7, 3) is pixel (87,
        // 76); one pixel either way is 0.125 units.
        int px = 31 + (int) (x * 8), py = 100 - (int) (y * 8);
        for (int dx = -1; dx <= 1; dx++) {
            for (int dy = -1; dy <= 1; dy++) {
                if (image.getRGB(px + dx, py + dy) == c.getRGB()) return true;
            }
        }
        return false;
    }

    @Test
    public void plotDisplayDrawsDataWhereItMaps() throws Exception {
        PhysicsApplet.PlotDisplay plot = author.plot;
        PhysicsApplet.plotStream points = author.new plotStream(), lines = author.new plotStream(),
            bins = author.new plotStream(), curve = author.new plotStream();
        // As the assertions read them, three arguments are x, y and a y error, and four are x, an
        // x error, y and a y error.
        points.add(2, 3, 1);
        points.add(6, 1, 5, 0);
        lines.add(5, 1);
        lines.add(9, 5);
        bins.add(1, 6);
        bins.add(3, 8);
        curve.add(5, 6);
        curve.add(7, 8);
        curve.add(9, 6);
        AppletHost.onEdt(() -> {
            plot.theplotg.setColor(Color.red);
            plot.plotPoints(plot.theplotg, points);
            plot.theplotg.setColor(Color.blue);
            plot.plotLines(plot.theplotg, lines);
            plot.theplotg.setColor(Color.green);
            plot.plotHistogram(plot.theplotg, bins);
            plot.theplotg.setColor(Color.magenta);
            plot.plotCurve(plot.theplotg, curve);
        });
        assertTrue("point", drawnAt(Color.red, 2, 3));
        // Red is expected at y 4 = 3 + 1, two pixels to the right of x 2.
        assertTrue("y error bar", drawnAt(Color.red, 2.25, 4));
        // The x error of 1 reaches x 7 = 6 + 1, checked two pixels above y 5.
        assertTrue("x error bar", drawnAt(Color.red, 7, 5.25));
        // (7, 3) is the midpoint of the line from (5, 1) to (9, 5).
        assertTrue("line", drawnAt(Color.blue, 7, 3));
        assertTrue("first bin", drawnAt(Color.green, 1, 6));
        assertTrue("second bin", drawnAt(Color.green, 3, 8));
        // With bins at x 1 and x 3, the right edge of the last bin is expected at x 4, checked at
        // height 2.5, below its top at 8.
        assertTrue("last edge", drawnAt(Color.green, 4, 2.5));
        assertTrue("curve", drawnAt(Color.magenta, 7, 8));
        assertTrue("curve", drawnAt(Color.magenta, 9, 6));
        // (7, 6) lies under the peak at (7, 8) and off both segments, so the curve must be the
        // joined points with nothing filled in below.
        assertFalse("nothing between", drawnAt(Color.magenta, 7, 6));

        plot.setTicks(0.2, 0.3);
        assertTrue(plot.xticksint);
        assertFalse(plot.yticksint);
    }

    @Test
    public void controlsActOnTheModeAndScale() throws Exception {
        author.mouseMode = 3;
        AppletHost.onEdt(() -> author.command.dispatchEvent(
            new ActionEvent(author.command, ActionEvent.ACTION_PERFORMED, "Go")));
        // The log shows mode 3 when action 7 ran, yet the mode is 0 afterwards.
        assertEquals(List.of("action 7 3"), author.calls);
        assertEquals(0, author.mouseMode);
        AppletHost.onEdt(() -> author.mode.dispatchEvent(
            new ActionEvent(author.mode, ActionEvent.ACTION_PERFORMED, "Draw")));
        assertEquals(5, author.mouseMode);

        //  one step of the bar is a factor exp(log(25/2)/200), 1.3 %
        PhysicsApplet.PhysicsScrollbar bar = author.bar;
        // The 0.013 tolerance on the ratio of the reading to its expected value is about one step
        // of the bar.
        assertEquals(1, bar.getReading() / 5, 0.013);
        bar.setValue(bar.getMinimum());
        assertEquals(1, bar.getReading() / 2, 0.013);
        bar.setValue(bar.getMaximum());
        assertEquals(1, bar.getReading() / 25, 0.013);
        bar.setValue((bar.getMinimum() + bar.getMaximum()) / 2);
        // The reading is exponential in the bar value, so the middle value gives the geometric
        // mean sqrt(2 * 25), about 7.07.
        assertEquals(1, bar.getReading() / Math.sqrt(2 * 25), 0.013);
        AppletHost.onEdt(() -> bar.dispatchEvent(new AdjustmentEvent(bar,
            AdjustmentEvent.ADJUSTMENT_VALUE_CHANGED, AdjustmentEvent.TRACK, bar.getValue())));
        // Entry 1 follows the Go action; the bar reports code 9 with mouseMode still 5 from the
        // Draw button.
        assertEquals("action 9 5", author.calls.get(1));
    }

    @Test
    public void solverThreadRunsUntilStopped() throws Exception {
        author.startThread();
        // Kept before stopping because, as the final assertion shows, stopThread sets solver to
        // null.
        Thread solver = author.solver;
        AppletHost.waitFor(() -> author.solving);
        assertTrue(solver.isAlive());
        author.stopThread();
        // Waits up to 5 seconds for the thread to see timetostop and leave solve.
        solver.join(5000);
        assertFalse(solver.isAlive());
        assertNull(author.solver);
    }

}
