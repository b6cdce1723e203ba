// Stand-in for the runtime's plotting panel, a renderer that is not rebuilt: it draws its trails in a
// fixed scale, with the axes' titles.
package org.opensourcephysics.drawing2d;

import java.awt.Color;
import java.awt.Graphics;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;

public class PlottingPanel2D extends JPanel
{
  static private final int MARGIN = 30;
  private final List<ElementTrail> trails = new ArrayList<ElementTrail>();
  private String titleX = "", titleY = "";
  private double[] minMax = { -1, 1, -1, 1 };

  public PlottingPanel2D() { setBackground(Color.WHITE); }

  public void addElement(ElementTrail trail) { trails.add(trail); }

  public void setTitleX(String title) { titleX = title; }

  public void setTitleY(String title) { titleY = title; }

  public void setPreferredMinMax(double xmin, double xmax, double ymin, double ymax) {
    minMax = new double[] { xmin, xmax, ymin, ymax };
  }

  public double[] getPreferredMinMax() { return minMax.clone(); }

  int xToPixel(double x) { return MARGIN+(int) Math.round((x-minMax[0])/(minMax[1]-minMax[0])*(getWidth()-2*MARGIN)); }

  int yToPixel(double y) { return getHeight()-MARGIN-(int) Math.round((y-minMax[2])/(minMax[3]-minMax[2])*(getHeight()-2*MARGIN)); }

  @Override
  protected void paintComponent(Graphics g) {
    super.paintComponent(g);
    g.setColor(Color.GRAY);
    g.drawRect(MARGIN, MARGIN, getWidth()-2*MARGIN, getHeight()-2*MARGIN);
    if (minMax[2]<0 && minMax[3]>0) g.drawLine(MARGIN, yToPixel(0), getWidth()-MARGIN, yToPixel(0));
    if (minMax[0]<0 && minMax[1]>0) g.drawLine(xToPixel(0), MARGIN, xToPixel(0), getHeight()-MARGIN);
    g.setColor(Color.BLACK);
    g.drawString(titleX, getWidth()/2, getHeight()-5);
    g.drawString(titleY, 2, getHeight()/2);
    for (ElementTrail trail : trails) trail.draw(this, g);
  }
}
