/*
 * Makes a JPanel with a GridBagLayout that takes GridBagComponent holders and adds each wrapped
 * component with that holder's constraints.
 */
package ca.telvelin.sif.ui_swing;

import ca.telvelin.sif.core.SifPropertyDef;

import java.awt.GridBagLayout;

import javax.swing.JPanel;

public class GridBagPanel extends JPanel {
	private static final long serialVersionUID = 1L;

	public GridBagPanel() {
		setLayout(new GridBagLayout());
	}
	
	@SifPropertyDef(name = "add", isMandatory = false)
	public void add(GridBagComponent gbc) {
		add(gbc.getComponent(), gbc.getConstraint());
	}
}
