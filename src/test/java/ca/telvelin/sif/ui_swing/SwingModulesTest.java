/*
 * Builds each Swing module class from XML and reads the result back through the standard AWT and
 * Swing getters. It covers a frame with its regions, title and close operation, the border, grid
 * and grid-bag panels, a plain panel given a layout object, and a button and popup menu fed by
 * actions. The helpers build labels whose text is a region's initial, so one loop can check that
 * every region got the right component. Frames are already showing when build returns, so a
 * display is needed and each frame is disposed in finally.
 */
package ca.telvelin.sif.ui_swing;

import static ca.telvelin.sif.TestSupport.build;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.awt.GraphicsEnvironment;

import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JSeparator;

import org.junit.jupiter.api.Test;

public class SwingModulesTest {
	private static final String PKG = "ca.telvelin.sif.ui_swing.";

	/**
	 * The text goes unescaped into a single-quoted attribute.
	 */
	private static String label(String text) {
		return "<module classname='" + PKG + "Label'><property name='text' value='" + text + "'/></module>";
	}

	/**
	 * Wraps a label in a property named after the target region, so the container places it
	 * through that property.
	 */
	private static String region(String name, String text) {
		return "<property name='" + name + "'>" + label(text) + "</property>";
	}

	/** A label in each region, whose text is the first letter of the region's name. */
	private static final String ALL_REGIONS = region("north", "N") + region("south", "S") + region("east", "E")
			+ region("west", "W") + region("center", "C");

	/**
	 * Reads the region from the layout object, because BorderLayout, not the container, records
	 * which component sits in each region.
	 */
	private static String text(BorderLayout layout, String region) {
		return ((Label) layout.getLayoutComponent(region)).getText();
	}

	private static void assertAllRegions(BorderLayout layout) {
		// The region constants North, South, East, West and Center begin with the letters used in
		// ALL_REGIONS, so substring(0, 1) gives the expected label text.
		for (String r: new String[] {BorderLayout.NORTH, BorderLayout.SOUTH, BorderLayout.EAST, BorderLayout.WEST, BorderLayout.CENTER}) {
			assertEquals(r.substring(0, 1), text(layout, r));
		}
	}

	@Test
	public void frameIsBuiltPackedCentredAndShown() throws Exception {
		Frame frame = (Frame) build("<module alias='win' classname='" + PKG + "Frame'>"
				+ "<property name='title' value='Test window'/><property name='resizable' value='false'/>"
				+ "<property name='default_close_operation' value='DISPOSE_ON_CLOSE'/>"
				+ ALL_REGIONS + "</module>");
		try {
			assertTrue(frame.isShowing());
			assertEquals("win", frame.getName());
			assertEquals("Test window", frame.getTitle());
			assertFalse(frame.isResizable());
			assertEquals(JFrame.DISPOSE_ON_CLOSE, frame.getDefaultCloseOperation());
			assertAllRegions((BorderLayout) frame.getContentPane().getLayout());
			// Size equal to preferred size shows that the frame was packed before it was shown.
			assertEquals(frame.getPreferredSize(), frame.getSize());
			Point centre = GraphicsEnvironment.getLocalGraphicsEnvironment().getCenterPoint();
			Rectangle bounds = frame.getBounds();
			// One pixel of slack allows for rounding when an odd size is halved; a 301-pixel
			// width, for example, cannot be centred exactly.
			assertTrue(Math.abs(bounds.getCenterX() - centre.x) <= 1 && Math.abs(bounds.getCenterY() - centre.y) <= 1, bounds.toString());
		} finally {
			frame.dispose();
		}
	}

	@Test
	public void frameAddFillsCentreAndRefusesUnknownCloseOperation() throws Exception {
		// add names no region, and the test expects its component in CENTER.
		Frame frame = (Frame) build("<module classname='" + PKG + "Frame'>"
				+ "<property name='default_close_operation' value='EXIT_ON_CLOSE'/>" + region("add", "A") + "</module>");
		try {
			assertEquals("A", text((BorderLayout) frame.getContentPane().getLayout(), BorderLayout.CENTER));
			assertEquals(JFrame.EXIT_ON_CLOSE, frame.getDefaultCloseOperation());
		} finally {
			frame.dispose();
		}
		// HIDE_ON_CLOSE is refused even though EXIT_ON_CLOSE and DISPOSE_ON_CLOSE are accepted;
		// the IllegalArgumentException sits three causes deep under the builder's wrapping.
		RuntimeException e = assertThrows(RuntimeException.class, () -> build("<module classname='" + PKG + "Frame'>"
				+ "<property name='default_close_operation' value='HIDE_ON_CLOSE'/></module>"));
		assertInstanceOf(IllegalArgumentException.class, e.getCause().getCause().getCause());
	}

