/*
 * Runs a fullscreen TV shell that loads a web portal keyed by the device's Wi-Fi MAC address and
 * lets that page drive video playback through a JavaScript bridge named Android. Bridge calls
 * store values in the shared fields playerMode, urlData and isPlayer, then post Runnables to the
 * WebView so that showVideo, keyExit or the page's callFromActivity run on the UI thread.
 * showVideo either hides the page and plays in the embedded Vitamio VideoView, or hands the URL to
 * another app. onKeyDown reads isPlayer to decide whether a key goes to the page, switches back to
 * it, or opens the exit dialog.
 */
package com.seltetec.comforttv;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.Toast;

import io.vov.vitamio.LibsChecker;
import io.vov.vitamio.MediaPlayer;
import io.vov.vitamio.widget.MediaController;
import io.vov.vitamio.widget.VideoView;

public class MainActivity extends Activity {
	private final String TAG = "TvShell"; 
    private VideoView mVideoView;
    private int mVideoLayout =0;
    /**
     * True while the WebView is hidden and the video surface is in front; set by showVideo,
     * onKeyDown and the page's playerStatus call.
     */
    boolean isPlayer=false;
    /**
     * Written by playVideo just before showVideoRunnable is posted, so showVideo reads the URL the
     * page has just sent.
     */
    String urlData;
    WebView  myWebView;
    int buildVersion;
    String targetURL;
    /**
     * Only the value "Встроенный плеер" selects the embedded player and enables the BACK toggling;
     * any other value sends video to an external app.
     */
    String playerMode;
    String sN;
    Runnable showVideoRunnable = new Runnable() {
		public void run() {
	  		showVideo("vlc");
	   }
    };
	Runnable callFromActivityRunnable = new Runnable() {
		public void run() {
				// Passes the device API level to the page; on API 19 this loads
				// javascript:callFromActivity(19).
				myWebView.loadUrl("javascript:callFromActivity("+ buildVersion + ")");
		}
	};
	Runnable keyExitRunnable = new Runnable() {
		public void run() {
				keyExit();
		}
	};
    
