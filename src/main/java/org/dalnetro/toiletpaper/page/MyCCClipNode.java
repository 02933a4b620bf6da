/*
 * A layer that limits its children's drawing to a rectangle through the OpenGL scissor test. Each
 * visit converts the stored rectangle from scene coordinates to screen pixels, using display
 * metrics read at construction and the director's window size, then enables scissoring only around
 * the children's drawing.
 */
package org.dalnetro.toiletpaper.page;

import android.util.DisplayMetrics;

import javax.microedition.khronos.opengles.GL10;

import org.dalnetro.toiletpaper.MainActivity;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.types.CGRect;

public class MyCCClipNode extends CCLayer{

	float width_w;
	float height_w;
	CGRect _clippedRect;
	public static final int RECT_ORIGIN_INVALID = 99999;
	/**
	 * Static scratch rect shared by all instances; each clip computation overwrites it just before
	 * its use.
	 */
	static CGRect rect = CGRect.zero();
	public MyCCClipNode() {
		DisplayMetrics outMetrics = new DisplayMetrics();
		MainActivity.getInstance().getWindowManager()
				.getDefaultDisplay().getMetrics(outMetrics);
		width_w = outMetrics.widthPixels;
       	height_w = outMetrics.heightPixels;
       	// origin beyond RECT_ORIGIN_INVALID disables clipping until a rect is set
       	_clippedRect = CGRect.make(100000, 0, 0, 0);
	}

	// Converts the clip rect (origin plus far corner stored in size) from
	// scene coordinates to screen pixels.
	private void clipRectFromRect(){	
		float width = CCDirector.sharedDirector().winSize().width;
		float height = CCDirector.sharedDirector().winSize().height;
		float scale_x = width_w/width;
		float scale_y = height_w/height;
		float x = _clippedRect.origin.x*scale_x;
		float y = _clippedRect.origin.y*scale_y;
		// Size holds the far corner, so width is corner minus origin: origin x 100, size.width
		// 300, scale 2 gives 400 pixels.
		float w = (_clippedRect.size.width-_clippedRect.origin.x)*scale_x;
		float h = (_clippedRect.size.height-_clippedRect.origin.y)*scale_y;

		rect.set(x, y, w, h);
	}
	

	@Override
	public void visit(GL10 gl) {

		if(_clippedRect.origin.x < RECT_ORIGIN_INVALID){
			clipRectFromRect();
			gl.glEnable(GL10.GL_SCISSOR_TEST);
			gl.glScissor((int)rect.origin.x, (int)rect.origin.y, (int)rect.size.width, (int)rect.size.height);
		}

		super.visit(gl);

		// Repeats the earlier test so the scissor state is disabled only when this visit enabled
		// it.
		if(_clippedRect.origin.x < RECT_ORIGIN_INVALID){
			gl.glDisable(GL10.GL_SCISSOR_TEST);
		}
	}
	
	public void setClipRect(CGRect clippedRect){
		// Keeps the caller's reference, so later edits to that rect apply on the next visit.
		this._clippedRect = clippedRect;
	}
}
