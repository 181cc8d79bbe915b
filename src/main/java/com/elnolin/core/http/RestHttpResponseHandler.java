/*
 * Parses a JSON reply into state that callers read afterwards through getResult, isSuccess and
 * getMessage. onSuccess decodes the body. If a success field is present and reads false, it sends
 * the code and message through onFailure(String, String). That method posts a session-timeout
 * event for code 405 and otherwise posts an error-dialog event when isShowError is set. Any other
 * reply counts as success, and the body is stored after its date-times lose their T separator.
 * Transport failures pick a message from the Context's string resources based on the body text and
 * the status. The RemoteCallBack is stored and exposed through getRemoteCallBack.
 */
package com.elnolin.core.http;

import android.content.Context;
import android.os.Message;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.elnolin.app.util.StringUtils;
import com.elnolin.ui.widget.bus.BusProvider;
import com.elnolin.ui.widget.bus.ErrDialogEvent;
import com.elnolin.ui.widget.bus.SessionTimeOutEvent;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpResponseException;

import elnolin.background.core.R;

/**
 * 根据服务端的Json返回自定义的类
 */
public class RestHttpResponseHandler extends AsyncHttpResponseHandler {
    /**
     * Field names that findValue looks up anywhere in the reply tree.
     */
    private final String SUCCESS = "success";
    private final String CODE = "code";
    private final String MESSAGE = "message";
    private RemoteCallBack remoteCallBack;

    /**
     * Shared by all instances and configured once in the static block to ignore unknown properties
     * during binding.
     */
    private static ObjectMapper objectMapper = new ObjectMapper();

    static {
        objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
    }

    private Context context;
    //是否展示错误信息
    private boolean isShowError = false;
    /**
     * Set to true only by onSuccess(String) and to false by the failure branches of onSuccess;
     * transport failures leave it untouched, so a fresh handler reports false.
     */
    private boolean success;
    /**
     * Stays null until a successful reply is stored; then it holds the date-filtered body.
     */
    private String result = null;
    /**
     * Last error text: set by both failure branches of onSuccess and by onFailure(int, ...), but
     * not by onFailure(String, String).
     */
    private String message;

    /**
     * The charset is fixed to UTF-8, and errors stay hidden unless the three-argument constructor
     * passes true.
     */
    public RestHttpResponseHandler(RemoteCallBack remoteCallBack, Context context) {
        this.remoteCallBack = remoteCallBack;
        this.context = context;
        this.setCharset("UTF-8");
    }

    //扩充的构造方法，true代表默认显示错误
    public RestHttpResponseHandler(RemoteCallBack remoteCallBack, Context context, boolean isShowError) {
        this(remoteCallBack, context);
        this.isShowError = isShowError;
    }

    @Override
    public void sendResponseMessage(HttpResponse response) throws IOException {
        System.out.println("HttpResponse : " + response.toString());
        super.sendResponseMessage(response);
    }

    @Override
    protected void sendMessage(Message msg) {
        System.out.println("MSG : " + msg.what + ";" + msg.obj + "; " + getUseSynchronousMode());
        super.sendMessage(msg);
    }

    /**
     * Marks success and keeps the reply text, so getResult returns a string in which every
     * date-time has a space instead of the T.
     */
    public void onSuccess(String response) {
        success = true;
        result = filterDate(response);
    }

