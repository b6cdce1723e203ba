// Stand-in for the runtime's ResourceLoader: finds a file in its search paths, on the class path or at a URL.
package org.opensourcephysics.tools;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class ResourceLoader
{
  static private final List<String> searchPaths = new ArrayList<String>();

  static public void addSearchPath(String path) {
    if (!searchPaths.contains(path)) searchPaths.add(path);
  }

  static public void addAppletSearchPath(String path) { addSearchPath(path); }

  /**
   * Returns a URL here, unlike the runtime's ResourceLoader, which returns a Resource.
   */
  static public URL getResource(String name) {
    String relative = name.startsWith("./") ? name.substring(2) : name;
    for (String path : searchPaths) {
      URL url = ResourceLoader.class.getResource((path.startsWith("/") ? "" : "/")+path+relative);
      if (url!=null) return url;
      try {
        url = new URL(new URL(path), relative.replace(" ", "%20"));
        url.openStream().close();
        return url;
      }
      catch (java.io.IOException exc) { } // not at this path
    }
    return null;
  }
}
