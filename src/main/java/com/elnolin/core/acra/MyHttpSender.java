/*
 * Sends one crash report to a remote form endpoint by HTTP POST, acting as an ACRA report sender.
 * send reads the target address and key from the ACRA configuration. It copies selected report
 * fields, plus two identifiers from the SystemSign given to the constructor, into URL-encoded form
 * fields, posts them and drains the response. A new HTTP client is created for each report and
 * shut down afterwards, and any failure reaches ACRA as a ReportSenderException.
 */
package com.elnolin.core.acra;

import java.util.ArrayList;
import java.util.List;

import org.acra.ACRA;
import org.acra.ReportField;
import org.acra.collector.CrashReportData;
import org.acra.sender.ReportSender;
import org.acra.sender.ReportSenderException;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

public class MyHttpSender implements ReportSender {


    /**
     * Supplies the device_id and entity_id form values; it is held for the sender's lifetime and
     * read on every send.
     */
    private SystemSign systemSign;

    public MyHttpSender(SystemSign systemSign){
        this.systemSign=systemSign;
    }

    @Override
    public void send(CrashReportData report) throws ReportSenderException {
        // formUri is the POST target and formKey is sent as platform_id; both are read fresh on
        // each send.
        String url= ACRA.getConfig().formUri();
        String key= ACRA.getConfig().formKey();
        DefaultHttpClient httpClient=new DefaultHttpClient();
        try {
            HttpPost httpPost=new HttpPost(url);

            // Each pair becomes one name=value entry of the form body, in the order it was added.
            List<NameValuePair> parameters= new ArrayList<NameValuePair>();
            parameters.add(new BasicNameValuePair("platform_id",key));
            parameters.add(new BasicNameValuePair("android_version",report.get(ReportField.ANDROID_VERSION)));
            parameters.add(new BasicNameValuePair("app_version_code",report.get(ReportField.APP_VERSION_CODE)));
            parameters.add(new BasicNameValuePair("app_version_name", report.get(ReportField.APP_VERSION_NAME)));
            parameters.add(new BasicNameValuePair("device_id", systemSign.getMac()));
            parameters.add(new BasicNameValuePair("model",report.get(ReportField.PHONE_MODEL)));
            parameters.add(new BasicNameValuePair("brand",report.get(ReportField.BRAND)));
            parameters.add(new BasicNameValuePair("product",report.get(ReportField.PRODUCT)));
            parameters.add(new BasicNameValuePair("stack_trace",report.get(ReportField.STACK_TRACE)));
            parameters.add(new BasicNameValuePair("crash_date",report.get(ReportField.USER_CRASH_DATE)));
            parameters.add(new BasicNameValuePair("package_name",report.get(ReportField.PACKAGE_NAME)));
            parameters.add(new BasicNameValuePair("logcat",report.get(ReportField.LOGCAT)));
            parameters.add(new BasicNameValuePair("start_date",report.get(ReportField.USER_APP_START_DATE)));
            parameters.add(new BasicNameValuePair("entity_id", systemSign.getEntityId()));
            parameters.add(new BasicNameValuePair("logcat",report.get(ReportField.LOGCAT)));
            parameters.add(new BasicNameValuePair("initial_configuration",report.get(ReportField.INITIAL_CONFIGURATION)));

            // The form is percent-encoded as UTF-8, so stack traces and logcat text with non-ASCII
            // characters keep their content.
            httpPost.setEntity(new UrlEncodedFormEntity(parameters,"UTF-8"));
            HttpResponse response=httpClient.execute(httpPost);
            HttpEntity entity=response.getEntity();
            if (entity!=null) {
                // Reading out the entity lets the connection be released before the manager is
                // shut down; the status code is not examined, so any reply completes the send.
                entity.consumeContent();
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Wrapping every exception, including encoding and I/O errors, tells ACRA that this
            // send failed.
            throw new ReportSenderException("Error while sending report", e);
        } finally {
            // Runs on success and failure alike, closing the connections of this per-call client.
            httpClient.getConnectionManager().shutdown();
        }
    }
}
