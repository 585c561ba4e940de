/*
 * Image button that reports long presses to an optional listener by watching raw touch events in
 * dispatchTouchEvent. A down event schedules a check 900 ms later on a Handler. If no up, cancel,
 * or move of more than 20 pixels on either axis has happened by then, onLongPressBegin fires.
 * Every up or cancel fires onLongPressFinish, even when no begin came first.
 */
package com.fenrevex.keyboard.utils;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageButton;

public class KBLongPressableImageButton extends ImageButton{
	/**
	 * isTriger marks that the long press has begun; isCancel blocks the pending check after an up,
	 * a cancel or a large move.
	 */
	boolean isTriger = false;
	boolean isCancel = false;
	private int lastDownX;
	private int lastDownY;
	
	private final boolean DEBUG = false;
	
	
	private static final int LONG_PRESS_VALUE= 900;
	private static final int MOVE_VALUE= 20;
	Handler mHandler = new Handler();
	/**
	 * Forwards to the external listener only when one is set, so nothing is called when none is
	 * registered.
	 */
	OnLongPressListener mInnerLongPressListener = new OnLongPressListener() {
		
		@Override
		public void onLongPressFinish() {
			if(mOnLongPressListener!=null){
				mOnLongPressListener.onLongPressFinish();
			}
		}
		
		@Override
		public void onLongPressBegin() {
			if(mOnLongPressListener!=null){
				mOnLongPressListener.onLongPressBegin();
			}
		}
	};

	public KBLongPressableImageButton(Context context) {
		super(context);
		init();
	}

	public KBLongPressableImageButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public KBLongPressableImageButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}
	
	private OnLongPressListener mOnLongPressListener;
	public void setOnLongPressListener(OnLongPressListener onLongPressListener){
		mOnLongPressListener = onLongPressListener;
	}
	public interface OnLongPressListener{
		void onLongPressBegin();
		void onLongPressFinish();
	}
	Runnable longPressJudgeRunnale = new Runnable() {
		@Override
		public void run() {
			// Fires at most once per press; removing the callback also clears any duplicate still
			// queued.
			if(!isCancel && !isTriger){
				isTriger = true;
				mInnerLongPressListener.onLongPressBegin();
				mHandler.removeCallbacks(longPressJudgeRunnale);
			}
		}
	};
	private void init(){
	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// The superclass still gets every event first; its result is returned only for action
		// codes not handled below.
		final boolean superEven = super.dispatchTouchEvent(ev);
		boolean outResult = superEven;
		switch (ev.getAction()) {
			case MotionEvent.ACTION_CANCEL:
				mHandler.removeCallbacks(longPressJudgeRunnale);
				isTriger = false;
				isCancel = true;
				mInnerLongPressListener.onLongPressFinish();
				// isCancel is reset at once after a cancel, because the pending check was already
				// removed above.
				isCancel = false;
				outResult = false;
				break;
			case MotionEvent.ACTION_DOWN:
				isTriger = false;	//复位
				isCancel = false;
				mHandler.removeCallbacks(longPressJudgeRunnale);//防止重复插入runnable
				mHandler.postDelayed(longPressJudgeRunnale, LONG_PRESS_VALUE);
				lastDownX = (int) ev.getX();
		    	lastDownY = (int) ev.getY();
		    	outResult = false;
				break;
			case MotionEvent.ACTION_MOVE:
				if(isCancel){
					outResult = false;
				}else{
					float px = ev.getX();
					float py = ev.getY();
		    		// A down at (100,100) followed by a move to (121,100) exceeds the 20-pixel
		    		// limit and cancels; a move to (120,100) does not.
		    		if(px - lastDownX > MOVE_VALUE || lastDownX - px > MOVE_VALUE || py - lastDownY > MOVE_VALUE || lastDownY - py > MOVE_VALUE){
		    			isCancel = true;
		    			outResult = false;
		    		}
		    		
		    		// A move is consumed only after the long press has begun.
		    		if(isTriger){
		    			outResult =  true;
		    		}else{
		    			outResult = false;
		    		}
				}
				break;
			case MotionEvent.ACTION_UP:
				// Setting isCancel stops a check that is still pending from firing after the
				// finger lifts.
				isCancel = true;
				mInnerLongPressListener.onLongPressFinish();
				lastDownX = -1;
		    	lastDownY = -1;
		    	outResult = false;
				break;
		}
	    
	    return outResult;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
	    return false;
	}
}
