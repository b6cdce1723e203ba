// Stand-in for the runtime's RealFunction element: integrates a function with a commons-math 2.2 integrator.
package org.colos.ejs.model_elements.apache_numerics;

import org.apache.commons.math.analysis.UnivariateRealFunction;
import org.apache.commons.math.analysis.integration.UnivariateRealIntegrator;

public class RealFunction
{
  private final UnivariateRealFunction function;
  private String integrator;

  public RealFunction(UnivariateRealFunction function) { this.function = function; }

  // Nothing here solves f(x)=0, so the solver is not kept
  public void setSolver(String name) { }

  public void setIntegrator(String name) { integrator = name; }

  // The integral by the integrator of that name (e.g. "Romberg"), or NaN where it doesn't converge
  public double integrate(double a, double b) {
    try {
      UnivariateRealIntegrator method = (UnivariateRealIntegrator) Class.forName(
        "org.apache.commons.math.analysis.integration."+integrator+"Integrator").getConstructor().newInstance();
      // At most 2^20 function values, so that a divergent integral gives up in well under a second
      method.setMaximalIterationCount(20);
      return method.integrate(function, a, b);
    }
    catch (Exception exc) { return Double.NaN; }
  }
}
