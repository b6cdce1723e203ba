// Stand-in for the runtime's LauncherApplet: the base of a simulation's applet.
package org.colos.ejs.library;

import java.awt.Component;
import java.awt.Frame;

import javax.swing.JApplet;
import javax.swing.RootPaneContainer;
import javax.swing.SwingUtilities;

import org.colos.ejs.library.control.EjsControl;

public class LauncherApplet extends JApplet
{
  public Model _model;
  public Simulation _simulation;
  public View _view;

  // The frame that holds the applet, or null
  public Frame getParentFrame() { return (Frame) SwingUtilities.getAncestorOfClass(Frame.class, this); }

  // Puts the contents of the model's window into the applet, instead of a separate window
  public void captureWindow(Model model, String windowName) {
    Component window = ((EjsControl) model._getView()).getComponent(windowName);
    if (window instanceof RootPaneContainer) {
      Component contents = ((RootPaneContainer) window).getContentPane();
      ((java.awt.Window) window).dispose();
      window = contents;
    }
    getContentPane().add(window);
  }
}
