// Stand-in for the runtime's OSPRuntime: the look and feel, and which of its tools to load.
package org.opensourcephysics.display;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.UIManager;

public class OSPRuntime
{
  static public boolean loadTranslatorTool = true, loadVideoTool = true, loadDataTool = true;
  static public boolean loadFourierTool = true, loadExportTool = true;

  // Sets the look and feel by class name or installed name, and whether it decorates windows
  static public void setLookAndFeel(boolean decorations, String lookAndFeel) {
    JFrame.setDefaultLookAndFeelDecorated(decorations);
    JDialog.setDefaultLookAndFeelDecorated(decorations);
    String className = lookAndFeel;
    for (UIManager.LookAndFeelInfo info : UIManager.getInstalledLookAndFeels())
      if (info.getName().equalsIgnoreCase(lookAndFeel)) className = info.getClassName();
    try { UIManager.setLookAndFeel(className); }
    catch (Exception exc) { System.err.println("Look and feel not found: "+lookAndFeel); }
  }

  // There is no launcher here
  static public boolean isLauncherMode() { return false; }
}
