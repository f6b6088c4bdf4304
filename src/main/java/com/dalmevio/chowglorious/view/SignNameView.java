/*
 * Captures a signature drawn with one finger. Each stroke is built in path while the finger moves
 * and is drawn into cacheBitmap when it lifts. onDraw shows the bitmap with the unfinished stroke
 * over it. The bitmap exists only once the view has a size, so touches and save() before layout
 * are refused. save() writes the bitmap, or its trimmed copy from clearBlank, as a PNG file.
 */
package com.dalmevio.chowglorious.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Handwriting board for a signature. Strokes are painted into a bitmap over the background colour;
 * save() writes it as a PNG, optionally cut down to the written part plus a margin.
 */
public class SignNameView extends View {
	private Bitmap cacheBitmap;
	private Canvas cacheCanvas;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Path path = new Path();
	private float lastX, lastY;
	/**
	 * Fills the bitmap when it is created or cleared and is the colour clearBlank treats as empty;
	 * changing it does not repaint what is already on the board.
	 */
	private int backColor = Color.TRANSPARENT;
	/**
	 * Set by the first touch and reset only by clear().
	 */
	private boolean touched;

	public SignNameView(Context context) {
		super(context);
		init();
	}

	public SignNameView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeCap(Paint.Cap.ROUND);
		paint.setStrokeJoin(Paint.Join.ROUND);
		paint.setColor(Color.BLACK);
		paint.setStrokeWidth(10);
	}

	public void setBackColor(int backColor) {
		this.backColor = backColor;
	}

	public void setPaintWidth(int width) {
		paint.setStrokeWidth(width);
	}

	public void setPenColor(int color) {
		paint.setColor(color);
	}

	/**
	 * 是否已书写
	 */
	public boolean getTouched() {
		return touched;
	}

	/**
	 * 清空画板
	 */
	public void clear() {
		if (cacheCanvas != null) {
			// Only the bitmap is erased; before the board has a size there is nothing to erase,
			// and only the flag is reset.
			cacheBitmap.eraseColor(backColor);
			invalidate();
		}
		touched = false;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		if (w <= 0 || h <= 0) {
			return;
		}
		Bitmap old = cacheBitmap;
		// A new bitmap for each size; the earlier drawing is copied into its top-left corner, so a
		// resize keeps the signature, cut off if the board shrank.
		cacheBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		cacheCanvas = new Canvas(cacheBitmap);
		cacheBitmap.eraseColor(backColor);
		if (old != null) {
			cacheCanvas.drawBitmap(old, 0, 0, null);
			old.recycle();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Touches before the first layout have no bitmap to draw into.
		if (cacheCanvas == null) {
			return false;
		}
		float x = event.getX();
		float y = event.getY();
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				touched = true;
				path.reset();
				path.moveTo(x, y);
				lastX = x;
				lastY = y;
				break;
			case MotionEvent.ACTION_MOVE:
				// Curves to the midpoint between the last and the current point, with the last
				// point as control, which smooths the stroke.
				path.quadTo(lastX, lastY, (x + lastX) / 2, (y + lastY) / 2);
				lastX = x;
				lastY = y;
				break;
			case MotionEvent.ACTION_UP:
				path.lineTo(x, y);
				// The stroke reaches the bitmap only on lift; until then onDraw shows it from
				// path.
				cacheCanvas.drawPath(path, paint);
				path.reset();
				break;
			default:
				// Other actions, including cancel, are left unhandled.
				return false;
		}
		invalidate();
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (cacheBitmap != null) {
			canvas.drawBitmap(cacheBitmap, 0, 0, null);
		}
		canvas.drawPath(path, paint);
	}

	/**
	 * 保存签名为 PNG
	 * @param path 文件路径
	 * @param clearBlank 是否去掉四周空白
	 * @param blank 去掉空白后四周保留的边距（像素）
	 */
	public File save(String path, boolean clearBlank, int blank) throws IOException {
		if (cacheBitmap == null) {
			throw new IOException("the board has no size yet");
		}
		// Without trimming, the board bitmap itself is written.
		Bitmap bitmap = clearBlank ? clearBlank(cacheBitmap, blank) : cacheBitmap;
		File file = new File(path);
		FileOutputStream out = new FileOutputStream(file);
		try {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		} finally {
			// Closed in finally so a failed write does not leave the stream open.
			out.close();
		}
		return file;
	}

	/**
	 * The smallest part holding every pixel that differs from the background, widened by blank
	 * on each side within the bitmap; the whole bitmap when nothing is written.
	 */
	private Bitmap clearBlank(Bitmap bitmap, int blank) {
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		int[] pixels = new int[width * height];
		bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
		// The bounds start inverted so any written pixel tightens them; right stays -1 when none
		// is found.
		int left = width, top = height, right = -1, bottom = -1;
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				// Compares whole ARGB values, so antialiased edge pixels count as writing.
				if (pixels[y * width + x] != backColor) {
					left = Math.min(left, x);
					right = Math.max(right, x);
					top = Math.min(top, y);
					bottom = Math.max(bottom, y);
				}
			}
		}
		if (right < 0) {
			return bitmap;
		}
		// The margin is clamped to the bitmap: pixels spanning x 100 to 200 on a 400px board with
		// blank 20 give left 80, right 220 and a width of 141px.
		left = Math.max(0, left - blank);
		top = Math.max(0, top - blank);
		right = Math.min(width - 1, right + blank);
		bottom = Math.min(height - 1, bottom + blank);
		return Bitmap.createBitmap(bitmap, left, top, right - left + 1, bottom - top + 1);
	}
}
