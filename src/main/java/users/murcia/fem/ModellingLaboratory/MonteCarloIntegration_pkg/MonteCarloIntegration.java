/*
 * Estimates the integral of a function the user types, using hit-or-miss Monte Carlo, and shows a
 * Romberg result beside it for comparison. The model holds the parameters and results.
 * MonteCarloIntegrationSimulation builds the view and writes itself and that view back into
 * _simulation and _view, so the constructor must finish before any method that uses _view runs. On
 * each update _constraints1 samples the function into functionTrail, runMonteCarlo throws random
 * points into the plot box, and most input changes reset both results to NaN through clearPoints.
 * A static map holds the HTML description pages for each locale and is shared by every instance.
 */
package users.murcia.fem.ModellingLaboratory.MonteCarloIntegration_pkg;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.net.URL;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import javax.swing.JComponent;
import javax.swing.JFrame;

import org.apache.commons.math.analysis.UnivariateRealFunction;
import org.colos.ejs.library.LauncherApplet;
import org.colos.ejs.library.Model;
import org.colos.ejs.library.Simulation;
import org.colos.ejs.library.View;
import org.colos.ejs.library.control.EjsControl;
import org.colos.ejs.library.utils.HtmlPageInfo;
import org.colos.ejs.library.utils.LocaleItem;
import org.colos.ejs.library.utils.TranslatorUtil;
import org.colos.ejs.model_elements.apache_numerics.RealFunction;
import org.opensourcephysics.display.OSPRuntime;
import org.opensourcephysics.tools.ResourceLoader;

public class MonteCarloIntegration extends Model
{
  public MonteCarloIntegrationSimulation _simulation = null;
  public MonteCarloIntegrationView _view = null;
  public MonteCarloIntegration _model = this;

  /* List of the Html pages */

  static public void _addHtmlPageInfo(String pageName, String locale, String pageTitle, String url) {
    // A set is created for a new page name even when the locale turns out to be unknown, so the
    // map may hold empty sets.
    Set <HtmlPageInfo> pageSet = __htmlPagesMap.get(pageName);
    if (pageSet==null) {
      pageSet = new HashSet<HtmlPageInfo>();
      __htmlPagesMap.put(pageName,pageSet);
    }
    LocaleItem item = LocaleItem.getLocaleItem(locale);
    // Pages whose locale string does not resolve to a LocaleItem are dropped without any message.
    if (item!=null) pageSet.add(new HtmlPageInfo(item,pageTitle,url));
  }

  static public HtmlPageInfo _getHtmlPageClassInfo(String pageName,LocaleItem localeItem) {
    Set <HtmlPageInfo> pageSet = __htmlPagesMap.get(pageName);
    if (pageSet==null) return null;
    HtmlPageInfo returnedItem = null;
    // An exact locale match is returned at once. Otherwise the default-locale page is kept as a
    // fallback. If no page matches and there is no default, the result is null.
    for (HtmlPageInfo pageInfo : pageSet) {
      if (pageInfo.getLocaleItem().isDefaultItem()) returnedItem = pageInfo;
      if (pageInfo.getLocaleItem().equals(localeItem)) return pageInfo;
    }
    return returnedItem;
  }

  public HtmlPageInfo _getHtmlPageInfo(String pageName,LocaleItem localeItem) {
    return _getHtmlPageClassInfo(pageName,localeItem);
  }
  
  
  public static String _getEjsModel() {
    return "/users/murcia/fem/ModellingLaboratory/MonteCarloIntegration.ejs";
  }

  public static String _getModelDirectory() {
    return "users/murcia/fem/ModellingLaboratory/";
  }
  
  public static Dimension _getEjsAppletDimension() {
    return new Dimension(700,500);
  }

  public static Set <String> _getEjsResources () {
    return new HashSet<String>(); // modifiable
  }

  /**
   * Prepares the static look and feel, the resource search path, the library path and the page
   * registry before any instance is built. The main and getModelPane paths both call it.
   */
  public static boolean _common_initialization(String[] args) {
    // ---------------------------------------
    // First scan arguments, if any, for a LookAndFeel argument and
    // for a argument whose value indicates whether OSP window decorations should be on or off.
    // This allows users to switch these features on and off as desired from the command line.
    String lf = null;
    boolean decorations = true; // default is true
    if (args != null) {
      for (int i = 0; i < args.length; i++) {
        // The "-_lookAndFeel" flag takes the next argument as its value and skips past it. The
        // decoration flags only take effect when a look and feel is also given.
        if (args[i].equals("-_lookAndFeel"))
          lf = args[++i];
        else if (args[i].equals("-_decorateWindows"))
          decorations = true;
        else if (args[i].equals("-_doNotDecorateWindows"))
          decorations = false;
      }
    }
    if (lf != null)
      OSPRuntime.setLookAndFeel(decorations, lf);
    ResourceLoader.addSearchPath("users/murcia/fem/ModellingLaboratory/"); // for html pages inside library
    // ---------------------------------------
    boolean javaPlatform = false;
    try {
      // The library path is set to the same value whether or not the osp_ejs property is present.
      // The flag only records which branch ran.
      String myPlatform = System.getProperty("osp_ejs"); // ----------------------------- JavaScript/Java platform check
      if (myPlatform!=null) {
        Simulation.setPathToLibrary("/Users/user/Documents/Eclipse Workspaces/EJS_4.3.5/bin/config/");
        javaPlatform = true;
      }
    } catch (Exception exc) { javaPlatform = false; }
    try { // try to specify the screen
      // If the screen property is missing or is not a number, the parse fails and the default
      // screen is left unchanged.
      EjsControl.setDefaultScreen(Integer.parseInt(System.getProperty("screen")));
    } catch (Exception ignored) { }
    
    if (!javaPlatform) Simulation.setPathToLibrary("/Users/user/Documents/Eclipse Workspaces/EJS_4.3.5/bin/config/");
    
    _addHtmlPageInfo("Monte Carlo Integration","_default_","Monte Carlo Integration","./MonteCarloIntegration_Intro 1.html");
    
    return true;
  }
                                      
