// Stand-in for the runtime's EjsControl: the base of a view, holding its Swing elements by name.
package org.colos.ejs.library.control;

import java.awt.Component;
import java.awt.Frame;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.text.DecimalFormat;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.AbstractButton;
import javax.swing.ImageIcon;
import javax.swing.JLabel;

import org.opensourcephysics.drawing2d.PlottingPanel2D;

public class EjsControl
{
  static private int defaultScreen = 0;
  private final Map<String,Element> elements = new LinkedHashMap<String,Element>();

  static public void setDefaultScreen(int screen) { defaultScreen = screen; }

  protected <T extends Component> T addElement(String name, T component) {
    elements.put(name, new Element(component));
    return component;
  }

  public Element getElement(String name) { return elements.get(name); }

  public Component getComponent(String name) { return getElement(name).getComponent(); }

  // Shows a main window on the default screen, where that screen exists
  protected void showWindow(Window window) {
    GraphicsDevice[] screens = GraphicsEnvironment.getLocalGraphicsEnvironment().getScreenDevices();
    if (defaultScreen>=0 && defaultScreen<screens.length)
      window.setLocation(screens[defaultScreen].getDefaultConfiguration().getBounds().getLocation());
    window.setVisible(true);
  }

  public void dispose() {
    for (Element element : elements.values())
      if (element.getComponent() instanceof Window) ((Window) element.getComponent()).dispose();
  }

  static public class Element
  {
    private final Component component;
    private DecimalFormat format = new DecimalFormat("0.###");

    Element(Component component) { this.component = component; }

    public Component getComponent() { return component; }

    public DecimalFormat getFormat() { return format; }

    public Element setProperty(String property, String value) {
      switch (property) {
        case "title": if (component instanceof Frame) ((Frame) component).setTitle(value); break;
        case "size":
          String[] size = value.split(",");
          java.awt.Dimension dimension = new java.awt.Dimension(Integer.parseInt(size[0]), Integer.parseInt(size[1]));
          if (component instanceof Window) component.setSize(dimension);
          else component.setPreferredSize(dimension);
          break;
        case "titleX": ((PlottingPanel2D) component).setTitleX(value); break;
        case "titleY": ((PlottingPanel2D) component).setTitleY(value); break;
        case "text":
          if (component instanceof JLabel) ((JLabel) component).setText(value);
          else ((AbstractButton) component).setText(value);
          break;
        case "format": format = new DecimalFormat(value); break;
        case "image": ((AbstractButton) component).setIcon(new ImageIcon(EjsControl.class.getResource(value))); break;
      }
      return this;
    }
  }
}
