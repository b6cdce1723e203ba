/*
 * Drives the whole program through its Swing controls as a user would, then checks the model's
 * fields, the view's text fields and the plot's trails. Each test builds the model with start(),
 * and close() runs after every test to dispose its windows so that frames don't pile up. enter()
 * and click() run on the event thread with invokeAndWait, so the listener, the model's action and
 * the simulation's update have all finished before the assertions read any state. Controls are
 * found by the names the view registers.
 */
package users.murcia.fem.ModellingLaboratory.MonteCarloIntegration_pkg;

import static org.colos.ejs.library.utils.LocaleItem.getLocaleItem;
import static org.junit.Assert.*;
import static users.murcia.fem.ModellingLaboratory.MonteCarloIntegration_pkg.MonteCarloIntegration.*;

import java.awt.*;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.io.*;
import java.util.Arrays;

import javax.swing.*;
import javax.swing.plaf.metal.MetalLookAndFeel;
import javax.swing.text.JTextComponent;

import org.junit.After;
import org.junit.Test;
import org.opensourcephysics.drawing2d.PlottingPanel2D;

public class MonteCarloIntegrationTest
{
  private MonteCarloIntegration model;

  // As main builds it
  private MonteCarloIntegrationView start(String... args) {
    // Fails the test at once if the shared initialization rejects the arguments.
    assertTrue(_common_initialization(args));
    model = new MonteCarloIntegration(args);
    return model._view;
  }

  @After
  public void close() {
    // model stays null when start() was never reached, as in the preview test.
    if (model!=null) model._onExit();
  }

  private void enter(String name, String text) throws Exception {
    SwingUtilities.invokeAndWait(() -> {
      JTextField field = (JTextField) model._view.getComponent(name);
      field.setText(text);
      // postActionEvent fires the field's listeners as pressing Enter would.
      field.postActionEvent();
    });
  }

  private void click(String name) throws Exception {
    // doClick toggles a checkbox before its listeners run, as a mouse click does.
    SwingUtilities.invokeAndWait(() -> ((AbstractButton) model._view.getComponent(name)).doClick());
  }

  private String text(String name) { return ((JTextComponent) model._view.getComponent(name)).getText(); }

  /**
   * Counts every showing window whatever its owner, so any extra frame the program opened raises
   * the count.
   */
  private long showingWindows() { return Arrays.stream(Window.getWindows()).filter(Window::isShowing).count(); }

  // Pixels of that colour in the part of the plot between those fractions of its width and height
  private int pixels(Color color, double left, double top) {
    JComponent plot = model._view.plottingPanel;
    // Paints the plot into an off-screen image of its current size, so the plot must already be
    // laid out with nonzero width and height.
    BufferedImage image = new BufferedImage(plot.getWidth(), plot.getHeight(), BufferedImage.TYPE_INT_RGB);
    plot.paint(image.getGraphics());
    int count = 0;
    // Scans a square 15% of each side: on a 400 by 300 plot, left 0.8 and top 0.8 cover x 320 to
    // 379 and y 240 to 284; colours must match exactly.
    for (int x = (int) (left*image.getWidth()); x<(left+0.15)*image.getWidth(); x++)
      for (int y = (int) (top*image.getHeight()); y<(top+0.15)*image.getHeight(); y++)
        if (image.getRGB(x, y)==color.getRGB()) count++;
    return count;
  }

  @Test
  public void startShowsTheDefaultPlotAndControls() {
    MonteCarloIntegrationView view = start();
    JFrame frame = (JFrame) view.getComponent("plottingFrame");
    assertTrue(frame.isShowing());
    assertEquals("Monte Carlo Integration", frame.getTitle());
    // The curve is sampled at 500 points from xmin to xmax, both ends included.
    assertEquals(500, view.functionTrail.getNumberOfPoints());
    assertArrayEquals(new double[] { -10, Math.sin(-10) }, view.functionTrail.getPoint(0), 1e-12);
    assertEquals(10, view.functionTrail.getPoint(499)[0], 1e-9);
    assertEquals("-10.00 10.00 -3.00 3.00 50000 sin(x)", text("xminField")+" "+text("xmaxField")+" "+text("yminField")+" "
      +text("ymaxField")+" "+text("nPointsField")+" "+text("userFunction"));
    assertEquals("x min=", ((JLabel) view.getComponent("xminLabel")).getText());
  }

  @Test
  public void aTypedFunctionIsReplottedAndClearsTheResults() throws Exception {
    MonteCarloIntegrationView view = start();
    click("monteCarloButton");
    enter("userFunction", "x*x");
    // At the first sample, x=-10, x*x gives 100.
    assertEquals(100, view.functionTrail.getPoint(0)[1], 1e-9);
    // The run just before filled the results, so NaN here shows that the new function cleared
    // them.
    assertEquals("NaN NaN", text("mcResultField")+" "+text("computedResultField"));
  }

