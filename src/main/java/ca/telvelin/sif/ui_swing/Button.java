/*
 * Makes a JButton whose text, action and drop target are optional properties. Each override only
 * adds the SifPropertyDef tag and passes the value straight to Swing.
 */
package ca.telvelin.sif.ui_swing;

import ca.telvelin.sif.core.SifPropertyDef;

import java.awt.dnd.DropTarget;

import javax.swing.JButton;

public class Button extends JButton {
	private static final long serialVersionUID = 1L;

	@Override
	@SifPropertyDef(name = "text", isMandatory = false)
	public void setText(String text) {
		super.setText(text);
	}
	
	@Override
	@SifPropertyDef(name = "action", isMandatory = false)
	public void setAction(javax.swing.Action action) {
		// Swing copies the action's name and other properties onto the button here, so text set
		// earlier through setText can be overwritten.
		super.setAction(action);
	}

	@Override
	@SifPropertyDef(name = "drop_target", isMandatory = false)
	public synchronized void setDropTarget(DropTarget dt) {
		super.setDropTarget(dt);
	}
}
