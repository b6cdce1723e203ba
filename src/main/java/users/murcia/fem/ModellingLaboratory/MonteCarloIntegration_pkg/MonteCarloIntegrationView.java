/*
 * Builds the Swing window of the Monte Carlo integration program and links each control to the
 * model. Every component is registered by name with the EjsControl base, which is how update(),
 * the tests and the simulation find fields, labels and the main window. A control's listener first
 * writes its value into a public field of the model. Then act() runs the model's matching action
 * method and the simulation's update, whose last step calls update() here to copy the model's
 * values back into the fields, checkboxes and plot range. A text that does not parse turns its
 * field red and changes nothing in the model.
 */
package users.murcia.fem.ModellingLaboratory.MonteCarloIntegration_pkg;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.GridLayout;
import java.text.ParsePosition;
import java.util.function.Consumer;
import java.util.function.DoubleConsumer;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.colos.ejs.library.View;
import org.colos.ejs.library.control.EjsControl;
import org.colos.ejs.library.control.FunctionField;
import org.opensourcephysics.drawing2d.ElementTrail;
import org.opensourcephysics.drawing2d.PlottingPanel2D;

/**
 * Keeps no values of its own beyond the components: the model's public fields are the one store,
 * written by the listeners and read back in update().
 */
class MonteCarloIntegrationView extends EjsControl implements View
{
  private final MonteCarloIntegrationSimulation _simulation;
  private final MonteCarloIntegration _model;
  public final PlottingPanel2D plottingPanel;
  /**
   * Drawn as separate dots, one per sampled point, while functionTrail below is drawn as a joined
   * curve.
   */
  public final ElementTrail pointsTrace = new ElementTrail(false);
  public final ElementTrail functionTrail = new ElementTrail(true);
  public final FunctionField userFunction;
  private final JCheckBox autoScaleCheckBox, showPointsCheckBox;

  // With the window name "plottingFrame" the main window is a panel, which the caller places
  public MonteCarloIntegrationView(MonteCarloIntegrationSimulation _sim, String _replaceName, Frame _replaceOwnerFrame) {
    _simulation = _sim;
    // The simulation must already hold its model, because the lambdas and the applet check below
    // dereference _model.
    _model = (MonteCarloIntegration) _sim.getModel();
    JPanel contents = new JPanel(new BorderLayout());
    // When the caller replaces the main window, no JFrame is made and the bare contents panel is
    // registered under "plottingFrame", so getComponent("plottingFrame") gives that panel for the
    // caller to place.
    JFrame plottingFrame = "plottingFrame".equals(_replaceName) ? null : new JFrame();
    if (plottingFrame==null) addElement("plottingFrame", contents);
    else addElement("plottingFrame", plottingFrame).setContentPane(contents);
    // Added without a constraint, the plot goes to the BorderLayout centre and takes all the room
    // the bottom panel leaves.
    plottingPanel = add("plottingPanel", contents, new PlottingPanel2D());
    plottingPanel.addElement(pointsTrace);
    plottingPanel.addElement(functionTrail);
    // One column with as many equal rows as panels added: the scale, function, Monte Carlo and
    // results rows.
    JPanel bottomPanel = addElement("bottomPanel", new JPanel(new GridLayout(0,1)));
    // Registered with addElement rather than add, so it has to be placed by hand, at the south
    // edge.
    contents.add(bottomPanel, BorderLayout.SOUTH);

    JPanel scalesPanel = panel("scalesPanel", bottomPanel);
    // Each range call makes xminPanel, xminLabel and xminField; update() finds the field by that
    // Field suffix.
    range("xmin", scalesPanel, value -> _model.xmin = value, _model::_method_for_xminField_action);
    range("xmax", scalesPanel, value -> _model.xmax = value, _model::_method_for_xmaxField_action);
    range("ymin", scalesPanel, value -> _model.ymin = value, _model::_method_for_yminField_action);
    range("ymax", scalesPanel, value -> _model.ymax = value, _model::_method_for_ymaxField_action);
    autoScaleCheckBox = checkBox("autoScaleCheckBox", scalesPanel, value -> _model.autoScaleY = value, _model::_method_for_autoScaleCheckBox_action);

    JPanel functionControlPanel = panel("functionControlPanel", bottomPanel);
    JPanel functionPanel = panel("functionPanel", functionControlPanel);
    add("functionLabel", functionPanel, new JLabel());
    userFunction = add("userFunction", functionPanel, new FunctionField(12));
    userFunction.addActionListener(event -> {
      // The field's own text is parsed, so setExpression leaves it as typed; only when it parses
      // do the model's text and action change.
      if (mark(userFunction, userFunction.setExpression(userFunction.getText()))) {
        _model.functionString = userFunction.getText();
        act(_model::_method_for_userFunction_action);
      }
    });
    button("resetButton", functionControlPanel, _model::_method_for_resetButton_action);

    JPanel monteCarloPanel = panel("monteCarloPanel", bottomPanel);
    button("monteCarloButton", monteCarloPanel, _model::_method_for_monteCarloButton_action);
    JPanel nPointsPanel = panel("nPointsPanel", monteCarloPanel);
    add("usingLabel", nPointsPanel, new JLabel());
    // The cast truncates toward zero: 1000.9 stores 1000 points and -0.5 stores 0.
    field("nPointsField", nPointsPanel, value -> _model.monteCarloPoints = (int) value, _model::_method_for_nPointsField_action);
    add("nPointsLabel", nPointsPanel, new JLabel());
    button("clearButton", monteCarloPanel, _model::_method_for_clearButton_action);
    showPointsCheckBox = checkBox("showPointsCheckBox", monteCarloPanel, value -> _model.displayPoints = value, _model::_method_for_showPointsCheckBox_action);

    JPanel resultsPanel = panel("resultsPanel", bottomPanel);
    add("resultsLabel", resultsPanel, new JLabel());
    JPanel numbersPanel = panel("numbersPanel", resultsPanel);
    JPanel mcResultPanel = panel("mcResultPanel", numbersPanel);
    add("mcResultLabel", mcResultPanel, new JLabel());
    add("mcResultField", mcResultPanel, new JTextField(12)).setEditable(false);
    JPanel computedResultPanel = panel("computedResultPanel", numbersPanel);
    add("computedResultLabel", computedResultPanel, new JLabel());
    add("computedResultField", computedResultPanel, new JTextField(12)).setEditable(false);

    // Only a frame of its own is packed and shown; closing it ends the whole JVM through
    // EXIT_ON_CLOSE.
    if (plottingFrame!=null && !_model._isApplet()) {
      plottingFrame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
      plottingFrame.pack();
      showWindow(plottingFrame);
    }
  }

