// Stand-in for the runtime's parsed text field: a text field holding a function of x, evaluated by exp4j.
package org.colos.ejs.library.control;

import javax.swing.JTextField;

import net.objecthunter.exp4j.Expression;
import net.objecthunter.exp4j.ExpressionBuilder;

public class FunctionField extends JTextField
{
  private Expression expression;

  public FunctionField(int columns) { super(columns); }

  // Shows and uses the given function of x; false, with nothing changed, where it doesn't parse
  public boolean setExpression(String text) {
    try { expression = new ExpressionBuilder(text).variable("x").build(); }
    catch (RuntimeException exc) { return false; }
    if (!text.equals(getText())) setText(text);
    return true;
  }

  public double evaluate(double x) {
    try { return expression.setVariable("x", x).evaluate(); }
    catch (RuntimeException exc) { return Double.NaN; }
  }
}
