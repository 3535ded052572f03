package com.lin.xhscutouticon.DrawImg.ChangeColor.floodfill;

/**
 * What a tool did to the bitmap.
 */
public class ToolReport {
	/**
	 * Callers redraw only when this is true.
	 */
	private final boolean changed;

	public ToolReport(boolean changed) {
		this.changed = changed;
	}

	public boolean isChanged() {
		return changed;
	}
}
