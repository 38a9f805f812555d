/*
 * Checks the computations under the jobs directly on a freshly started program: velocity and head
 * around wells, tracking into a well and step autoscaling, point-in-polygon, particle spacing
 * along a polyline, and contouring on a small mesh.
 */
import static org.junit.Assert.*;

import java.awt.Point;
import java.util.Vector;

import org.junit.Before;
import org.junit.Test;

/** The rules the jobs rest on: flow, tracking, polygon, polyline and contouring. */
public class RulesTest
{
	Particle2 p;

	@Before
	public void start() throws Exception
	{
		p = Program.start();
	}

	@Test
	public void wellsAddToTheRegionalFlow() throws Exception
	{
		p.aquifer_listener.reg_flow_vel = 5;
		p.wells.add(new Well(300.0, 225.0, 20000.0, p.plot.sizey));
		p.compute_velocity(350, 225, false);
		// Fifty units right of an extraction well with Q 20000 the expected x velocity is (5 -
		// 20000 / (2π·10·50)) / 0.35 = (5 - 6.37) / 0.35 ≈ -3.9: the well's pull outweighs the
		// regional flow.
		assertEquals((5 - 20000 / (2 * Math.PI * 10 * 50)) / 0.35, Particle2.vX, 1e-9);
		assertEquals(0, Particle2.vY, 1e-9);
		// At (300,275) the y velocity is negative, toward the well at y 225, and head rises away
		// from the well; turning Q into injection reverses both.
		p.compute_velocity(300, 275, false);
		assertTrue(Particle2.vY < 0);
		assertTrue(p.compute_head(310, 225, false) < p.compute_head(400, 225, false));
		((Well) p.wells.get(0)).Q = -20000;
		p.compute_velocity(300, 275, false);
		assertTrue(Particle2.vY > 0);
		assertTrue(p.compute_head(310, 225, false) > p.compute_head(400, 225, false));
	}

	double track(Part part, double ts, int steps) throws Exception
	{
		p.parts.add(part);
		TrackOptListener.ts_length = ts;
		TrackOptListener.num_ts = steps;
		Program.press(p.track_but);
		return ((Point_2D) part.path.lastElement()).getwX();
	}

	@Test
	public void particleStopsAtAnExtractionWell() throws Exception
	{
		p.wells.add(new Well(325.0, 225.0, 20000.0, p.plot.sizey));
		Part part = new Part(268.0, 325.0, p.plot.sizey);
		track(part, 1, 3000);
		Point_2D end = (Point_2D) part.path.lastElement();
		// Tracking ends short of 3000 steps, with the last point within reached_dist pixels of the
		// well.
		assertTrue(part.path.size() < 3000);
		assertEquals(325, end.getsX(), p.plot.reached_dist);
		assertEquals(225, end.getsY(), p.plot.reached_dist);
	}

	@Test
	public void autoscaleSplitsLongSteps() throws Exception
	{
		p.wells.add(new Well(325.0, 225.0, -20000.0, p.plot.sizey));
		// radial flow from the well: r dr/dt = Q/(2 pi b n), so r goes from 20 to 47.1 in one time unit
		assertEquals(372.1, track(new Part(345.0, 225.0, p.plot.sizey), 1, 1), 1);
		TrackOptListener.auto_ts = false;
		// Without autoscale one step uses the speed at r 20 for the whole unit, 20000 /
		// (2π·10·20·0.35) ≈ 45.5, overshooting to about 390.5.
		assertEquals(345 + 20000 / (2 * Math.PI * 10 * 20 * 0.35), track(new Part(345.0, 225.0, p.plot.sizey), 1, 1), 1e-9);
	}

	@Test
	public void polygonContainsOnlyWhatLiesInside()
	{
		int[][] corners = {{100, 100}, {300, 100}, {300, 300}, {200, 150}, {100, 300}};
		for (int[] c : corners)
			p.plot.polygon.vertices.addElement(new Point(c[0], c[1]));
		// The outline is concave, with a notch reaching up to (200,150); (200,200) in the notch
		// counts as outside, as do points left of and below the outline.
		assertTrue(p.plot.polygon.contains(150, 300));
		assertTrue(p.plot.polygon.contains(280, 200));
		assertFalse(p.plot.polygon.contains(200, 200));
		assertFalse(p.plot.polygon.contains(50, 300));
		assertFalse(p.plot.polygon.contains(150, 400));
	}

	@Test
	public void polylineSpacesParticlesAlongEachSegment()
	{
		// Each 25-pixel segment is split into two equal steps, and the shared corner (25,100)
		// appears once.
		PartLine line = new PartLine(0, 100);
		line.add_partline_pt(25, 100);
		Vector parts = new Vector();
		line.end_partline(25, 125, parts);
		int[][] at = {{0, 100}, {12, 100}, {25, 100}, {25, 112}, {25, 125}};
		assertEquals(at.length, parts.size());
		for (int i = 0; i < at.length; i++) {
			assertEquals(at[i][0], ((Part) parts.get(i)).location.getsX());
			assertEquals(at[i][1], ((Part) parts.get(i)).location.getsY());
		}
	}

	@Test
	public void contoursOfALinearFieldAreStraight()
	{
		// phi equals x on a 3 by 2 grid, so levels 5 and 15 are vertical lines at x 5 and 15, each
		// crossing two of the four triangles: four segments, 10 + 10 = 20 long in all.
		double[][] phi = {{0, 10, 20}, {0, 10, 20}};
		int[][][] xy = {{{0, 0}, {10, 0}, {20, 0}}, {{0, 10}, {10, 10}, {20, 10}}};
		Mesh mesh = new Mesh(20, 10, 2, 1, phi, xy);
		// Nodes are numbered row by row, 0 to 2 on the first row and 3 to 5 on the second, and
		// each cell is split into two triangles.
		int[][] nodes = {{0, 3, 4}, {0, 4, 1}, {1, 4, 5}, {1, 5, 2}};
		for (int t = 0; t < 4; t++)
			assertArrayEquals(nodes[t], ((Triangle) mesh.triangles.get(t)).getNodeIds());
		Contour contour = new Contour(mesh);
		contour.makeContours(new double[] {15, 5});
		assertEquals(4, contour.contourPrimitives.size());
		int length = 0;
		for (Object o : contour.contourPrimitives) {
			Line l = (Line) o;
			assertEquals(l.x1, l.x2);
			assertTrue(l.x1 == 5 || l.x1 == 15);
			length += Math.abs(l.y2 - l.y1);
		}
		assertEquals(20, length);
	}
}
