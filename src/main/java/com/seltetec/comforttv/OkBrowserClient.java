/*
 * Keeps every navigation inside the shell's WebView and turns off image loading for pages whose
 * URL contains /c/. After each load it sends the page's HTML and title to the Android bridge's
 * processBody, which logs them.
 */
package com.seltetec.comforttv;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class OkBrowserClient extends WebViewClient {
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }
    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
     // Nothing here turns images back on, so later pages in this WebView also load without images.
     if (url.indexOf("/c/") != -1) { view.getSettings().setLoadsImagesAutomatically(false);view.getSettings().setBlockNetworkImage(true);}
    }

    @Override
    public void onPageFinished(WebView view, String url) {
    	String myScript;
         if (!url.equals("/")) {
          myScript = "javascript:window.Android.processBody(document.getElementsByTagName('html')[0].innerHTML, document.getElementsByTagName('title')[0].innerHTML );";
          view.loadUrl(myScript);
         }
    }

 }
