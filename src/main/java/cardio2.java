/*
 * Animates a cardioid construction in a double-buffered AWT panel. A background thread repaints
 * every DT milliseconds. Each paint erases the previous frame's shapes by redrawing them in white,
 * draws the current ones, then shifts t by -dt and computes the next positions. Buttons and text
 * fields feed actionPerformed, which sets the step size, its sign and the thread's delay. Sizes
 * are recomputed whenever the panel is resized, all derived from its smaller side.
 */
import java.awt.Button;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JFrame;

public class cardio2
extends Panel
implements Runnable, ActionListener
{
	static final long serialVersionUID = 220915L;
	/**
	 * Coordinates are in pixels; fields ending in 1 hold the previous frame's positions so that
	 * paint can erase them.
	 */
	int xymax, xy0, r, rx2, rx4, xy0m2r, xy0m3r, DT, xP, yP, xMp, yMp,
		xy0mr, xy0pr, xM, yM, xM1, yM1, xP1, yP1, xMp1, yMp1,
		xC, yC, xC1, yC1;
	double t, dt, adt;
	static Thread trace;
	boolean btrace = true;
	TextField TFadt, TFDT;
	Button recule, avance, stop, tr;
	static Image img;
	static Graphics g;
	int gw, gh;
	int epPoint = 5;
	
	public cardio2() {
		this.setFont(new Font("SansSerif", Font.PLAIN, 10));
		this.setBackground(Color.WHITE);
		t = 0.0;
		adt = 0.1;
		dt = 0.1;
		DT = 100;
		//ajout des bouttons
		this.add( recule = new Button("<<"));
		recule.addActionListener(this);
		this.add( avance = new Button(">>"));
		avance.addActionListener(this);
		this.add( stop = new Button("Stop"));
		stop.addActionListener(this);
		this.add( tr = new Button("Trace"));
		tr.addActionListener(this);
		this.add(new Label("dt ="));
		this.add(TFadt = new TextField("" + dt, 10));
		this.add(TFDT = new TextField("" + DT, 10));
		this.add(new Label("ms"));
		// trace is static and run loops only while it is the current thread, so creating another
		// instance ends this instance's loop.
		trace = new Thread(this);
		trace.start();
    }
    
    
	// Runs the thread trace :
	public void run() {
		Thread thisThread = Thread.currentThread();
		while (thisThread == trace){
			repaint();
			try { Thread.sleep(DT); } catch (InterruptedException e) {}
		}
	}
	
	/**
	 * Skips the default background clear, since paint copies the whole offscreen image each frame
	 * anyway.
	 */
	public void update(Graphics g) { paint(g); }
	
	
	public void paint(Graphics pg)
	{
		if (img == null ||  gw != getSize().width || gh != getSize().height)
	    {
	      gw = getSize().width;
	      gh = getSize().height;
	      img = createImage(gw, gh);
	      g = img.getGraphics();
	      xymax = getSize().height;
		  xy0 = getSize().width;
		  // For a 400x420 panel, xymax becomes 400, xy0 200, r 50, rx2 100 and rx4 200, so the
		  // large circle drawn around P has radius 2r.
		  xymax = xymax>xy0 ? xy0 : xymax;
		  xy0 = xymax/2;
		  r = xymax/8;
		  rx2 = xymax/4;
	      rx4 = xy0;
	      xy0mr = xy0-r;
	      xy0pr = xy0+r;
	      xy0m2r = xy0-rx2;
	      xy0m3r = xy0-rx2-r;
	      xP = xy0mr;
	      yP = xy0;
	      xM = xy0pr;
	      yM = xy0;
	      xMp = xy0m3r;
	      yMp = xy0;
	      xC = xy0+rx2;
	      yC = xy0+rx2;
	      
	      g.setColor(Color.WHITE);
	      g.fillRect(0,0,gw,gh);
	    }
		 
		// Erase pass: the last frame's shapes are redrawn in white. When btrace is true, the M and
		// Mp dots are not erased and leave their paths on screen.
		g.setColor(Color.WHITE);
		g.drawOval(xy0mr+xC1, xy0mr+yC1, rx2, rx2);
		g.drawLine(xM1, yM1, xMp1, yMp1);
		g.drawOval(xP1-rx2, yP1-rx2, rx4, rx4);
		g.fillRect(xP1-2,yP1-2,epPoint,epPoint);
		if(!btrace){
			g.fillRect(xM1-2,yM1-2,epPoint,epPoint);
			g.fillRect(xMp1-2,yMp1-2,epPoint,epPoint);
		}
			
		g.setColor(Color.RED);
		//axes
		g.drawLine(0, xy0, xymax, xy0);//horizontale
		g.drawLine(xy0, 0, xy0, xymax);//verticale
		
		g.setColor(Color.YELLOW);
		g.drawOval(xy0mr+xC, xy0mr+yC, rx2, rx2);
		//les cercles
		g.setColor(Color.BLACK);
		g.drawOval(xy0mr, xy0mr, rx2, rx2);
		g.drawLine(xM, yM, xMp, yMp);
		g.drawOval(xP-rx2, yP-rx2, rx4, rx4);
		//points
		g.setColor(Color.BLUE);
		g.fillRect(xP-2,yP-2,epPoint,epPoint);
		g.fillRect(xy0pr-2,xy0-2,epPoint,epPoint);
		g.fillRect(xM-2,yM-2,epPoint,epPoint);
		g.fillRect(xMp-2,yMp-2,epPoint,epPoint);
		
		pg.drawImage(img, 0, 0, this);
		
		// A positive dt moves t backwards; the positions computed below appear on the next
		// repaint.
		t -= dt;
		//memorisation 
		xP1 = xP; 
		yP1 = yP;
		xM1 = xM; 
		yM1 = yM;
		xC1 = xC; 
		yC1 = yC;
		xMp1 = xMp; 
		yMp1 = yMp;
		
		//calcul des nouvelles coordonnes
		xC = (int) (rx2 * Math.cos(t));//centre circonf
		yC = (int) (rx2 * Math.sin(t));//centre circonf
		// M is the cardioid point at angle t and Mp the point at t+π. Their midpoint P sits about
		// r·(cos 2t, sin 2t) before xy0, and M and Mp both lie 2r from P, so the circle drawn
		// around P passes through both.
		xM = (int) (r * (2.d*Math.cos(t) - Math.cos(2.d*t))) + xy0;
		yM = (int) (r * (2.d*Math.sin(t) - Math.sin(2.d*t))) + xy0;
		xMp = (int) (r * (-2.d*Math.cos(t) - Math.cos(2.d*t))) + xy0;
		yMp = (int) (r * (-2.d*Math.sin(t) - Math.sin(2.d*t))) + xy0;
		xP = (xM+xMp)/2;
		yP = (yM + yMp)/2;
	}
	
	
	public void actionPerformed(ActionEvent evt){
		// Both fields are parsed on every click, so a non-numeric entry throws before the source
		// check and that click changes nothing. Signs are dropped, and the clicked button only
		// sets the sign of dt.
		adt = Math.abs(Double.parseDouble(TFadt.getText()));
		DT = Math.abs(Integer.parseInt(TFDT.getText()));
		if (evt.getSource() == this.recule) dt = adt;
		else if (evt.getSource() == this.avance) dt = -adt;
		else if (evt.getSource() == this.stop) dt = 0.d;
		else if (evt.getSource() == this.tr) btrace = !btrace;
	}
	
	public static void main(String[] args) {
	    cardio2 lcardio = new cardio2();
	    JFrame frame = new JFrame("cardio2");
	    frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
	    frame.add(lcardio);
	    frame.setSize(500, 500);
	    frame.setVisible(true);
	  }
}
