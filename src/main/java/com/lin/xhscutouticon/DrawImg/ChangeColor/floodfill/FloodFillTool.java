/*
 * Flood fill behind a Command interface, of which only start does anything; move and end report no
 * change and cancel is empty. start reads the whole bitmap into one int array, walks the region
 * with an explicit stack and seen flags, and writes the array back once.
 */
package com.lin.xhscutouticon.DrawImg.ChangeColor.floodfill;

import android.graphics.Bitmap;
import android.graphics.PointF;

import java.util.ArrayDeque;

/**
 * Fills the 4-connected region around the touched pixel whose colour is close to the touched
 * pixel's with the paint colour.
 */
public class FloodFillTool extends ToolAttributes implements Command {
	/**
	 * The largest difference allowed on each of alpha, red, green and blue, on the 0–255 scale.
	 */
	public static final int TOLERANCE = 32;

	@Override
	public ToolReport start(Bitmap bmp, PointF end) {
		int w = bmp.getWidth(), h = bmp.getHeight();
		// The casts truncate toward zero, so (2.9, 0.1) picks pixel (2, 0), and a point such as
		// -0.5 also becomes 0.
		int x = (int) end.x, y = (int) end.y;
		if (x < 0 || y < 0 || x >= w || y >= h) {
			return new ToolReport(false);
		}
		int[] pixels = new int[w * h];
		bmp.getPixels(pixels, 0, w, 0, 0, w, h);
		int target = pixels[y * w + x];
		int fill = paint.getColor();
		// Only an exact match with the fill colour stops here; a target that is merely near the
		// fill colour is still filled.
		if (target == fill) {
			return new ToolReport(false);
		}
		boolean[] seen = new boolean[w * h];
		// An explicit stack instead of recursion, so large regions can't overflow the call stack.
		ArrayDeque<Integer> stack = new ArrayDeque<>();
		stack.push(y * w + x);
		// Pixels are marked when pushed, so each one enters the stack at most once.
		seen[y * w + x] = true;
		while (!stack.isEmpty()) {
			int i = stack.pop();
			// Neighbours are compared with target, the seed's original colour, not with the colour
			// just written, so a fill can't creep across a gradual shade.
			pixels[i] = fill;
			int px = i % w, py = i / w;
			// -1 marks a neighbour outside the bitmap. With w = 30, pixel i = 29 (x 29) gets no
			// right neighbour, because i + 1 = 30 would wrap to the start of the next row.
			int[] next = {px > 0 ? i - 1 : -1, px < w - 1 ? i + 1 : -1, py > 0 ? i - w : -1, py < h - 1 ? i + w : -1};
			for (int n : next) {
				if (n >= 0 && !seen[n] && isNear(pixels[n], target)) {
					seen[n] = true;
					stack.push(n);
				}
			}
		}
		bmp.setPixels(pixels, 0, w, 0, 0, w, h);
		return new ToolReport(true);
	}

	private static boolean isNear(int a, int b) {
		for (int shift = 0; shift < 32; shift += 8) {
			// Example: rgb(240, 240, 240) against white differs by 15 in each colour channel, so
			// it is near; rgb(240, 0, 0) differs by 255 in green, so it is not.
			if (Math.abs(((a >>> shift) & 0xFF) - ((b >>> shift) & 0xFF)) > TOLERANCE) {
				return false;
			}
		}
		return true;
	}

	@Override
	public ToolReport move(Bitmap bmp, PointF end) {
		return new ToolReport(false);
	}

	@Override
	public ToolReport end(Bitmap bmp, PointF end) {
		return new ToolReport(false);
	}

	@Override
	public void cancel() {
	}
}
