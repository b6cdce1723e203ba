/*
 * Connects the model to its view and sets up the playback options and the text shown in the view.
 * The constructor creates the view, stores it and this simulation on the model, and resets the
 * model. setViewLocale fills in the labels and number formats. initEmersion opens a Moodle
 * connection when the applet provides a MoodleURL parameter.
 */
package users.murcia.fem.ModellingLaboratory.MonteCarloIntegration_pkg;

import java.awt.Frame;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.colos.ejs.library.LauncherApplet;
import org.colos.ejs.library.MoodleConnection;
import org.colos.ejs.library.Simulation;
import org.colos.ejs.library.utils.LocaleItem;
import org.colos.ejs.library.utils.VideoUtil;

class MonteCarloIntegrationSimulation extends Simulation
{
  public MonteCarloIntegrationSimulation (MonteCarloIntegration _model,String _name,Frame _frame,URL _codeBase,boolean blockSimulation) {
    videoUtil = new VideoUtil ();
    
    try { // Maybe this will be started from eJS
      // The system property can be absent. The comparison then gives false, and a security
      // exception also ends in false.
      setUnderEjs("true".equals(System.getProperty("osp_ejs")));
    } catch (Exception exc) {
      setUnderEjs(false);
    }
    setCodebase (_codeBase);
    setModel (_model);
    _model._simulation= this; 
    // The view is assigned on the model inside this call, so the model's own _view field is set
    // before reset() runs.
    setView (_model._view = new MonteCarloIntegrationView(this,_name,_frame));
    // In applet mode the main window is handed to the launcher applet to be captured.
    if (_model._isApplet()) ((LauncherApplet)_model._getApplet()).captureWindow(_model,"plottingFrame");
    setFPS (25);
    setStepsPerDisplay (_model._getPreferredStepsPerDisplay ());
    // The two branches differ only in whether autoplay is switched off before or after reset().
    if (blockSimulation){
      setAutoplay (false);
      reset (); 
    }
    else {
      reset (); 
      setAutoplay (false);
    }
    addDescriptionPage("Monte Carlo Integration",693,346);
    // A "locale" applet parameter takes priority. Otherwise the simulation's current locale item
    // is applied again.
    if (_model._getApplet()!=null && _model._getApplet().getParameter("locale")!=null) 
      setLocaleItem(LocaleItem.getLocaleItem(_model._getApplet().getParameter("locale")),false);
    else setLocaleItem(getLocaleItem(),false);
  }

  /**
   * Lists the single window, "plottingFrame". getMainWindow names the same window.
   */
  public List<String> getWindowsList() {
    List<String> ans = new ArrayList<String>();
    ans.add("plottingFrame");
    return ans;
  }

  public String getMainWindow() { return "plottingFrame"; }

  @Override
  protected void setViewLocale()
  {
    // Elements with no properties after them are only looked up. Only labels, titles, sizes and
    // number formats are set here.
    getView().getElement("plottingFrame").setProperty("title","Monte Carlo Integration").setProperty("size","700,500");
    getView().getElement("plottingPanel").setProperty("titleX","x").setProperty("titleY","f(x)");
    getView().getElement("pointsTrace");
    getView().getElement("functionTrail");
    getView().getElement("bottomPanel");
    getView().getElement("scalesPanel");
    getView().getElement("xminPanel");
    getView().getElement("xminLabel").setProperty("text","x min=");
    getView().getElement("xminField").setProperty("format","0.00");
    getView().getElement("xmaxPanel");
    getView().getElement("xmaxLabel").setProperty("text","x max=");
    getView().getElement("xmaxField").setProperty("format","0.00");
    getView().getElement("yminPanel");
    getView().getElement("yminLabel").setProperty("text","y min=");
    getView().getElement("yminField").setProperty("format","0.00");
    getView().getElement("ymaxPanel");
    getView().getElement("ymaxLabel").setProperty("text","y max=");
    getView().getElement("ymaxField").setProperty("format","0.00");
    getView().getElement("autoScaleCheckBox").setProperty("text","Autoscale");
    getView().getElement("functionControlPanel");
    getView().getElement("functionPanel");
    getView().getElement("functionLabel").setProperty("text"," f(x)=");
    getView().getElement("userFunction").setProperty("size","150,24");
    getView().getElement("resetButton").setProperty("text","Reset").setProperty("image","/org/opensourcephysics/resources/controls/images/reset.gif");
    getView().getElement("monteCarloPanel");
    getView().getElement("monteCarloButton").setProperty("text","Run MC");
    getView().getElement("nPointsPanel");
    getView().getElement("usingLabel").setProperty("text","using");
    getView().getElement("nPointsField").setProperty("format","0");
    getView().getElement("nPointsLabel").setProperty("text","points");
    getView().getElement("clearButton").setProperty("text","Clear");
    getView().getElement("showPointsCheckBox").setProperty("text","Display points");
    getView().getElement("resultsPanel");
    getView().getElement("resultsLabel").setProperty("text"," Results: ");
    getView().getElement("numbersPanel");
    getView().getElement("mcResultPanel");
    getView().getElement("mcResultLabel").setProperty("text","Monte Carlo=");
    // Both result fields show ten decimal places, so the Monte Carlo and numerical values can be
    // compared digit by digit.
    getView().getElement("mcResultField").setProperty("format","0.0000000000");
    getView().getElement("computedResultPanel");
    getView().getElement("computedResultLabel").setProperty("text","Numerical=");
    getView().getElement("computedResultField").setProperty("format","0.0000000000");
    super.setViewLocale ();
  }
  
  /**
   * The Moodle connection replaces eMersion only when an applet exists and has a MoodleURL
   * parameter. The applet is returned in every case.
   */
  public LauncherApplet initEmersion() {
    LauncherApplet applet = super.initEmersion();
    if (applet!=null && applet.getParameter("MoodleURL")!=null)
      eMersion = new MoodleConnection(applet,this);
    return applet;
  }
}
