/*
 * Turns an asynchronous HTTP response into calls on an IJsonCallback. onSuccess decodes the body
 * with the configured charset, parses it with a shared Jackson mapper and inspects the success,
 * code and message fields. A false success with code 405 posts a session-timeout event. A false
 * success with showMessage set posts an error dialog instead of calling back. Otherwise the parsed
 * tree goes to callback.onSuccess. Decoding, parsing and callback exceptions go through
 * onFailureExpection, and transport failures go through onFailureErr; both end in
 * callback.onFailed and post a dialog event first when showMessage is true.
 */
package com.elnolin.core.http;

import android.os.Message;
import android.util.Log;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.elnolin.ui.widget.bus.BusProvider;
import com.elnolin.ui.widget.bus.ErrDialogEvent;
import com.elnolin.ui.widget.bus.SessionTimeOutEvent;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

import org.apache.http.Header;
import org.apache.http.HttpResponse;

/**
 * 根据服务端的Json返回自定义的类
 */
public class JsonHttpResponseHandler extends AsyncHttpResponseHandler {
    /**
     * One mapper serves every instance and thread; it is configured only in the static block,
     * before any parse.
     */
    private static ObjectMapper objectMapper = new ObjectMapper();
    private IJsonCallback callback;
    private static final String LOG_TAG = "JsonHttpResponseHandler";
    /**
     * When false, no dialog events are posted, and a failed reply whose code is not 405 still
     * reaches callback.onSuccess.
     */
    private boolean showMessage = false;

    static {
        // Lets callbacks bind the tree to classes that lack fields present in the JSON, ignoring
        // the extra ones.
        objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
    }

    /**
     * showMessage stays false with this constructor; the charset decides how the response bytes
     * become text.
     */
    public JsonHttpResponseHandler(String encoding, IJsonCallback callback) {
        this.setCharset(encoding);
        this.callback = callback;
    }

    public JsonHttpResponseHandler(boolean showMessage, String encoding, IJsonCallback callback) {
        this.setCharset(encoding);
        this.callback = callback;
        this.showMessage = showMessage;
    }

    public JsonHttpResponseHandler(boolean showMessage, IJsonCallback callback) {
        this(showMessage, "UTF-8", callback);
    }

    public JsonHttpResponseHandler(IJsonCallback callback) {
        this("UTF-8", callback);
    }

    @Override
    public void sendResponseMessage(HttpResponse response) throws IOException {
        // Prints each raw response to standard output before the base class turns it into
        // messages.
        System.out.println("HttpResponse : " + response.toString());
        super.sendResponseMessage(response);
    }

    @Override
    protected void sendMessage(Message msg) {
        System.out.println("MSG : " + msg.what + ";" + msg.obj + "; " + getUseSynchronousMode());
        super.sendMessage(msg);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

        String response = null;
        try {
            // A null body is kept as null and handled below; decoding failures report status 0
            // rather than the HTTP status.
            response = responseBody == null ? null : new String(responseBody, getCharset());
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            onFailureExpection(0, headers, null, e);
            return;
        } catch (IOException e) {
            e.printStackTrace();
            onFailureExpection(0, headers, null, e);
            return;
        } catch (Exception e) {
            e.printStackTrace();
            onFailureExpection(0, headers, null, e);
            return;
        }
        if (null == response) {
            // Unlike decode errors, this passes the real status code, though onFailureExpection
            // builds its output from the error message alone.
            onFailureExpection(statusCode, headers, null, new IOException("Empty response body"));
            return;
        }
        try {
            JsonNode jnode = objectMapper.readTree(response);
            // findValue searches the whole tree depth-first, so a nested code, success or message
            // field is also picked up when the top level lacks one.
            JsonNode code=jnode.findValue("code");
            JsonNode success=jnode.findValue("success");
            JsonNode message=jnode.findValue("message");
            // A missing code or success field skips every check on the reply, and the tree goes
            // straight to callback.onSuccess.
            if(code==null||success==null)
                ;
            else {
                // asBoolean(false) treats non-boolean values as false. Example:
                // {"success":false,"code":405} posts the login event, and no callback method runs.
                if (!success.asBoolean(false) && 405 == code.asInt()) {
                    BusProvider.post(new SessionTimeOutEvent("GOTO_LOGIN_ACTIVITY"));
                    return;
                } else if (!success.asBoolean(false)) {
                    if (showMessage) {
                        // Only an IJsonCallbackExption gets onException; the dialog then shows the
                        // server's message field, converted to text by the mapper.
                        if (callback instanceof IJsonCallbackExption) {
                            IJsonCallbackExption ijs = (IJsonCallbackExption) callback;
                            ijs.onException();
                            ErrDialogEvent errDialogEvent = new ErrDialogEvent("KEY_EXPECTION_SERVICE", objectMapper.treeToValue(message, String.class));
                            BusProvider.post(errDialogEvent);

                        } else {
                            // A plain IJsonCallback gets no call here; the handler produces only a
                            // fixed dialog text and a verbose log entry.
                            ErrDialogEvent errDialogEvent = new ErrDialogEvent("KEY_ERR_TYPE", "need input IJsonCallbackExption for Exception");
                            BusProvider.post(errDialogEvent);
                            Log.v(LOG_TAG, "need input IJsonCallbackExption for Exception");
                        }
                        return;
                    }
                }
            }
            // Exceptions thrown inside the callback are also caught below, so they end up in
            // callback.onFailed as client-side errors.
            callback.onSuccess(jnode,objectMapper);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            onFailureExpection(0, headers, null, e);
        } catch (JsonProcessingException e) {
            e.printStackTrace();
            onFailureExpection(0, headers, null, e);
        } catch (IOException e) {
            e.printStackTrace();
            onFailureExpection(0, headers, null, e);
        } catch (Exception e) {
            e.printStackTrace();
            onFailureExpection(0, headers, null, e);
        }


    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        try {
            // The body is decoded only to fill the signature; onFailureErr as written uses the
            // error's message.
            onFailureErr(statusCode, headers, responseBody == null ? null : new String(responseBody, getCharset()), error);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            // A decoding failure replaces the original error with the encoding exception and
            // status 0.
            onFailureErr(0, headers, null, e);
        }
    }


    /**
     * Transport failure path: posts a KEY_ERR_TIME_OUT dialog event when showMessage is set, then
     * always notifies the callback; error must be non-null because its message is read.
     */
    public void onFailureErr(int statusCode, Header[] headers, String responseBody, Throwable error) {
        if (showMessage) {
            ErrDialogEvent errDialogEvent = new ErrDialogEvent("KEY_ERR_TIME_OUT", error.getMessage());
            BusProvider.post(errDialogEvent);
        }
        callback.onFailed(error.getMessage());
    }

    /**
     * Client-side failure path for decoding, parsing and callback exceptions; it has the same
     * shape as onFailureErr but is tagged KEY_EXPECTION_CLIENT.
     */
    public void onFailureExpection(int statusCode, Header[] headers, String responseBody, Throwable error) {
        if (showMessage) {
            ErrDialogEvent errDialogEvent = new ErrDialogEvent("KEY_EXPECTION_CLIENT", error.getMessage());
            BusProvider.post(errDialogEvent);
        }
        callback.onFailed(error.getMessage());
    }
}
