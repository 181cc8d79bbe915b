/*
 * Fetches a single URL on a background thread with HttpRequest and packs the outcome into a
 * RemoteResult: code 200 with the body when the response is ok, otherwise -1. Back on the main
 * thread, onPostExecute parses the JSON envelope. Its "data" string goes to the success listener,
 * and its "message" string, or an empty string, goes to the error listener.
 */
package com.elnolin.app.rest.ui.kabaw.module.weixin;

import android.os.AsyncTask;
import android.util.Log;

import com.elnolin.app.rest.utils.HttpRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class RemoteTask extends AsyncTask<String, Void, RemoteResult> {
	
	private TaskDoneCallBack listener;
	private TaskDoneCallBack errorListener;
	
	public RemoteTask(TaskDoneCallBack listener,TaskDoneCallBack errorListener){
		this.listener = listener;
		this.errorListener = errorListener;
	}

	@Override
	protected RemoteResult doInBackground(String... urls) {
		RemoteResult result = null;
		try{
			HttpRequest request = HttpRequest.get(urls[0]);
			result = new RemoteResult();
			if(request.ok()){
				result.setBody(request.body());
				result.setCode(200);
			}else{
				result.setCode(-1);
			}
			
		}catch(HttpRequest.HttpRequestException e){
			Log.e("RemoteTask", "HttpRequestException "+e.getMessage());
			result = new RemoteResult();
			result.setCode(-1);
			return result;
		}
		
		return result;
	}

	@Override
	protected void onPostExecute(RemoteResult result) {
		if(result!=null){
			// errorListener is called directly here and below, so callers must pass a non-null
			// one, unlike listener, which is checked.
			if(result.getCode()==-1){
				errorListener.onTaskDoneCallBack("");
			}else if(result.getCode()==200){
				try {
					JSONObject body = new JSONObject(result.getBody());
					int code = body.optInt("code");
					String resultmsg = body.optString("message");
					String dataStr = body.optString("data");
					// Both code 1 and code 0 with the message "no store" (any case) count as
					// success; a missing "code" reads as 0, so {"message":"No Store","data":""}
					// still reaches listener with "".
					if(code == 1){
						if(listener!=null)listener.onTaskDoneCallBack(dataStr);
					}else if(code==0 && resultmsg.equalsIgnoreCase("no store")){
						if(listener!=null)listener.onTaskDoneCallBack(dataStr);
					}else{
						errorListener.onTaskDoneCallBack(resultmsg);
					}
				} catch (JSONException e) {
					Log.e("RemoteTask", "JSONException" + e.getMessage());
					errorListener.onTaskDoneCallBack("");
				}
			}
		}
	}
	
	
}
