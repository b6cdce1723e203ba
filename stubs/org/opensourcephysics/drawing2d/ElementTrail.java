// Stand-in for the runtime's trail and trace elements, part of a renderer that is not rebuilt: a list of
// points, drawn joined (a trail) or one by one (a trace) in the edge colour each had when it was added.
package org.opensourcephysics.drawing2d;

import java.awt.Color;
import java.awt.Graphics;
import java.util.ArrayList;
import java.util.List;

public class ElementTrail
{
  private final boolean joined;
  private final Style style = new Style();
  private final List<double[]> points = new ArrayList<double[]>();
  private final List<Color> colors = new ArrayList<Color>();

  public ElementTrail(boolean joined) { this.joined = joined; }

  public Style getStyle() { return style; }

  public synchronized void clear() {
    points.clear();
    colors.clear();
  }

  public synchronized void addPoint(double x, double y) {
    points.add(new double[] { x, y });
    colors.add(style.edgeColor);
  }

  public synchronized int getNumberOfPoints() { return points.size(); }

  public synchronized double[] getPoint(int index) { return points.get(index).clone(); }

  synchronized void draw(PlottingPanel2D panel, Graphics g) {
    for (int i = 0; i<points.size(); i++) {
      double[] point = points.get(i);
      int x = panel.xToPixel(point[0]), y = panel.yToPixel(point[1]);
      g.setColor(colors.get(i));
      if (!joined) g.fillRect(x-1, y-1, 2, 2);
      else if (i>0 && !Double.isNaN(point[1]) && !Double.isNaN(points.get(i-1)[1]))
        g.drawLine(panel.xToPixel(points.get(i-1)[0]), panel.yToPixel(points.get(i-1)[1]), x, y);
    }
  }

  static public class Style
  {
    private Color edgeColor = Color.BLACK;

    public void setEdgeColor(Color color) { edgeColor = color; }
  }
}
