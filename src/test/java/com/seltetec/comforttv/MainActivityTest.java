/*
 * Robolectric tests that launch MainActivity through its launcher intent and check how its WebView
 * portal, the JavaScript bridge registered as "Android", the stubbed Vitamio player and the key
 * handlers work together. Browser and player share state through activity.isPlayer,
 * activity.playerMode and the WebView's visibility, and the tests read all three directly. Some
 * bridge calls only take effect after the main looper runs what they posted, so those checks
 * follow an idle(). Each test gets a fresh activity from launch().
 */
package com.seltetec.comforttv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.PopupMenu;

import io.vov.vitamio.widget.MediaController;
import io.vov.vitamio.widget.VideoView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Mode string that sends a stream to the built-in VideoView; any other mode, or none, hands it
     * to an outside player.
     */
    private static final String BUILT_IN = "Встроенный плеер";
    private static final String STREAM = "http://tvext.example/live/1.m3u8";

    private MainActivity activity;
    private WebView webView;
    private MainActivity.JavaScriptInterface bridge;

    @Before
    public void launch() throws ClassNotFoundException {
        WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        // The MAC must be set before launch because the start URL carries it as sN with the colons
        // removed: 02:1a:2b:3c:4d:5e becomes 021a2b3c4d5e.
        shadowOf(wifi.getConnectionInfo()).setMacAddress("02:1a:2b:3c:4d:5e");
        activity = Start.launch();
        webView = (WebView) activity.findViewById(R.id.myWebView);
        // Looked up by the same name the page uses in window.Android calls.
        bridge = (MainActivity.JavaScriptInterface) shadowOf(webView).getJavascriptInterface("Android");
    }

    /**
     * The shadow records every loadUrl call, javascript: calls into the page as well as
     * navigations, so this shows the activity's latest call either way.
     */
    private String lastUrl() {
        return shadowOf(webView).getLastLoadedUrl();
    }

    /**
     * True means the activity consumed the key; false leaves it to Android's default handling.
     */
    private boolean press(int keyCode) {
        return activity.onKeyDown(keyCode, new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
    }

    /**
     * The mode goes first because playVideo picks the player from the mode stored at the time;
     * idle then runs the work it posted.
     */
    private void play(String mode, String url) {
        bridge.setPlayerMode(mode);
        bridge.playVideo(url);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void startOpensPortalFullScreenWithBridge() {
        assertEquals("http://tvext.example/tv/dro.php?sN=021a2b3c4d5e", lastUrl());
        assertTrue(shadowOf(webView).getWebViewClient() instanceof OkBrowserClient);
        assertTrue(webView.getSettings().getJavaScriptEnabled());
        assertNotNull(bridge);
        assertTrue(activity.getWindow().hasFeature(Window.FEATURE_NO_TITLE));
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
    }

    @Test
    public void browsingStaysInsideAndHandsPageToBridge() {
        WebViewClient client = shadowOf(webView).getWebViewClient();
        // Returning true and loading the URL into the same WebView keeps links inside the app.
        assertTrue(client.shouldOverrideUrlLoading(webView, "http://tvext.example/tv/list.php"));
        assertEquals("http://tvext.example/tv/list.php", lastUrl());

        // Set explicitly so the check below proves the list.php page keeps images on, whatever
        // Robolectric's starting value is.
        webView.getSettings().setLoadsImagesAutomatically(true); // Android's default
        client.onPageStarted(webView, "http://tvext.example/tv/list.php", null);
        assertTrue(webView.getSettings().getLoadsImagesAutomatically());
        assertFalse(webView.getSettings().getBlockNetworkImage());
        // The /c/7 page must turn off both automatic image loading and network images.
        client.onPageStarted(webView, "http://tvext.example/c/7", null);
        assertFalse(webView.getSettings().getLoadsImagesAutomatically());
        assertTrue(webView.getSettings().getBlockNetworkImage());

        // Page completion injects a javascript: call that hands the page back through the bridge;
        // the next line makes that call as the page would, with body and title.
        client.onPageFinished(webView, "http://tvext.example/c/7");
        assertTrue(lastUrl().startsWith("javascript:window.Android.processBody("));
        bridge.processBody("<p>1 канал</p>", "Каналы");
        assertTrue(ShadowLog.getLogsForTag("TvShell").get(0).msg.contains("Каналы"));
    }

    @Test
    public void playerModeIsKeptAndAnsweredWithSdkLevel() {
        // Set to true first so the test proves that setPlayerMode clears it.
        bridge.playerStatus(true);
        bridge.setPlayerMode(BUILT_IN);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(BUILT_IN, activity.playerMode);
        assertFalse(activity.isPlayer);
        // The answer carries the SDK level, e.g. callFromActivity(33) when Robolectric runs at SDK
        // 33.
        assertEquals("javascript:callFromActivity(" + Build.VERSION.SDK_INT + ")", lastUrl());
    }

    @Test
    public void builtInPlayerShowsStreamOverHiddenBrowser() {
        play(BUILT_IN, STREAM);
        VideoView video = (VideoView) activity.findViewById(R.id.surface_view);
        assertEquals(View.INVISIBLE, webView.getVisibility());
        assertTrue(activity.isPlayer);
        // The stub VideoView has no getters, so its stored arguments are read by reflection.
        assertEquals(STREAM, ReflectionHelpers.getField(video, "path"));
        assertTrue(ReflectionHelpers.getField(video, "mediaController") instanceof MediaController);
        assertEquals(3, (int) ReflectionHelpers.getField(video, "videoLayout"));
        // The stub creates mediaPlayer only in the runnable posted by setVideoPath, so it exists
        // only after play() idles; speed 1.0 shows the activity's prepared listener set the rate.
        Object player = ReflectionHelpers.getField(video, "mediaPlayer");
        assertEquals(1.0f, (float) ReflectionHelpers.getField(player, "speed"), 0f);
    }

    @Test
    public void otherModeHandsStreamToOutsidePlayer() {
        bridge.playVideo(STREAM); // no mode from the page yet
        shadowOf(Looper.getMainLooper()).idle();
        // getNextStartedActivity removes the intent it returns, so the next call sees only the VLC
        // one.
        assertEquals(Uri.parse(STREAM), shadowOf(activity).getNextStartedActivity().getData());
        play("VLC", STREAM);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(Uri.parse(STREAM), intent.getData());
        // An outside player leaves the browser visible.
        assertEquals(View.VISIBLE, webView.getVisibility());
    }

    @Test
    public void emptyAddressIsRefused() {
        // An empty address gets a toast and starts neither player.
        play(BUILT_IN, "");
        assertEquals("Ошибочная ссылка на видео поток.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isPlayer);
    }

    @Test
    public void pageSetsPlayerStateAndAsksToExit() throws InterruptedException {
        bridge.playerStatus(true);
        assertTrue(activity.isPlayer);
        Throwable[] failure = new Throwable[1];
        // The array carries any exception out of the lambda; join and then idle let the dialog
        // that exitPlayer posts appear.
        Thread bridgeThread = new Thread(bridge::exitPlayer); // the page calls the bridge off the UI thread
        bridgeThread.setUncaughtExceptionHandler((thread, e) -> failure[0] = e);
        bridgeThread.start();
        bridgeThread.join();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(failure[0]);
        assertEquals("Выйти из приложения?", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
    }

    @Test
    public void volumeKeysReachPageOnlyWhileBrowserShows() {
        // While the browser shows, volume keys go to the page's androidUp/androidDn and are
        // consumed.
        assertTrue(press(KeyEvent.KEYCODE_VOLUME_UP));
        assertEquals("javascript:androidUp()", lastUrl());
        assertTrue(press(KeyEvent.KEYCODE_VOLUME_DOWN));
        assertEquals("javascript:androidDn()", lastUrl());
        bridge.playerStatus(true);
        // With the player marked as showing, the key is not consumed and nothing is sent to the
        // page.
        assertFalse(press(KeyEvent.KEYCODE_VOLUME_UP));
        assertEquals("javascript:androidDn()", lastUrl());
    }

    @Test
    public void enterBringsBrowserBackOverPlayer() {
        play(BUILT_IN, STREAM);
        assertTrue(press(KeyEvent.KEYCODE_ENTER));
        assertEquals(View.VISIBLE, webView.getVisibility());
        assertFalse(activity.isPlayer);
    }

    @Test
    public void backGoesFromPlayerToBrowserThenAsksToExit() {
        assertFalse(press(KeyEvent.KEYCODE_BACK)); // no mode from the page yet: Android's own Back
        play(BUILT_IN, STREAM);
        // The first Back from the player only brings the browser back, with no dialog.
        assertTrue(press(KeyEvent.KEYCODE_BACK));
        assertEquals(View.VISIBLE, webView.getVisibility());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // A second Back with the browser showing asks to exit.
        assertTrue(press(KeyEvent.KEYCODE_BACK));
        assertEquals("Выйти из приложения?", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
        assertTrue(activity.isPlayer);
    }

    @Test
    public void exitDialogYesClosesNoKeeps() {
        activity.keyExit();
        // The negative button closes the dialog without finishing; idle runs anything the click
        // posted.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.isFinishing());

        activity.keyExit();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void optionsMenuHandlesSettings() {
        // PopupMenu serves only as a source of an empty Menu to pass to the activity.
        Menu menu = new PopupMenu(activity, webView).getMenu();
        assertTrue(activity.onCreateOptionsMenu(menu));
        assertEquals("Settings", menu.findItem(R.id.action_settings).getTitle().toString());
        assertTrue(activity.onOptionsItemSelected(menu.findItem(R.id.action_settings)));
    }
}
