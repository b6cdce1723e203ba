// Stand-in for the simulation runtime's Simulation: runs a model and its view. This program has no
// play control, so there is no run loop: a reset, or each user action's update, runs the model once.
package org.colos.ejs.library;

import java.awt.Component;
import java.awt.Container;
import java.net.URL;

import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;

import org.colos.ejs.library.utils.HtmlPageInfo;
import org.colos.ejs.library.utils.LocaleItem;
import org.colos.ejs.library.utils.VideoUtil;
import org.opensourcephysics.tools.ResourceLoader;

public abstract class Simulation
{
  public VideoUtil videoUtil;
  public MoodleConnection eMersion;
  private Model model;
  private View view;
  private LocaleItem localeItem = LocaleItem.getLocaleItem("_default_");
  private final JPopupMenu pagesMenu = new JPopupMenu();

  public abstract String getMainWindow();

  public void setModel(Model model) { this.model = model; }

  public Model getModel() { return model; }

  public void setView(View view) { this.view = view; }

  public View getView() { return view; }

  // The runtime's configuration, authoring tool, arguments and run loop, which this stand-in does without
  static public void setPathToLibrary(String path) { }

  public void setUnderEjs(boolean underEjs) { }

  public void setCodebase(URL codebase) { }

  public void processArguments(String[] args) { }

  /**
   * Frame rate, steps per display and autoplay are ignored in this stub, unlike the EJS runtime,
   * where they set how its run loop paces and starts the model's steps.
   */
  public void setFPS(int fps) { }

  public void setStepsPerDisplay(int steps) { }

  public void setAutoplay(boolean autoplay) { }

  public void reset() {
    model._resetModel();
    initialize();
  }

  public void initialize() {
    model._initializeModel();
    update();
  }

  public void update() {
    model._updateModel();
    view.update();
  }

  public LocaleItem getLocaleItem() { return localeItem; }

  public void setLocaleItem(LocaleItem item, boolean updateView) {
    localeItem = item==null ? LocaleItem.getLocaleItem("_default_") : item;
    setViewLocale();
    view.update();
  }

  protected void setViewLocale() { }

  public void addDescriptionPage(final String pageName, final int width, final int height) {
    JMenuItem item = new JMenuItem(pageName);
    item.addActionListener(event -> showDescriptionPage(pageName, width, height));
    pagesMenu.add(item);
    setPopupMenu(view.getElement(getMainWindow()).getComponent());
  }

  private void setPopupMenu(Component component) {
    if (component instanceof JComponent) ((JComponent) component).setComponentPopupMenu(pagesMenu);
    if (component instanceof Container) for (Component child : ((Container) component).getComponents()) setPopupMenu(child);
  }

  private void showDescriptionPage(String pageName, int width, int height) {
    HtmlPageInfo info = model._getHtmlPageInfo(pageName, localeItem);
    try {
      JEditorPane page = new JEditorPane(ResourceLoader.getResource(info.getLink()));
      page.setEditable(false);
      JFrame window = new JFrame(info.getTitle());
      window.add(new JScrollPane(page));
      window.setSize(width, height);
      window.setVisible(true);
    }
    catch (Exception exc) { System.err.println("Description page not found: "+pageName); }
  }

  public LauncherApplet initEmersion() { return model._getApplet(); }
}
