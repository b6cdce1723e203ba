// Stand-in for the simulation runtime's View: what a simulation asks of its view.
package org.colos.ejs.library;

import org.colos.ejs.library.control.EjsControl;

public interface View
{
  EjsControl.Element getElement(String name);
  void update();
}