  @Override
  public void onCreate(Bundle icicle) {
      // Window features must be requested before setContentView adds content, so this call comes
      // first.
      requestWindowFeature(Window.FEATURE_NO_TITLE);
      getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
          WindowManager.LayoutParams.FLAG_FULLSCREEN);
      super.onCreate(icicle);
      setContentView(R.layout.activity_main);
      // Colons are stripped, so aa:bb:cc:dd:ee:ff becomes the serial aabbccddeeff in the portal
      // URL.
      sN=getMacAddress(this);
      buildVersion = Build.VERSION.SDK_INT;
      targetURL = "http://tvext.example/tv/dro.php?sN=" + sN;
      myWebView = (WebView)findViewById(R.id.myWebView);
      myWebView.setWebViewClient(new OkBrowserClient());
      myWebView.getSettings().setJavaScriptEnabled(true);
      // The page reaches this bridge as window.Android, the same name that OkBrowserClient's
      // injected script calls.
      myWebView.addJavascriptInterface(new JavaScriptInterface(null), "Android");
      myWebView.loadUrl(targetURL);
      myWebView.requestFocus();
      mVideoView = (VideoView) findViewById(R.id.surface_view);
   }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
      getMenuInflater().inflate(R.menu.main, menu);
      return true;
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
      int id = item.getItemId();
      if (id == R.id.action_settings) {
          return true;
      }
      return super.onOptionsItemSelected(item);
  }
  
  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event)  {
           // Returning false leaves the key unconsumed, so the system's default handling applies.
           boolean handled = false;
          switch (keyCode){
              case KeyEvent.KEYCODE_BACK:
                 // Outside the embedded-player mode, BACK is neither handled nor passed to super,
                 // so the method returns false.
                 if ("Встроенный плеер".equals(playerMode)){
                 if (isPlayer) {
                	  Toast.makeText(this, "Браузер ", Toast.LENGTH_LONG).show();
                     myWebView.setVisibility(View.VISIBLE);
		             myWebView.requestFocus();
                     isPlayer = false;
                	 handled = true;
                 }else {
		              Toast.makeText(this, "Видео ", Toast.LENGTH_LONG).show();
                       keyExit();
                       myWebView.setVisibility(View.INVISIBLE);
                       isPlayer = true;
                      handled = true;
                 }
                 }
             break;
             case KeyEvent.KEYCODE_VOLUME_UP:
            	    // While video is in front, the volume keys stay unconsumed; otherwise the
            	    // page's androidUp and androidDn receive them.
            	    if (isPlayer) break;
            	    myWebView.loadUrl("javascript:androidUp()");
               handled = true;
              break;
              case KeyEvent.KEYCODE_VOLUME_DOWN:
            	  if (isPlayer) break;
            	 myWebView.loadUrl("javascript:androidDn()");
              handled = true;
              break;
              case KeyEvent.KEYCODE_DPAD_CENTER:
               case KeyEvent.KEYCODE_ENTER:
            	   // ENTER or DPAD center brings the page back from the video; with the page
            	   // already showing, the key goes to super.
            	   if (isPlayer) {
	                     myWebView.setVisibility(View.VISIBLE);
			             myWebView.requestFocus();
                       isPlayer = false;
             		   handled = true;
                   }else handled = super.onKeyDown(keyCode, event);
               break;
              default: handled = super.onKeyDown(keyCode, event);
         }
         return handled;
  }
 
  public void keyExit() {
	  new AlertDialog.Builder(this)
      .setTitle("Выйти из приложения?")
      .setMessage("Вы действительно хотите выйти?")
      .setNegativeButton(android.R.string.no, null)
      .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
          public void onClick(DialogInterface arg0, int arg1) {
              // Calls Activity.onBackPressed directly because this class does not override it,
              // which by default finishes the activity.
              MainActivity.super.onBackPressed();
          }
      }).create().show();
   }
   
  public class JavaScriptInterface { 

	    Context mContext;
        JavaScriptInterface(Context c) { 
      		 mContext = c;
	    }
	    
	    /**
	     * Bridge methods run on a WebView background thread, so any view work is posted to the
	     * WebView's thread.
	     */
	    @JavascriptInterface
	    public void exitPlayer() {  
       	MainActivity.this.myWebView.post(MainActivity.this.keyExitRunnable);
        }
	    
	    @JavascriptInterface
	    public void setPlayerMode(String mode) {  
	    	MainActivity.this.playerMode=mode;
	    	Log.i(TAG, "playerMode=" + MainActivity.this.playerMode);
       	// Clears isPlayer and sends the API level back to the page once the mode is known.
       	MainActivity.this.isPlayer=false;  
       	MainActivity.this.myWebView.post( MainActivity.this.callFromActivityRunnable);
        }
	    
	   @JavascriptInterface
	   public void playVideo(String url) { 
	   	 MainActivity.this.urlData=url;  
		   MainActivity.this.myWebView.post(MainActivity.this.showVideoRunnable);
	    }
	   
	   @JavascriptInterface
	   public void playerStatus(boolean playing) {  
		   MainActivity.this.isPlayer=playing;  
		   Log.i(TAG, "isPlayer=" + MainActivity.this.isPlayer);
	    }

	   @JavascriptInterface
	   public void processBody(String body, String title) {  
		   Log.i(TAG, "title=" + title + " body=" + body);
	    }
	    
	}
 
   public void showVideo(String s) {
      Log.i(TAG, "Плеер=" + urlData);
      Toast.makeText(this, "Воспроизведение " + urlData, Toast.LENGTH_LONG).show();
      // Playback goes ahead only when the Vitamio library check returns true.
      if (LibsChecker.checkVitamioLibs(this)){
	   if("".equals(urlData)){
    	  Toast.makeText(this, "Ошибочная ссылка на видео поток.", Toast.LENGTH_LONG).show();
        }else
        if("Встроенный плеер".equals(playerMode))
        { 
         isPlayer=true;
         myWebView.setVisibility(View.INVISIBLE);
         mVideoView.setVideoPath(urlData); 
         mVideoView.setMediaController(new MediaController(this));
         mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
          @Override
          public void onPrepared(MediaPlayer mediaPlayer) {
          mediaPlayer.setPlaybackSpeed(1.0f);
          }
         });
         // changeLayout advances this to layout 3
         mVideoLayout = 2;
         changeLayout(mVideoView);
        }
        else {
          // In any other mode the stream URL is opened with ACTION_VIEW by whatever app handles
          // it.
          Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(urlData));
          startActivity(intent);
        }
      }
    }
    
 /**
  * Cycles the layout index through 0, 1, 2, 3 and wraps around: 2 becomes 3, and 3 becomes 4,
  * which resets to 0.
  */
 public void changeLayout(View v){
  mVideoLayout++;
  if(mVideoLayout == 4)
   mVideoLayout = 0;
 	mVideoView.setVideoLayout(mVideoLayout,  0);
 }  
    
  public String getMacAddress(Context context) {
      WifiManager wimanager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
      String macAddress = wimanager.getConnectionInfo().getMacAddress();
      if (macAddress != null) macAddress = macAddress.replace(":", "");  
      return macAddress;
    }
}
