/*
 * Holds per-request settings: a normalized origin, TLS data, a check-policy-only flag and a
 * connection handler. getFidoJS concatenates JavaScript from two raw resources, read through
 * readRawFile, which returns null on any failure.
 */
package com.garletra.android.framework.agent;

import android.content.Context;
import android.os.Handler;

import com.garletra.android.utils.Charsets;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class RequestParams {

    private boolean mCheckPolicyOnly = false;
    private String mOrigin = null;
    private String mTlsData = null;
    private Handler mConnectedHandler = null;
	
    public RequestParams() {
    }

    public void setOrigin(String origin) {
        // The stored origin is normalized, so getOrigin returns the passed URL without its query
        // and without anything after its last slash.
        mOrigin = truncateURL(origin);
    }
    
    /** 
     * Remove the query string in the URL
     */
    public String truncateURL(String url) {
        // Example: "a/b/c?x=1" becomes "a/b/c" here and then "a/b/" in removeLastSlash; url must
        // not be null.
        int index = url.indexOf('?');
        String truncatedURL;
        if (index != -1) {
            truncatedURL = url.substring(0,index);
        } else {
            truncatedURL = url;
        }
        return removeLastSlash(truncatedURL);
    }
    
    public String removeLastSlash(String url) {
        // Keeps everything up to and including the last slash, so "a/b/c" gives "a/b/"; a string
        // without a slash is returned unchanged.
        int index = url.lastIndexOf('/');        
        if (index != -1){
            url = url.substring(0, index + 1);
        }
        return url;
    }
    
    	public String getOrigin(){
		return mOrigin;
    }
    
    public void setTlsData(String origin){
        mTlsData = origin;
    }
    
    public String getTlsData(){
        return mTlsData;
    }

    public void setCheckPolicyOnly(boolean checkPolicyOnly) {
        mCheckPolicyOnly = checkPolicyOnly;
    }

    public boolean getCheckPolicyOnly() {
        return mCheckPolicyOnly;
    }
    
    public void setConnectedHandler(Handler conenctedHandler) {
    	mConnectedHandler = conenctedHandler;
    }
    
    public Handler getConnectedHandler() {
    	return mConnectedHandler;
    }
    
    public static String getFidoJS(Context context) {
        String js = null;

        // The resources are joined in fixed order with a newline after the first; either may be
        // missing, and null is returned only when both are.
        String jsTmp = readRawFile(context, "mfacsdk");
        if (jsTmp != null) {
            js = jsTmp + "\n";
        }

        jsTmp = readRawFile(context, "injectedfido");
        if (jsTmp != null) {
            js = js != null ? js + jsTmp : jsTmp;
        }

        return js;
    }
    
    private static String readRawFile(Context context, String filename) {
        String fileContents = null;
        InputStream ins = null;
        int resId;
        try {
            // Get the resources resource (e.g. injectedfido) into an InputStream..
            resId = context.getResources().getIdentifier(filename, "raw", context.getPackageName());
            ins = context.getResources().openRawResource(resId);

            // Create a buffer to store the injected file contents
            ByteArrayOutputStream injectedFile = new ByteArrayOutputStream();
            byte buffer[] = new byte[4096];
            int count;
            // Read the file
            while ((count = ins.read(buffer)) != -1) {
                injectedFile.write(buffer, 0, count);
            }
            // Convert the file contents to a String
            fileContents = new String(injectedFile.toByteArray(), Charsets.utf8Charset);
        } catch (Exception e) {
        } finally {
            try {
                if (ins != null) {
                    ins.close();
                }
            } catch (IOException e) {
                // A failed close discards contents already read, so the caller sees the same null
                // as for a failed read.
                fileContents = null;
            }
        }

        return fileContents;
    }
}