  // Copies the model's values into the view
  public void update() {
    // Each number goes through its element's DecimalFormat, the same one field() parses with, so a
    // shown value parses back to itself as that format rounds it.
    show("xminField", _model.xmin);
    show("xmaxField", _model.xmax);
    show("yminField", _model.ymin);
    show("ymaxField", _model.ymax);
    show("nPointsField", _model.monteCarloPoints);
    show("mcResultField", _model.monteCarloIntegral);
    show("computedResultField", _model.computedIntegral);
    autoScaleCheckBox.setSelected(_model.autoScaleY);
    showPointsCheckBox.setSelected(_model.displayPoints);
    // A function string that fails to parse leaves the field's text as it was and marks it red.
    mark(userFunction, userFunction.setExpression(_model.functionString));
    // The plot's preferred range follows the model on each update, so the range fields and
    // autoscale both change it.
    plottingPanel.setPreferredMinMax(_model.xmin, _model.xmax, _model.ymin, _model.ymax);
    plottingPanel.repaint();
  }

  private void show(String name, double value) {
    JTextField field = (JTextField) getComponent(name);
    field.setText(getElement(name).getFormat().format(value));
    // A freshly formatted number always parses, so red left by an earlier bad entry is cleared.
    mark(field, true);
  }

  // Marks in red a field whose text doesn't parse
  private boolean mark(JTextField field, boolean parses) {
    field.setBackground(parses ? Color.WHITE : Color.RED);
    return parses;
  }

  // A user's action, then the simulation's update
  private void act(Runnable action) {
    // The action runs before the update, so the model's update and the view both see the changed
    // state.
    action.run();
    _simulation.update();
  }

  private <T extends Component> T add(String name, Container parent, T component) {
    parent.add(component);
    return addElement(name, component);
  }

  private JPanel panel(String name, Container parent) { return add(name, parent, new JPanel()); }

  private void button(String name, Container parent, Runnable action) {
    add(name, parent, new JButton()).addActionListener(event -> act(action));
  }

  // A number field: Enter stores its value, where it parses in the field's format, and runs its action
  private void field(String name, Container parent, DoubleConsumer store, Runnable action) {
    JTextField field = add(name, parent, new JTextField(5));
    field.addActionListener(event -> {
      String text = field.getText().trim();
      ParsePosition position = new ParsePosition(0);
      // With a ParsePosition, parse returns null instead of throwing, and the index tells how much
      // text was read.
      Number value = getElement(name).getFormat().parse(text, position);
      // Accepted only if every character was consumed: "12abc" stops at index 2 of 5 and is marked
      // red, and empty text gives null.
      if (mark(field, value!=null && position.getIndex()==text.length())) {
        store.accept(value.doubleValue());
        act(action);
      }
    });
  }

  // A panel with a label and a number field, for one end of the plot's range
  private void range(String name, Container parent, DoubleConsumer store, Runnable action) {
    JPanel panel = panel(name+"Panel", parent);
    add(name+"Label", panel, new JLabel());
    field(name+"Field", panel, store, action);
  }

  private JCheckBox checkBox(String name, Container parent, Consumer<Boolean> store, Runnable action) {
    JCheckBox checkBox = add(name, parent, new JCheckBox());
    checkBox.addActionListener(event -> {
      // The click has already toggled the box when the listener runs, so isSelected gives the new
      // state.
      store.accept(checkBox.isSelected());
      act(action);
    });
    return checkBox;
  }
}