  public static void main(String[] args) {
    if (!_common_initialization(args)) {
      if (org.opensourcephysics.display.OSPRuntime.isLauncherMode()) return;
      System.exit(-1);
    }
    new MonteCarloIntegration(args);
  }
  
  /* 
   * Returns a JComponent with a preview of the simulation
   */
  public static JComponent getModelPane(String[] args,JFrame mainFrame) {
    if (!_common_initialization(args)) return null;
    // The true final argument gives the blocking start, so the preview is reset but does not
    // autoplay.
    MonteCarloIntegration model = new MonteCarloIntegration("plottingFrame",mainFrame,null,null,args,true);
    MonteCarloIntegrationView myView = (MonteCarloIntegrationView) model._getView();
    return (JComponent) myView.getComponent("plottingFrame");
  }

  
  // To run as application: java MonteCarloIntegration args
  public MonteCarloIntegration() {
    this(null,null,null,null,null,false);
  }

  public MonteCarloIntegration(String[] args) {
    this(null,null,null,null,args,true);
  }

  // Generic constructor
  public MonteCarloIntegration(String _windowName,Frame _startFrame,URL _codebase,LauncherApplet _applet,String[] args, boolean blocksim) {
    __theArguments = args;
    __theApplet = _applet;
    java.text.NumberFormat format = java.text.NumberFormat.getInstance();
    // Setting the FORMAT locale to ROOT makes number fields format and parse with a '.' decimal
    // separator whatever the user's locale is.
    if (format instanceof java.text.DecimalFormat)
      java.util.Locale.setDefault(java.util.Locale.Category.FORMAT,java.util.Locale.ROOT);
    // The simulation constructor also assigns _simulation and _view on this model. The cast on the
    // next line reads the same view back.
    _simulation = new MonteCarloIntegrationSimulation(this,_windowName,_startFrame,_codebase,blocksim);
    _view = (MonteCarloIntegrationView) _simulation.getView(); 
    _simulation.processArguments(args);
  }

  // Methods Model inherits or overrides

  public String _getClassEjsModel() {
    return _getEjsModel();
  }

  public Set <String> _getClassEjsResources () {
    return _getEjsResources();
  }

  public String _getClassModelDirectory() {
    return _getModelDirectory();
  }
  
  public View _getView() {
    return _view;
  }
  
  public Simulation _getSimulation() {
    return _simulation;
  }

  public int _getPreferredStepsPerDisplay() {
    return 1;
  }

  /**
   * Restores every parameter to its starting value and drops the previous results.
   */
  public void _resetModel() {
    _isEnabled_constraints1 = true ;
    xmin = -10.0;
    xmax = 10.0;
    ymin = -3.0;
    ymax = 3.0;
    autoScaleY = false;
    functionString="sin(x)";
    functionPoints=500;
    monteCarloPoints = 50000;
    underTheCurve = 0;
    // Reseeding with 1 gives the same sequence of sample points after every reset.
    random = new Random(1);
    monteCarloIntegral=Double.NaN;
    computedIntegral = Double.NaN;
    displayPoints=true;
    // The integrand is evaluated lazily through the view's userFunction, so computedIntegral
    // always uses the expression currently entered. It needs _view to already exist.
    functionElement = new RealFunction(new UnivariateRealFunction() {
      @Override
      public double value(double x) {
        return _view.userFunction.evaluate(x);
      }
    });
    functionElement.setSolver("Bisection");
    functionElement.setIntegrator("Romberg");

  }
  public void _initializeSolvers() {
  }

  public void _initializeModel() {
    __shouldBreak = false;
    _initializeSolvers();
  }

  public void _automaticResetSolvers() {
    
  }

  public void _resetSolvers() {
    
  }

  public void _stepModel() {
    __shouldBreak = false;
  }

  public void _updateModel() {
    __shouldBreak = false;
    // Plotting runs only while the "Plot function" page is enabled through _setPageEnabled.
    if ( _isEnabled_constraints1 ) {
      _constraints1() ;
    }
    if (__shouldBreak) return;
  }

  public void _freeMemory() {
    System.gc();
  }

