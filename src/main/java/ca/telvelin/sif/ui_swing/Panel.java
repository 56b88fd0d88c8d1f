/*
 * Makes a JPanel whose component name comes from the module alias and whose layout manager is an
 * optional property. Without that property it keeps JPanel's FlowLayout.
 */
package ca.telvelin.sif.ui_swing;

import ca.telvelin.sif.core.IModuleAliasAware;
import ca.telvelin.sif.core.SifPropertyDef;

import java.awt.LayoutManager;

import javax.swing.JPanel;

public class Panel extends JPanel implements IModuleAliasAware {
	private static final long serialVersionUID = 1L;
	
	@Override
	public void setModuleAlias(String name) {
		setName(name);
	}

	@Override
	@SifPropertyDef(name = "layout", isMandatory = false)
	public void setLayout(LayoutManager mgr) {
		super.setLayout(mgr);
	}
}
