/*
 * Pairs one JComponent with its own GridBagConstraints, filled in property by property, for
 * GridBagPanel.add to read. Anchor and fill take constant names that are resolved by reflection
 * against GridBagConstraints. Gridwidth and gridheight take either a number or such a name.
 */
package ca.telvelin.sif.ui_swing;

import ca.telvelin.sif.core.SifPropertyDef;

import java.awt.GridBagConstraints;

import javax.swing.JComponent;

public class GridBagComponent {
	private JComponent _component;
	/**
	 * Starts with the GridBagConstraints defaults; any property that is never set keeps its
	 * default.
	 */
	private final GridBagConstraints _constraint = new GridBagConstraints();
	
	@SifPropertyDef(name = "component")
	public void setComponent(JComponent component) {
		this._component = component;
	}
	
	@SifPropertyDef(name = "anchor", isMandatory = false)
	public void setAnchor(String name) {
		// For example "northwest" is upper-cased to NORTHWEST and resolved to that field's value.
		// An unknown name throws RuntimeException from SwingUtil.
		this._constraint.anchor = SwingUtil.parseConstantInt(GridBagConstraints.class, name);
	}

	@SifPropertyDef(name = "fill", isMandatory = false)
	public void setFill(String name) {
		this._constraint.fill = SwingUtil.parseConstantInt(GridBagConstraints.class, name);
	}
	
	/**
	 * The float is widened to the double field.
	 */
	@SifPropertyDef(name = "weightx", isMandatory = false)
	public void setWeightX(float weight) {
		this._constraint.weightx = weight;
	}

	@SifPropertyDef(name = "weighty", isMandatory = false)
	public void setWeightY(float weight) {
		this._constraint.weighty = weight;
	}

	@SifPropertyDef(name = "gridwidth", isMandatory = false)
	public void setGridwidth(String name) {
		int value;
		try {
			// Numeric text such as "2" is used as is. Otherwise a name such as "remainder"
			// resolves to GridBagConstraints.REMAINDER.
			value = Integer.parseInt(name);
		} catch (NumberFormatException e) {
			value = SwingUtil.parseConstantInt(GridBagConstraints.class, name);
		}
		this._constraint.gridwidth = value;
	}

	@SifPropertyDef(name = "gridheight", isMandatory = false)
	public void setGridheight(String name) {
		int value;
		try {
			value = Integer.parseInt(name);
		} catch (NumberFormatException e) {
			value = SwingUtil.parseConstantInt(GridBagConstraints.class, name);
		}
		this._constraint.gridheight = value;
	}
	
	public JComponent getComponent() {
		return this._component;
	}
	
	public GridBagConstraints getConstraint() {
		return this._constraint;
	}
}
