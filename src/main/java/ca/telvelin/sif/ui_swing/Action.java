package ca.telvelin.sif.ui_swing;

import ca.telvelin.sif.core.SifPropertyDef;

import java.awt.Component;
import java.awt.Window;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.SwingUtilities;

public class Action extends AbstractAction {
	private static final long serialVersionUID = 7269180372166404840L;

	@SifPropertyDef(name = "name", isMandatory = false)
	public void setActionName(String name) {
		putValue(javax.swing.Action.NAME, name);
	}
	
	@SifPropertyDef(name = "mnemonic", isMandatory = false)
	public void setMnemonic(String mnemonic) {
		// Only the first character, upper-cased to its virtual key code, becomes the mnemonic. An
		// empty string throws StringIndexOutOfBoundsException and null throws NullPointerException.
		putValue(javax.swing.Action.MNEMONIC_KEY, Integer.valueOf(Character.toUpperCase(mnemonic.charAt(0))));
	}

	@Override
	public void actionPerformed(ActionEvent evt) {
		// intentionally empty
	}

	public Window getWindowAncestor(Component comp) {
		return SwingUtilities.getWindowAncestor(comp);
	}
}
