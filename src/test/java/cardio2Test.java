/*
 * Drives the cardio2 window under JUnit: each test opens it through main, most then end its
 * animation thread so that every direct paint call is one step. The tests check the panel's fields
 * and the shared static image. Buttons are pressed by dispatching action events synchronously,
 * each followed by one paint.
 */
import static org.junit.Assert.*;

import java.awt.Button;
import java.awt.Color;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.image.BufferedImage;

import javax.swing.JFrame;

import org.junit.After;
import org.junit.Test;

public class cardio2Test
{
	// opens the window as main does and returns its panel
	static cardio2 open() {
		cardio2.main(new String[0]);
		for (Frame f : Frame.getFrames())
			if (f.isShowing() && "cardio2".equals(f.getTitle()))
				return (cardio2) ((JFrame) f).getContentPane().getComponent(0);
		return null;
	}
	
	// ends the panel's thread, so that each paint is one step
	static cardio2 stopped() throws Exception {
		cardio2 p = open();
		cardio2.trace = null;
		// The sleep lets the running thread see the cleared trace and end; the empty invokeAndWait
		// then waits for already queued events to run.
		Thread.sleep(300);
		EventQueue.invokeAndWait(() -> {});
		return p;
	}
	
	// presses the button, then one step
	static void press(cardio2 p, Button b) {
		b.dispatchEvent(new ActionEvent(b, ActionEvent.ACTION_PERFORMED, ""));
		p.paint(p.getGraphics());
	}
	
	// blue pixels of the point's square at (x, y)
	static int blue(int x, int y) {
		int n = 0;
		for (int i = -2; i <= 2; i++)
			for (int j = -2; j <= 2; j++)
				if (((BufferedImage) cardio2.img).getRGB(x+i, y+j) == Color.BLUE.getRGB()) n++;
		return n;
	}
	
	@After
	public void close() {
		for (Frame f : Frame.getFrames()) f.dispose();
	}
	
	@Test
	public void start() throws Exception {
		cardio2 p = open();
		assertNotNull(p);
		Thread.sleep(500);
		double t = p.t;
		Thread.sleep(500);
		// While the thread runs, t must fall by more than 0.2 in half a second.
		assertTrue(p.t < t - 0.2);
	}
	
	@Test
	public void drawing() throws Exception {
		cardio2 p = stopped();
		p.paint(p.getGraphics());
		BufferedImage img = (BufferedImage) cardio2.img;
		assertEquals(Color.RED.getRGB(), img.getRGB(1, p.xy0));
		assertEquals(Color.RED.getRGB(), img.getRGB(p.xy0, 1));
		// At t = 0 the formula below gives (xy0 + r, xy0), so this pixel must be blue.
		assertEquals(Color.BLUE.getRGB(), img.getRGB(p.xy0 + p.r, p.xy0));
		double t = p.t;
		assertEquals(p.xy0 + p.r * (2*Math.cos(t) - Math.cos(2*t)), p.xM, 1);
		assertEquals(p.xy0 + p.r * (2*Math.sin(t) - Math.sin(2*t)), p.yM, 1);
		assertEquals((p.xM + p.xMp) / 2.0, p.xP, 1);
		assertEquals((p.yM + p.yMp) / 2.0, p.yP, 1);
	}
	
	@Test
	public void buttons() throws Exception {
		cardio2 p = stopped();
		double t = p.t;
		press(p, p.recule);
		// Each press moves t by exactly 0.1; stop leaves it unchanged.
		assertEquals(t - 0.1, p.t, 1e-9);
		press(p, p.avance);
		assertEquals(t, p.t, 1e-9);
		press(p, p.stop);
		assertEquals(t, p.t, 1e-9);
	}
	
	@Test
	public void trace() throws Exception {
		cardio2 p = stopped();
		p.t = Math.PI;
		p.paint(p.getGraphics());
		int x = p.xM, y = p.yM;
		p.paint(p.getGraphics());
		p.paint(p.getGraphics());
		assertTrue(blue(x, y) > 0);
		// Before this press, M's square keeps blue pixels two steps later; after it, none are
		// expected.
		press(p, p.tr);
		x = p.xM; y = p.yM;
		p.paint(p.getGraphics());
		p.paint(p.getGraphics());
		assertEquals(0, blue(x, y));
	}
	
	@Test
	public void fields() throws Exception {
		cardio2 p = stopped();
		double t = p.t;
		p.TFadt.setText("-0.5");
		p.TFDT.setText("-50");
		press(p, p.avance);
		// The signs are dropped: "-0.5" gives a step of +0.5 and "-50" gives DT 50.
		assertEquals(t + 0.5, p.t, 1e-9);
		assertEquals(50, p.DT);
	}
}
