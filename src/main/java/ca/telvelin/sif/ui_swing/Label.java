/*
 * Makes a JLabel whose setText is tagged so that text becomes an optional property.
 */
package ca.telvelin.sif.ui_swing;

import ca.telvelin.sif.core.SifPropertyDef;

import javax.swing.JLabel;

public class Label extends JLabel {
	private static final long serialVersionUID = 1L;

	@Override
	@SifPropertyDef(name = "text", isMandatory = false)
	public void setText(String text) {
		super.setText(text);
	}
}
