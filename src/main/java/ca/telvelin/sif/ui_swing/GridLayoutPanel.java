/*
 * Collects rows, columns and gaps through setters and builds the GridLayout only in onInitialize.
 * Until then the panel keeps JPanel's default FlowLayout, and values set after initialization are
 * ignored.
 */
package ca.telvelin.sif.ui_swing;

import ca.telvelin.sif.core.IInitializable;
import ca.telvelin.sif.core.SifPropertyDef;

import java.awt.GridLayout;

import javax.swing.JPanel;

public class GridLayoutPanel extends JPanel implements IInitializable {
	private static final long serialVersionUID = 1L;
	
	private int _cols;
	private int _rows; 
	private int _hgap; 
	private int _vgap;
	
	@SifPropertyDef(name = "cols")
	public void setGridCols(int value) {
		this._cols = value;
	}
	
	@SifPropertyDef(name = "rows")
	public void setGridRows(int value) {
		this._rows = value;
	}
	
	@SifPropertyDef(name = "hgap", isMandatory = false)
	public void setHgap(int hgap) {
		_hgap = hgap;
	}
	
	@SifPropertyDef(name = "vgap", isMandatory = false)
	public void setVgap(int vgap) {
		_vgap = vgap;
	}

	@Override
	public void onInitialize() {
		// GridLayout treats zero in rows or cols as "as many as needed" for that dimension, but
		// throws IllegalArgumentException if both are zero. The gaps default to 0 when unset.
		this.setLayout(new GridLayout(this._rows, this._cols, this._hgap, this._vgap));
	}
}
