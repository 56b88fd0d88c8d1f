/*
 * Makes a top-level JFrame that is configured through properties and shown when the framework
 * starts it. Children go into BorderLayout regions or the content pane, and the module alias
 * becomes the component name. Being maximized is only recorded when the property is set and is
 * applied later. onStart packs, fixes the minimum size, centers the window, optionally maximizes
 * it and shows it, so every child must be added before onStart runs.
 */
package ca.telvelin.sif.ui_swing;

import ca.telvelin.sif.core.IModuleAliasAware;
import ca.telvelin.sif.core.IStartable;
import ca.telvelin.sif.core.SifPropertyDef;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.JFrame;

public class Frame extends JFrame implements IModuleAliasAware, IStartable {
	private static final long serialVersionUID = 1L;
	/**
	 * Read only in onStart; setting it after the frame is shown has no effect.
	 */
	private boolean _maximized;

	public Frame() {
		// This is the default; the default_close_operation property can replace it.
		super.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
	}
	
	@Override
	public void setModuleAlias(String name) {
		setName(name);
	}
	
	@SifPropertyDef(name = "north", isMandatory = false)
	public void addNorth(Component comp) {
		super.add(comp, BorderLayout.NORTH);
	}

	@SifPropertyDef(name = "south", isMandatory = false)
	public void addSouth(Component comp) {
		super.add(comp, BorderLayout.SOUTH);
	}

	@SifPropertyDef(name = "east", isMandatory = false)
	public void addEast(Component comp) {
		super.add(comp, BorderLayout.EAST);
	}

	@SifPropertyDef(name = "west", isMandatory = false)
	public void addWest(Component comp) {
		super.add(comp, BorderLayout.WEST);
	}

	@SifPropertyDef(name = "center", isMandatory = false)
	public void addCenter(Component comp) {
		super.add(comp, BorderLayout.CENTER);
	}

	@SifPropertyDef(name = "add", isMandatory = false)
	public void addComponent(Component comp) {
		// Null constraints under the content pane's default BorderLayout put comp in the center
		// region.
		getContentPane().add(comp, null);
	}
	
	@Override
	@SifPropertyDef(name = "title", isMandatory = false)
	public void setTitle(String title) {
		super.setTitle(title);
	}

	@Override
	@SifPropertyDef(name = "resizable", isMandatory = false)
	public void setResizable(boolean resizable) {
		super.setResizable(resizable);
	}
	
	@SifPropertyDef(name = "maximized", isMandatory = false)
	public void setMaximized(boolean val) {
		_maximized = val;
	}
	
	@SifPropertyDef(name = "default_close_operation", isMandatory = false)
	public void setDefaultCloseOperation(String operation) {
		super.setDefaultCloseOperation(parseOperation(operation));
	}
	
	@Override
	public void onStart() {
		pack();
		// Using the packed preferred size as the minimum stops the user from shrinking the window
		// below what its children need.
		setMinimumSize(getPreferredSize());
		// A null reference component centers the window on the screen.
		setLocationRelativeTo(null);
		if(_maximized)
			this.setExtendedState(Frame.MAXIMIZED_BOTH);
		this.setVisible(true);
	}
	
	/**
	 * Matches the exact, case-sensitive constant names. For example "exit_on_close" or null
	 * reaches the else branch and throws IllegalArgumentException.
	 */
	private int parseOperation(String operation) {
		if("EXIT_ON_CLOSE".equals(operation)) {
			return JFrame.EXIT_ON_CLOSE;
		}
		else if("DO_NOTHING_ON_CLOSE".equals(operation)) {
			return JFrame.DO_NOTHING_ON_CLOSE;
		}
		else if("DISPOSE_ON_CLOSE".equals(operation)) {
			return JFrame.DISPOSE_ON_CLOSE;
		}
		else {
			throw new IllegalArgumentException("Unknown operation '" + operation + "'");
		}
	}
}