	@Test
	public void panelsLayOutTheirComponents() throws Exception {
		BorderLayoutPanel border = (BorderLayoutPanel) build("<module classname='" + PKG + "BorderLayoutPanel'>"
				+ ALL_REGIONS + "</module>");
		assertAllRegions((BorderLayout) border.getLayout());

		// rows, cols, hgap and vgap map one to one onto GridLayout.
		GridLayoutPanel grid = (GridLayoutPanel) build("<module classname='" + PKG + "GridLayoutPanel'>"
				+ "<property name='rows' value='2'/><property name='cols' value='3'/>"
				+ "<property name='hgap' value='4'/><property name='vgap' value='5'/></module>");
		GridLayout gridLayout = (GridLayout) grid.getLayout();
		assertEquals(2, gridLayout.getRows());
		assertEquals(3, gridLayout.getColumns());
		assertEquals(4, gridLayout.getHgap());
		assertEquals(5, gridLayout.getVgap());

		// GridBagComponent pairs one component with its constraints. Words such as north, both and
		// remainder become GridBagConstraints constants, and weighty 2 becomes 2.0.
		GridBagPanel bag = (GridBagPanel) build("<module classname='" + PKG + "GridBagPanel'><property name='add'>"
				+ "<module classname='" + PKG + "GridBagComponent'><property name='component'>" + label("G") + "</property>"
				+ "<property name='anchor' value='north'/><property name='fill' value='both'/>"
				+ "<property name='weightx' value='0.5'/><property name='weighty' value='2'/>"
				+ "<property name='gridwidth' value='remainder'/><property name='gridheight' value='3'/>"
				+ "</module></property></module>");
		// The constraints are read for the panel's only child, a Label, which shows that the
		// wrapper added its component and not itself.
		GridBagConstraints c = ((GridBagLayout) bag.getLayout()).getConstraints(bag.getComponent(0));
		assertEquals("G", ((Label) bag.getComponent(0)).getText());
		assertEquals(GridBagConstraints.NORTH, c.anchor);
		assertEquals(GridBagConstraints.BOTH, c.fill);
		assertEquals(0.5, c.weightx);
		assertEquals(2.0, c.weighty);
		assertEquals(GridBagConstraints.REMAINDER, c.gridwidth);
		assertEquals(3, c.gridheight);

		// Any class can be a module: the layout property receives a plain FlowLayout built from
		// its classname, and the alias becomes the panel's name.
		Panel panel = (Panel) build("<module alias='p' classname='" + PKG + "Panel'><property name='layout'>"
				+ "<module classname='java.awt.FlowLayout'/></property></module>");
		assertEquals("p", panel.getName());
		assertInstanceOf(FlowLayout.class, panel.getLayout());
	}

	@Test
	public void controlsTakeTextActionsAndMenuItems() throws Exception {
		// action comes before text, so the button's final text Press shows that the later property
		// overrides the name the action supplied. The mnemonic letter O is stored as the key code
		// VK_O.
		Button button = (Button) build("<module classname='" + PKG + "Button'><property name='action'>"
				+ "<module classname='" + PKG + "Action'><property name='name' value='Open'/><property name='mnemonic' value='O'/>"
				+ "</module></property><property name='text' value='Press'/>"
				+ "<property name='drop_target'><module classname='java.awt.dnd.DropTarget'/></property></module>");
		Action action = (Action) button.getAction();
		assertEquals("Open", action.getValue(javax.swing.Action.NAME));
		assertEquals(KeyEvent.VK_O, action.getValue(javax.swing.Action.MNEMONIC_KEY));
		assertEquals("Press", button.getText());
		// The DropTarget is built with no component; after it is attached, it reports the button
		// as its component.
		assertSame(button, button.getDropTarget().getComponent());

		// Each add_ property appends one item in document order, so the action, separator and menu
		// item give three children.
		PopupMenu menu = (PopupMenu) build("<module classname='" + PKG + "PopupMenu'>"
				+ "<property name='add_action'><module classname='" + PKG + "Action'><property name='name' value='First'/></module></property>"
				+ "<property name='add_separator' value=''/>"
				+ "<property name='add_menu_item'><module classname='javax.swing.JMenuItem'/></property></module>");
		assertEquals(3, menu.getComponentCount());
		assertEquals("First", ((JMenuItem) menu.getComponent(0)).getText());
		assertInstanceOf(JSeparator.class, menu.getComponent(1));
		assertInstanceOf(JMenuItem.class, menu.getComponent(2));
	}
}
