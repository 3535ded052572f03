/*
 * Holds a tool's Paint, built as a non-antialiased red stroke, and three flags that default to
 * mutator on and selector and dropper off.
 */
package com.lin.xhscutouticon.DrawImg.ChangeColor.floodfill;

import android.graphics.Color;
import android.graphics.Paint;

public class ToolAttributes {
	protected Paint paint;
	protected boolean mutator = true, selector = false, dropper = false;
	public static final int MIN_THICKNESS = 1;

	public ToolAttributes() {
		this.paint = new Paint();
		paint.setAntiAlias(false);
		paint.setStyle(Paint.Style.STROKE);
		paint.setColor(Color.RED);
	}

	/**
	 * Returns the same Paint instance each time, so callers that change it change the tool's
	 * paint.
	 */
	public final Paint getPaint() {
		return paint;
	}

	public boolean isMutator() {
		return mutator;
	}

	public void setMutator(boolean mutator) {
		this.mutator = mutator;
	}

	public boolean isSelector() {
		return selector;
	}

	public void setSelector(boolean selector) {
		this.selector = selector;
	}

	public boolean isDropper() {
		return dropper;
	}

	public void setDropper(boolean dropper) {
		this.dropper = dropper;
	}
}
