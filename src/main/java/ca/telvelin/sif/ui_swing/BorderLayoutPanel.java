/*
 * Makes a JPanel with a BorderLayout set in the constructor, so each optional property setter puts
 * one child into its named region. The panel has no other layout logic.
 */
package ca.telvelin.sif.ui_swing;

import ca.telvelin.sif.core.SifPropertyDef;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.JPanel;

public class BorderLayoutPanel extends JPanel {
	private static final long serialVersionUID = 1L;

	public BorderLayoutPanel() {
		setLayout(new BorderLayout());
	}
	
	@SifPropertyDef(name = "north", isMandatory = false)
	public void setNorth(Component comp) {
		// BorderLayout tracks one component per region, so a second call for the same region
		// replaces the first in the layout. The earlier component stays a child of the panel but
		// is no longer laid out.
		super.add(comp, BorderLayout.NORTH);
	}

	@SifPropertyDef(name = "south", isMandatory = false)
	public void setSouth(Component comp) {
		super.add(comp, BorderLayout.SOUTH);
	}

	@SifPropertyDef(name = "east", isMandatory = false)
	public void setEast(Component comp) {
		super.add(comp, BorderLayout.EAST);
	}

	@SifPropertyDef(name = "west", isMandatory = false)
	public void setWest(Component comp) {
		super.add(comp, BorderLayout.WEST);
	}

	@SifPropertyDef(name = "center", isMandatory = false)
	public void setCenter(Component comp) {
		super.add(comp, BorderLayout.CENTER);
	}
}
