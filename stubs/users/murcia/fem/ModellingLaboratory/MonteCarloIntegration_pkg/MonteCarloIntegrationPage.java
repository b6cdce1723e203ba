// Stand-in for the web page and Java plug-in that host MonteCarloIntegrationApplet: its parameters are the
// name=value arguments.
package users.murcia.fem.ModellingLaboratory.MonteCarloIntegration_pkg;

import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JFrame;

public class MonteCarloIntegrationPage implements AppletStub
{
  private final Map<String,String> parameters = new HashMap<String,String>();
  public final MonteCarloIntegrationApplet applet = new MonteCarloIntegrationApplet();
  public final JFrame window = new JFrame("Monte Carlo Integration");

  public MonteCarloIntegrationPage(String... args) {
    for (String arg : args) parameters.put(arg.substring(0, arg.indexOf('=')), arg.substring(arg.indexOf('=')+1));
    applet.setStub(this);
    applet.setPreferredSize(MonteCarloIntegration._getEjsAppletDimension());
    window.add(applet);
    window.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
    window.addWindowListener(new WindowAdapter() {
      @Override
      public void windowClosing(WindowEvent event) { applet.stop(); }
    });
    applet.init();
    applet.start();
    window.pack();
    window.setVisible(true);
  }

  public static void main(String[] args) { new MonteCarloIntegrationPage(args); }

  /**
   * Always true here, even after stop, unlike a browser, which reports false once stop begins.
   */
  public boolean isActive() { return true; }

  public URL getDocumentBase() { return getCodeBase(); }

  public URL getCodeBase() { return MonteCarloIntegrationApplet.class.getProtectionDomain().getCodeSource().getLocation(); }

  public String getParameter(String name) { return parameters.get(name); }

  /**
   * Null here, unlike a browser, which supplies a context.
   */
  public AppletContext getAppletContext() { return null; }

  public void appletResize(int width, int height) { }
}
