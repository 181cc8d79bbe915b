/*
 * Restarts a five-minute (300000 ms) countdown on every touch that passes through this layout and
 * calls the registered HandlerBack when it runs out. The pending delayed message is the timer:
 * touches and sendEmptyMessageDelayed start it, removeEmptyMessageDelayed cancels it, and
 * setHandlerBack must be called before it can fire.
 */
package com.elnolin.core.layout;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.elnolin.core.HandlerBack;

/**
 * 带处理超时功能器
 * @description：处理系统应答超时
 */
public class TimeOutFrameLayout extends FrameLayout{
	
	private HandlerBack handlerBack;
	
	public static final int DELAYTIME=300000;//超时时间毫秒
	
	public static final int MSG=100;//全局消息

	/**
	 * Created without a Looper argument, so handleMessage runs on the thread that builds the view.
	 */
	private Handler handler=new Handler(){

		@Override
		public void handleMessage(Message msg) {
			if(msg.what==MSG){
				handlerBack.doHandleMessage();
			}
			
		}
		
	};
	
	public TimeOutFrameLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	public TimeOutFrameLayout(Context context) {
		super(context);
	}
	
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		handler.removeMessages(MSG);
		handler.sendEmptyMessageDelayed(MSG, DELAYTIME);//每次触摸后重新开始计时
		return super.onInterceptTouchEvent(ev);
	}
	
	public void removeEmptyMessageDelayed(){//取消超时监控
		if(handler!=null){
			handler.removeMessages(MSG);
		}
	}
	
	/**
	 * Does not clear a pending message first, so calling it while one is queued schedules a second
	 * callback.
	 */
	public void sendEmptyMessageDelayed(){//开始超时监控
		if(handler!=null){
			handler.sendEmptyMessageDelayed(MSG, DELAYTIME);
		}
	}

	public void setHandlerBack(HandlerBack handlerBack) {
		this.handlerBack = handlerBack;
	}

}