  static private Map <String, Set<HtmlPageInfo>> __htmlPagesMap = new HashMap<String, Set<HtmlPageInfo>>();
  static {
    __translatorUtil = new TranslatorUtil();
  }
  
  public double xmin = -10.;
  public double xmax = 10.;
  public double ymin = -3.;
  public double ymax = 3.;
  public boolean autoScaleY = false;
  public String functionString = "sin(x)";
  public int functionPoints = 500;
  public int monteCarloPoints = 50000;
  public int underTheCurve = 0;
  public Random random=new Random(1);
  public double monteCarloIntegral=Double.NaN;
  public double computedIntegral=Double.NaN;
  public boolean displayPoints = true;
  public RealFunction functionElement;
  private boolean _isEnabled_constraints1 = true ;
  /**
   * "Plot function" is the only page name recognised here. Any other name prints a warning and
   * changes nothing.
   */
  public void _setPageEnabled(String pageName,boolean _enabled) {
    boolean pageFound = false ;
    if ( "Plot function".equals(pageName) ) {pageFound = true ;_isEnabled_constraints1 = _enabled ; }
    if (!pageFound) System.out.println("_setPageEnabled() warning. Page not found: "+pageName) ;
  }
/**
 * Samples functionPoints evenly spaced points from xmin to xmax into functionTrail. When
 * autoScaleY is set, it also shrinks the y range to fit the samples. runMonteCarlo then uses that
 * range as the height of its box.
 */
public void _constraints1 ( ) {
_view.update ( );
_view.functionTrail.clear ( ); 
// For example, with the default range of -10 to 10 and 500 points, xstep = 20/499 ≈ 0.0401. The
// 500th sample then lands at xmax.
double xstep = ( xmax-xmin ) / ( functionPoints-1 ) ; 
double x = xmin ; 
if ( autoScaleY ) { 
// Starting from the opposite infinities lets the first sample set both bounds.
ymin = Double.POSITIVE_INFINITY;
ymax = Double.NEGATIVE_INFINITY;
}
for ( int i = 0;i < functionPoints;i++ ) { 
double y = _view.userFunction.evaluate ( x ); 
_view.functionTrail.addPoint ( x , y ); 
if ( autoScaleY ) { 
ymin = Math.min ( ymin , y );
ymax = Math.max ( ymax , y );
}
x+= xstep ; 
}

}
/**
 * Draws monteCarloPoints uniform points in the box [xmin,xmax]×[ymin,ymax] and counts those on or
 * below f(x). When displayPoints is set, each point is plotted blue if it is accepted and red if
 * not.
 */
public void runMonteCarlo ( ) {
_view.update ( );
double xrange= xmax-xmin;
double yrange=ymax-ymin;
underTheCurve=0;
_view.pointsTrace.clear ( ); 
for ( int i = 0;i < monteCarloPoints;i++ ) { 
double x = xmin+random.nextDouble ( )*xrange;
double y = ymin+random.nextDouble ( )*yrange;
boolean accept =  ( y<=_view.userFunction.evaluate ( x ) );
if ( accept ) { 
underTheCurve++;
}
if ( displayPoints ) { 
if ( accept ) { 
// The edge colour is set on the shared style just before each point is added, so each point takes
// the colour that was current when it was added.
_view.pointsTrace.getStyle ( ).setEdgeColor ( Color.BLUE ); 
}
else { 
_view.pointsTrace.getStyle ( ).setEdgeColor ( Color.RED ); 
}
_view.pointsTrace.addPoint ( x , y ); 
}
}
// The hit fraction times the box area gives the area between ymin and the curve. Adding
// xrange*ymin moves the baseline to y=0. For example, with x from 0 to 2, y from -1 to 3 and 40 of
// 100 hits, 40*2*4/100 = 3.2, plus 2*(-1) gives 1.2.
monteCarloIntegral= underTheCurve*xrange*yrange/monteCarloPoints+xrange*ymin;
computedIntegral = functionElement.integrate ( xmin , xmax ); 

}
/**
 * Every input-field, checkbox and Clear handler below calls this, so neither result is shown for
 * inputs that have since changed.
 */
public void clearPoints ( ) {
_view.pointsTrace.clear ( ); 
monteCarloIntegral= Double.NaN;
computedIntegral = Double.NaN;

}
public void _method_for_xminField_action ( ) {
clearPoints ( ); 

}
public void _method_for_xmaxField_action ( ) {
clearPoints ( ); 

}
public void _method_for_yminField_action ( ) {
clearPoints ( ); 

}
public void _method_for_ymaxField_action ( ) {
clearPoints ( ); 

}
public void _method_for_autoScaleCheckBox_action ( ) {
clearPoints ( ); 

}
public void _method_for_userFunction_action ( ) {
clearPoints ( ); 

}
public void _method_for_resetButton_action ( ) {
_reset ( ); 

}
public void _method_for_monteCarloButton_action ( ) {
runMonteCarlo ( ); 

}
public void _method_for_nPointsField_action ( ) {
clearPoints ( ); 

}
public void _method_for_clearButton_action ( ) {
clearPoints ( ); 

}
public void _method_for_showPointsCheckBox_action ( ) {
clearPoints ( ); 

}
}