  @Test
  public void aRangeFieldResamplesTheCurveAndTheScale() throws Exception {
    MonteCarloIntegrationView view = start();
    enter("xminField", "0");
    // Both the curve's first sample and the plot's preferred minimum x move to the new xmin.
    assertEquals(0, view.functionTrail.getPoint(0)[0], 0);
    assertEquals(0, view.plottingPanel.getPreferredMinMax()[0], 0);
  }

  @Test
  public void autoscaleFitsTheFunction() throws Exception {
    start();
    click("autoScaleCheckBox");
    // Over -10..10 sin reaches ±1, so the autoscaled y range becomes -1..1 to two decimals.
    assertEquals("-1.00 1.00", text("yminField")+" "+text("ymaxField"));
  }

  @Test
  public void runMonteCarloEstimatesTheIntegralAndDrawsHitsAndMisses() throws Exception {
    start();
    enter("userFunction", "x*x");
    enter("xminField", "0");
    enter("xmaxField", "1");
    enter("yminField", "0");
    enter("ymaxField", "1");
    click("monteCarloButton");
    // In the unit square a point is a hit with probability 1/3, so the estimate's standard
    // deviation is sqrt((1/3)(2/3)/50000) = sqrt(2/9/50000), about 0.0021; the tolerance is three
    // of those, about 0.0063.
    assertEquals(1/3.0, model.monteCarloIntegral, 3*Math.sqrt(2/9.0/50000));
    // The exact integral of x*x over 0..1 is 1/3, shown to ten decimals.
    assertEquals("0.3333333333", text("computedResultField"));
    // Lower right: under the curve; upper left: above it
    assertTrue(pixels(Color.BLUE, 0.8, 0.8)>0 && pixels(Color.RED, 0.05, 0.1)>0);
  }

  @Test
  public void pointsCanBeHiddenAndCounted() throws Exception {
    MonteCarloIntegrationView view = start();
    enter("nPointsField", "1000");
    // The box starts checked, so this first click hides the points, as the zero count after the
    // run shows.
    click("showPointsCheckBox");
    click("monteCarloButton");
    assertEquals(0, view.pointsTrace.getNumberOfPoints());
    assertFalse(Double.isNaN(model.monteCarloIntegral));
    click("showPointsCheckBox");
    click("monteCarloButton");
    // One dot per sample: the count equals the 1000 points entered above.
    assertEquals(1000, view.pointsTrace.getNumberOfPoints());
  }

  @Test
  public void clearRemovesThePointsAndTheResults() throws Exception {
    MonteCarloIntegrationView view = start();
    click("monteCarloButton");
    click("clearButton");
    assertEquals(0, view.pointsTrace.getNumberOfPoints());
    assertEquals("NaN NaN", text("mcResultField")+" "+text("computedResultField"));
  }

  @Test
  public void resetBringsBackTheDefaultsAndTheFirstEstimate() throws Exception {
    start();
    click("monteCarloButton");
    // Kept as text so that the run after reset can be compared digit for digit.
    String first = text("mcResultField");
    enter("userFunction", "x*x");
    enter("xminField", "0");
    click("autoScaleCheckBox");
    click("resetButton");
    assertEquals("sin(x) -10.00 -3.00", text("userFunction")+" "+text("xminField")+" "+text("yminField"));
    assertFalse(model.autoScaleY);
    click("monteCarloButton");
    // An equal estimate shows that reset restores not only the settings but also what the first
    // run computed.
    assertEquals(first, text("mcResultField"));
  }

  @Test
  public void thePreviewIsAPaneInTheCallersFrame() {
    JFrame frame = new JFrame();
    try {
      // getModelPane builds the view with the main window replaced, so it returns the contents
      // panel, whose first child is the plot.
      JComponent pane = getModelPane(new String[0], frame);
      frame.add(pane);
      frame.pack();
      frame.setVisible(true);
      assertTrue(pane.getComponent(0) instanceof PlottingPanel2D);
      // Only the caller's frame is showing, so the program opened no window of its own.
      assertEquals(1, showingWindows());
    }
    finally { frame.dispose(); }
  }

  @Test
  public void aDisabledPageStopsReplottingAndOtherNamesWarn() throws Exception {
    MonteCarloIntegrationView view = start();
    // With this page disabled the function is not resampled: the curve keeps sin(-10) after x*x is
    // entered.
    model._setPageEnabled("Plot function", false);
    enter("userFunction", "x*x");
    assertEquals(Math.sin(-10), view.functionTrail.getPoint(0)[1], 1e-12);
    PrintStream out = System.out;
    ByteArrayOutputStream printed = new ByteArrayOutputStream();
    // System.out is redirected only around the call, so the warning can be read back from the
    // buffer.
    System.setOut(new PrintStream(printed));
    model._setPageEnabled("Other", true);
    System.setOut(out);
    assertTrue(printed.toString().contains("Page not found: Other"));
  }

