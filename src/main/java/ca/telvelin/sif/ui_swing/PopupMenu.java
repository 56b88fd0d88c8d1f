/*
 * Makes a JPopupMenu filled through optional properties that add actions, ready-made menu items
 * and separators in the order they are set.
 */
package ca.telvelin.sif.ui_swing;

import ca.telvelin.sif.core.SifPropertyDef;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

public class PopupMenu extends JPopupMenu {
	private static final long serialVersionUID = 1L;

	@Override
	@SifPropertyDef(name = "add_action", isMandatory = false)
	public JMenuItem add(javax.swing.Action action) {
		return super.add(action);
	}
	
	@Override
	@SifPropertyDef(name = "add_menu_item", isMandatory = false)
	public JMenuItem add(JMenuItem menuItem) {
		return super.add(menuItem);
	}
	
	/**
	 * The parameter only lets the separator be written as a property; its value is never read, and
	 * each call appends one separator.
	 */
	@SifPropertyDef(name = "add_separator", isMandatory = false)
	public void addSeparator(String ignored) {
		super.addSeparator();
	}
}
