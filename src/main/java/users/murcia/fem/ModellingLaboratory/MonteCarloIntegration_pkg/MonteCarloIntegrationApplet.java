/*
 * Runs the model as an applet. It switches off the optional OSP tools before loading, registers
 * resource paths and the description page, and builds the model inside the browser's parent frame
 * when there is one. The _reset, _initialize and stop methods pass through to the model.
 */
package users.murcia.fem.ModellingLaboratory.MonteCarloIntegration_pkg;

import org.colos.ejs.library.LauncherApplet;
import org.opensourcephysics.display.OSPRuntime;
import org.opensourcephysics.tools.ResourceLoader;

public class MonteCarloIntegrationApplet extends LauncherApplet
{
  static { 
    OSPRuntime.loadTranslatorTool = false;
    OSPRuntime.loadVideoTool = false;
    OSPRuntime.loadDataTool = false;
    OSPRuntime.loadFourierTool = false;
    OSPRuntime.loadExportTool = false;
  }

  // Init the applet and the simulation
  public void init() {
    super.init();
    // These registrations repeat the search path and page setup from _common_initialization, which
    // this applet path does not call.
    ResourceLoader.addAppletSearchPath ("/users/murcia/fem/ModellingLaboratory/");
    ResourceLoader.addSearchPath(this.getCodeBase()+"users/murcia/fem/ModellingLaboratory/");
    ResourceLoader.addSearchPath("users/murcia/fem/ModellingLaboratory/");
    MonteCarloIntegration._addHtmlPageInfo("Monte Carlo Integration","_default_","Monte Carlo Integration","./MonteCarloIntegration_Intro 1.html");
    // With a parent frame, the model is built with the "plottingFrame" window name. Without one,
    // no window name or frame is passed.
    if (this.getParentFrame()!=null) {
      _model = new MonteCarloIntegration("plottingFrame",getParentFrame(),getCodeBase(),this,null,true);
      _simulation = _model._getSimulation();
      _view = _model._getView();
    }
    else  {
      _model = new MonteCarloIntegration(null, null, getCodeBase(), this, null, true);
      _simulation = _model._getSimulation();
      _view = _model._getView();
    }
    // The model and simulation must exist before eMersion is initialised.
    _simulation.initEmersion();
  }
  
  public void _reset() {
    _model._reset();
  }

  public void _initialize() {
    _model._initialize();
  }

  // Exit the simulation when the applet stops
  public void stop() {
    _model._onExit();
  }

}
