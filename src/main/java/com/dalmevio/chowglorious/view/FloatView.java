/*
 * Draws one bitmap as a square icon that the user can drag around the view, and reports a tap
 * through ClickListener. The centre (cx, cy) is the shared state: onMeasure puts it in the
 * bottom-right corner, touch events move and clamp it, and onDraw rebuilds rect around it. That
 * rect is also the hit area for the next press.
 */
package com.dalmevio.chowglorious.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.dalmevio.chowglorious.R;
import com.dalmevio.chowglorious.util.DisplayUtil;

public class FloatView extends View {
	private Bitmap bitmap;
	
	private Paint paint;
	
	/**
	 * Square around the centre; onDraw rewrites it each frame and ACTION_DOWN hit-tests against
	 * it, so it always matches the last drawn position.
	 */
	private Rect rect;
	private int cx = 50;
	private int cy = 50;

	/**
	 * Used as the side length of the square, in pixels once initPaint converts it from dp; half of
	 * it is the distance from centre to edge.
	 */
	private int radius = 50;
	
	/**
	 * Finger position at ACTION_DOWN, compared at ACTION_UP to tell a tap from a drag.
	 */
	private int startx;
	private int starty;
	
	/**
	 * Bounds for clamping and snapping: the display size at first, then replaced by the measured
	 * view size in onMeasure.
	 */
	private int screenW;
	private int screenH;
	private int bitW;
	private int bitH;
	
	private ClickListener listener;

	public FloatView(Context context) {
		super(context);
		initPaint(context);
	}
	
	public FloatView(Context context,AttributeSet attrs) {
		super(context, attrs);
		initPaint(context);
	}

	public void setListener(ClickListener listener) {
		this.listener = listener;
	}

	public FloatView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initPaint(context);
	}
	
	private void initPaint(Context context){
		// Converts in place, which is why each constructor calls initPaint exactly once.
		radius = DisplayUtil.dip2px(context, radius);
		screenW = context.getResources().getDisplayMetrics().widthPixels;
		screenH = context.getResources().getDisplayMetrics().heightPixels;
		
		paint = new Paint();
		paint.setAntiAlias(true);
		// The cast requires the drawable to be a BitmapDrawable; any other type throws
		// ClassCastException.
		bitmap = ((BitmapDrawable)context.getResources().getDrawable(R.drawable.home_sign)).getBitmap();
		bitW = bitmap.getWidth();
		bitH = bitmap.getHeight();
		// Bounds from the default centre; onDraw recomputes them from cx and cy before anything is
		// drawn.
		rect = new Rect(cx,cy,cx+radius,cy+radius);
	}
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		screenW = getMeasuredWidth();
		screenH = getMeasuredHeight();
		// Each measure pass puts the centre half a side in from the bottom-right corner; width
		// 1080 and side 100 give cx 1030, so the icon sits flush in the corner.
		cx = screenW-radius/2;
		cy = screenH-radius/2;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// Fully transparent fill, so whatever lies behind shows through outside the bitmap.
		canvas.drawColor(Color.parseColor("#00000000"));
		rect.left = cx-radius/2;
		rect.top = cy-radius/2;
		rect.right = rect.left+radius;
		rect.bottom = rect.top+radius;
		// A null source rect scales the whole bitmap into rect, whatever its own size.
		canvas.drawBitmap(bitmap, null, rect, paint);
	}
	private void revise(){
		
		// Keeps the centre half a side from the view edges while dragging, so the bitmap stays on
		// screen; the start and snap positions use the same distance.
		if(this.cx<=radius/2){
			this.cx = radius/2;
		}else if(this.cx>=screenW-radius/2){
			this.cx = screenW-radius/2;
		}
		if(this.cy<=radius/2){
			this.cy = radius/2;
		}else if(this.cy>=screenH-radius/2){
			this.cy = screenH-radius/2;
		}
	}
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getAction();
		switch (action){
			case MotionEvent.ACTION_DOWN:
				
				startx =(int)event.getX();
				starty = (int)event.getY();
				// Returning false for a press outside the icon declines the gesture, so its later
				// MOVE and UP events don't come to this view.
				if(startx<rect.left||startx>rect.right||starty<rect.top||starty>rect.bottom){
					return false;
				}
				break;
			case MotionEvent.ACTION_UP:
				this.cx = (int)event.getX();
				this.cy = (int)event.getY();
				// A tap is an UP within 9 pixels of the DOWN point on both axes; down at (40,40)
				// and up at (48,35) clicks, but up at (50,40) doesn't.
				if(Math.abs(this.cx-startx)<10&&Math.abs(this.cy-starty)<10){
					if(listener!=null){
						listener.click();
					}
				}
				// When cx is exactly screenW/2, neither snap branch runs and no redraw is posted.
				revise();
				// snap to the nearer horizontal edge
				if(this.cx<screenW/2){
					this.cx = radius/2;
					postInvalidate();
				}else if(this.cx>screenW/2){
					this.cx = screenW-radius/2;
					postInvalidate();
				}
				break;
			case MotionEvent.ACTION_MOVE:
				// The finger becomes the centre, so the icon recentres under the finger instead of
				// keeping the grab offset.
				this.cx = (int)event.getX();
				this.cy = (int)event.getY();
				revise();
				postInvalidate();
				break;
			default:
				break;
		}
		// Consumes every event after an accepted press.
		return true;
	}
	
	/**
	 * Callback for a tap on the icon, set through setListener; it may stay null.
	 */
	public interface ClickListener{
		public void click();
	}

}