  @Test
  public void aFieldThatDoesNotParseIsMarkedAndKeepsItsValue() throws Exception {
    MonteCarloIntegrationView view = start();
    enter("xminField", "abc");
    enter("userFunction", "sin(");
    assertEquals(Color.RED, view.getComponent("xminField").getBackground());
    assertEquals(Color.RED, view.userFunction.getBackground());
    // The bad texts leave the model at its previous xmin and function.
    assertEquals(-10, model.xmin, 0);
    assertEquals("sin(x)", model.functionString);
  }

  @Test
  public void aDivergentIntegralIsNaNWithinASecond() throws Exception {
    start();
    // log(x) is NaN over the negative half of -10..10 and unbounded near 0, so no finite integral
    // exists.
    enter("userFunction", "log(x)");
    long begin = System.nanoTime();
    click("monteCarloButton");
    // The whole click, model update included, must finish within 1e9 ns, one second.
    assertTrue(System.nanoTime()-begin<1e9);
    assertEquals("NaN", text("computedResultField"));
  }

  @Test
  public void lookAndFeelOptionsReachSwing() throws Exception {
    // The finally block puts Metal back, so later tests don't run under Nimbus.
    try {
      start("-_lookAndFeel", "Nimbus", "-_doNotDecorateWindows");
      assertEquals("Nimbus", UIManager.getLookAndFeel().getName());
      assertFalse(JFrame.isDefaultLookAndFeelDecorated());
    }
    finally { UIManager.setLookAndFeel(new MetalLookAndFeel()); }
  }

  @Test
  public void theDescriptionPageOpensFromTheWindowsMenu() throws Exception {
    JComponent plot = start().plottingPanel;
    // The first item of the plot's popup menu opens the description page.
    SwingUtilities.invokeAndWait(() -> ((AbstractButton) plot.getComponentPopupMenu().getComponent(0)).doClick());
    // The page is told apart from the main window by its 693-pixel width.
    JFrame page = (JFrame) Arrays.stream(Frame.getFrames()).filter(frame -> frame.isShowing() && frame.getWidth()==693).findAny().get();
    try {
      assertEquals("Monte Carlo Integration", page.getTitle());
      JEditorPane text = (JEditorPane) ((JScrollPane) page.getContentPane().getComponent(0)).getViewport().getView();
      // The HTML can arrive after the window shows, so the text is polled up to 50 times, 100 ms
      // apart, five seconds in all.
      for (int i = 0; i<50 && !text.getText().contains("Run MC throws"); i++) Thread.sleep(100);
      assertTrue(text.getText().contains("Run MC throws"));
    }
    finally { page.dispose(); }
  }

  @Test
  public void htmlPagesFollowTheLocaleRules() {
    _addHtmlPageInfo("Page", "es", "Spanish", "es.html");
    _addHtmlPageInfo("Page", "_default_", "Default", "default.html");
    _addHtmlPageInfo("Spanish only", "es", "Spanish", "es.html");
    _addHtmlPageInfo("Spanish only", "no_such_locale", "Unknown", "unknown.html");
    // An exact locale entry wins, and a locale without one falls back to "_default_".
    assertEquals("Spanish", _getHtmlPageClassInfo("Page", getLocaleItem("es")).getTitle());
    assertEquals("Default", _getHtmlPageClassInfo("Page", getLocaleItem("fr")).getTitle());
    // Without a "_default_" entry a missing locale gives null; the entry under an unknown locale
    // name doesn't stand in for it.
    assertNull(_getHtmlPageClassInfo("Spanish only", getLocaleItem("fr")));
    // A page name never added also gives null.
    assertNull(_getHtmlPageClassInfo("No page", getLocaleItem("es")));
  }

  @Test
  public void theAppletRunsInItsPage() throws Exception {
    // Builds the applet inside a page whose locale parameter is es.
    MonteCarloIntegrationPage page = new MonteCarloIntegrationPage("locale=es");
    // The page is closed with a window-closing event, so whatever close handling its window has is
    // run.
    try {
      model = (MonteCarloIntegration) page.applet._model;
      // The plot sits inside the applet and only one window is showing, so no separate main frame
      // was opened.
      assertTrue(SwingUtilities.isDescendingFrom(model._view.plottingPanel, page.applet));
      assertEquals(1, showingWindows());
      click("monteCarloButton");
      assertFalse(Double.isNaN(model.monteCarloIntegral));
      enter("userFunction", "x*x");
      // _reset restores the default function after x*x was entered.
      page.applet._reset();
      assertEquals("sin(x)", text("userFunction"));
    }
    finally { page.window.dispatchEvent(new WindowEvent(page.window, WindowEvent.WINDOW_CLOSING)); }
  }
}
