/*
 * Sends raw printer bytes in one of two ways. printUsb broadcasts them in an intent for a USB
 * printing receiver; print writes them directly to a network printer over TCP. Both methods are
 * static synchronized, so one send runs at a time per process.
 */
package com.elnolin.app.rest.utils;

import android.content.Context;
import android.content.Intent;
import android.os.StrictMode;

import com.elnolin.app.rest.commons.R;
import com.elnolin.rerp.exception.BizException;
import com.elnolin.rerp.util.ThreadUtils;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;

public class PrintUtils {

	private PrintUtils() {
	}

	public static final int TYPE_ACCOUNT = 1;//结帐单、预付款

	public static final int TYPE_FINANCE = 2;//财务统计单

	public static final int TYPE_OTHERS = 3;//其他

	public synchronized static void printUsb(Context mContext, byte[] content,int type,String totalPayId,String action) {
		// The extras carry the byte payload, the print type (one of the TYPE_ constants), the
		// totalPayId and an action name stored under the callback key.
		Intent intent = new Intent("action.usb.print");
		intent.putExtra("data.pos", content);
		intent.putExtra("data.callback.action", action);
		intent.putExtra("data.totalpay.id", totalPayId);
		intent.putExtra("data.type", type);
		mContext.sendBroadcast(intent);
	}

	public synchronized static void print(Context mContext, String ip, int port, byte[] content) {
		// Applies the shared thread policy so the blocking socket calls are not stopped by
		// StrictMode on the calling thread.
		StrictMode.setThreadPolicy(ThreadUtils.SHARE_THREAD_POLICY);
		Socket client = new Socket();
		try {
			// The connect timeout is 1000 ms. Any connect or write IOException is rethrown as
			// BizException with the printer-IP error text, and errors on close are ignored.
			client.connect(new InetSocketAddress(ip, port), 1000);
			OutputStream os = client.getOutputStream();
			os.write(content);
			os.flush();
		} catch (IOException e) {
			throw new BizException(mContext.getString(R.string.error_printer_ip), e);
		} finally {
			if (client != null) {
				try {
					client.close();
				} catch (IOException e) {
				}
			}
		}
	}
}