    /**
     * 后台返回的是"2120-12-12T12:12:12"会产生异常需要进行转义
     *
     * @param response
     * @return
     */
    private String filterDate(String response) {
        // Empty input returns an empty string rather than the input itself.
        if (!StringUtils.isEmpty(response)) {
            String key = "\\d{4}-\\d{2}-\\d{2}T\\d{2}:\\d{2}:\\d{2}";
            String oldStr = response;
            Pattern pattern = Pattern.compile(key);
            Matcher matcher = pattern.matcher(oldStr);
            StringBuffer sb = new StringBuffer();
            // Each round copies the text before the match plus the match with its T turned into a
            // space, then restarts matching on the rest. Example: "a2020-01-02T03:04:05b" appends
            // "a" and "2020-01-02 03:04:05", leaves "b", and the final append gives "a2020-01-02
            // 03:04:05b".
            while (matcher.find()) {
                String startStr = oldStr.substring(0, matcher.start());
                String endStr = oldStr.substring(matcher.end());
                // The pattern contains one literal T among digits and separators, so replace
                // changes only that separator.
                String xx = matcher.group().replace("T", " ");
                sb.append(startStr).append(xx);
                oldStr = endStr;
                matcher = pattern.matcher(oldStr);
            }
            // Appends whatever follows the last match, or the whole text when nothing matched.
            return sb.append(oldStr).toString();
        }
        return "";
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

        String response = null;
        try {
            // Decoding errors and a null body return silently: no field changes and no event is
            // posted.
            response = responseBody == null ? null : new String(responseBody, getCharset());
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return;
        } catch (IOException e) {
            e.printStackTrace();
            return;
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        if (null == response) {
            return;
        }
        try {
            JsonNode jnode = objectMapper.readTree(response);
            JsonNode success = jnode.findValue(SUCCESS);
            JsonNode code = jnode.findValue(CODE);
            JsonNode msgNode = jnode.findValue(MESSAGE);
            // A missing success field counts as success; asBoolean() turns non-boolean values into
            // false.
            if (success != null && !success.asBoolean()) {
                this.success = false;
                // Default text used when the reply has no code, or has a code but no message.
                this.message = context.getString(R.string.error_net_operate);
                if (code != null) {
                    // Example: {"success":false,"code":405} converts code to "405", which triggers
                    // the session-timeout event in onFailure.
                    String codeStr = objectMapper.treeToValue(code, String.class);
                    if (msgNode != null) {
                        this.message = objectMapper.treeToValue(msgNode, String.class);
                    }
                    onFailure(codeStr, message);
                } else {
                    // Without a code, any message field is ignored and the default text is used.
                    onFailure("", message);
                }
                return;
            }
            // The raw string, not the parsed tree, is stored after date filtering.
            onSuccess(response);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return;
        } catch (JsonProcessingException e) {
            // Unparseable JSON is reported like a failed reply with no code; other exceptions are
            // only printed and leave the state as it was.
            e.printStackTrace();
            this.success = false;
            this.message = context.getString(R.string.error_net_operate);
            onFailure("", message);
            return;
        } catch (IOException e) {
            e.printStackTrace();
            return;
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
    }

    /**
     * 获取到错误Code与信息的时候进行展示
     *
     * @param code
     * @param errorMessage
     */
    public void onFailure(String code, String errorMessage) {
        //获取到405错误，代表为登录超时，需要重新登录
        if (!StringUtils.isEmpty(code) && code.equals("405")) {
            // A timeout code posts only the login event; no error dialog is shown even when
            // isShowError is true.
            BusProvider.post(new SessionTimeOutEvent("GOTO_LOGIN_ACTIVITY"));
        } else {//获取错误消息
            if (StringUtils.isEmpty(errorMessage)) {
                // Reassigns the parameter only; the message field is not updated here.
                errorMessage = context.getString(R.string.error_net_operate);
            }
            //展示到errorDialog里面
            System.out.println("error:" + errorMessage);
            if (isShowError) {
                ErrDialogEvent errDialogEvent = new ErrDialogEvent("KEY_EXPECTION_SERVICE", errorMessage);
                BusProvider.post(errDialogEvent);
            }
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        try {
            String response = null;
            response = responseBody == null ? null : new String(responseBody, getCharset());
            // Maps the body text to message: a null body or the literal "can't resolve host" gives
            // error_connect_host, "socket time out" gives error_connect_host_timeout, and any
            // other body is used as is.
            if (response == null) {
                this.message = context.getString(R.string.error_connect_host);
            } else if (response.equals("can't resolve host")) {
                this.message = context.getString(R.string.error_connect_host);
            } else if (response.equals("socket time out")) {
                this.message = context.getString(R.string.error_connect_host_timeout);
            } else {
                this.message = response;
            }
            // An HttpResponseException with status 404 overrides the text taken from the body.
            // Example: a 404 with body "Not Found" ends with error_host_not_start.
            if (error instanceof HttpResponseException) {
                HttpResponseException res = (HttpResponseException) error;
                if (res.getStatusCode() == 404) {
                    this.message = context.getString(R.string.error_host_not_start);
                }
            }

            // An empty body text falls back to the connection error string, so the dialog does not
            // show blank text.
            if (StringUtils.isEmpty(this.message)) {
                this.message = context.getString(R.string.error_connect_host);
            }

            if (isShowError) {
                ErrDialogEvent errDialogEvent = new ErrDialogEvent("KEY_EXPECTION_SERVICE", this.message);
                BusProvider.post(errDialogEvent);
            }
        } catch (UnsupportedEncodingException e) {
            // A decoding failure is only printed; message keeps its previous value and no dialog
            // is posted.
            e.printStackTrace();
        }


    }

    /**
     * null until onSuccess(String) has run.
     */
    public String getResult() {
        return result;
    }

    public boolean isSuccess() {
        return success;
    }

    public RemoteCallBack getRemoteCallBack() {
        return remoteCallBack;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

}
