/*
 * Scans a QR code with the camera and returns its text to the caller under the "result" extra with
 * RESULT_OK. onCreate initialises CameraManager and the views. onResume opens the camera at once
 * if the preview surface already exists, or otherwise waits for surfaceCreated. In both cases
 * initCamera builds a CaptureActivityHandler that drives decoding and calls back into
 * handleDecode. handleDecode beeps and vibrates, sets the result and always finishes. onPause
 * stops the handler and closes the camera driver, so the next resume opens it again; hasSurface
 * carries the surface state between these callbacks.
 */
package com.obverio.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.zxing.Result;
import com.obverio.application.ObveRioApplication;
import com.obverio.log.AppLogger;
import com.zxing.camera.CameraManager;
import com.zxing.decoding.CaptureActivityHandler;
import com.zxing.decoding.InactivityTimer;
import com.zxing.view.ViewfinderView;

import java.io.IOException;
import java.util.Vector;

public class QRCodeScanActivity extends BaseActivity implements SurfaceHolder.Callback, View.OnClickListener
{
	private final String TAG = "QRCodeScanActivity";
	
	private CaptureActivityHandler handler;
	private ViewfinderView viewfinderView;
	/**
	 * True between surfaceCreated and surfaceDestroyed; it decides in onResume whether to open the
	 * camera now or register for the surface callback.
	 */
	private boolean hasSurface;
	private Vector decodeFormats;
	private String characterSet;
	private InactivityTimer inactivityTimer;
	private MediaPlayer mediaPlayer;
	private boolean playBeep;
	/**
	 * Applied to both left and right channels, giving 10% of the music stream volume.
	 */
	private static final float BEEP_VOLUME = 0.10f;
	private boolean vibrate;
	/**
	 * Vibration length in milliseconds for each successful decode.
	 */
	private static final long VIBRATE_DURATION = 200L;
	
	private RelativeLayout top, returnLayout;
	private TextView returnButton = null;
	private ObveRioApplication mApplication = null;
	
	@Override
	public void updateUI() {}

	private void init()
	{
		// Runs once here, before any CameraManager.get() call in initCamera or onPause.
		CameraManager.init(getApplication());
		viewfinderView = (ViewfinderView) findViewById(R.id.viewfinder_view);
		top = (RelativeLayout)findViewById(R.id.top_layout);
		returnLayout = (RelativeLayout)findViewById(R.id.return_layout);
		returnButton = (TextView)findViewById(R.id.qr_code_scan_return_text);
		
		returnLayout.setOnClickListener(this);
		returnButton.setOnClickListener(this);
		
		hasSurface = false;
		inactivityTimer = new InactivityTimer(this);
		
		// Title bar background depends on the UI version and the package variant
		switch (ObveRioApplication.uiVersion)
		{
			case UI_V30:
				if (ObveRioApplication.getInstance().getPackageName().equals("com.torvovel.activity"))
					this.top.setBackgroundResource(R.drawable.keey_top_background_v30);
				else
					this.top.setBackgroundResource(R.color.bg_V30_UI109);	
				break;
			default:
				if (ObveRioApplication.getInstance().getPackageName().equals("com.torvovel.activity"))
					this.top.setBackgroundResource(R.drawable.keey_top_background_v30);
				else
					this.top.setBackgroundResource(R.color.bg_V20_U1);	
				break;
		}
	}
	
	/**
	 * Builds the player at most once, guarded by the null check, and only when playBeep is set.
	 */
	private void initBeepSound()
	{
		if (playBeep && mediaPlayer == null)
		{
			// Routes the hardware volume keys to the music stream that the beep plays on.
			setVolumeControlStream(AudioManager.STREAM_MUSIC);
			mediaPlayer = new MediaPlayer();
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			mediaPlayer.setOnCompletionListener(beepListener);
			
			AssetFileDescriptor file = getResources().openRawResourceFd(R.raw.beep);
			try
			{
				mediaPlayer.setDataSource(file.getFileDescriptor(), file.getStartOffset(), file.getLength());
				file.close();
				mediaPlayer.setVolume(BEEP_VOLUME, BEEP_VOLUME);
				mediaPlayer.prepare();
			}
			catch (IOException e)
			{
				// On a load failure the player is released and nulled, so playBeepSoundAndVibrate
				// skips the sound but still vibrates.
				mediaPlayer.release();
				mediaPlayer = null;
			}
		}
	}
	
	@Override
	protected void applicationDidEnterBackground()
	{
		AppLogger.logInfo(TAG, "applicationDidEnterBackground");
		this.getObveRioApplication().onActivityPause();
	}
	
	@Override
	protected void applicationDidEnterForeground()
	{
		AppLogger.logInfo(TAG, "applicationDidEnterForeground");
		this.getObveRioApplication().onActivityResume();
	}
	
	/**
	 * If opening the driver throws, the method returns without a handler, so no decoding runs
	 * until the camera is opened again on a later resume or surface creation.
	 */
	private void initCamera(SurfaceHolder surfaceHolder)
	{
		try
		{
			CameraManager.get().openDriver(surfaceHolder);
		}
		catch (IOException | RuntimeException ioe)
		{
			return;
		}
		// Keeps a single handler until onPause nulls it.
		if (handler == null)
		{
			handler = new CaptureActivityHandler(this, decodeFormats, characterSet);
		}
	}
	
	public void drawViewfinder()
	{
		viewfinderView.drawViewfinder();
	}
	
	/**
	 * Returns null before the camera opens and after onPause.
	 */
	public Handler getHandler()
	{
		return handler;
	}
	
	public ViewfinderView getViewfinderView()
	{
		return viewfinderView;
	}
	
	public ObveRioApplication getObveRioApplication()
	{
		if (mApplication == null)
		{
			mApplication = ObveRioApplication.getInstance();
		}
		return mApplication;
	}
	
	public void handleDecode(Result result, Bitmap barcode)
	{
		inactivityTimer.onActivity();
		playBeepSoundAndVibrate();
		String resultString = result.getText();
		// An empty text shows a toast and finishes without calling setResult, so the caller
		// receives Android's default RESULT_CANCELED.
		if (resultString.equals(""))
		{
			Toast.makeText(QRCodeScanActivity.this, "Scan failed!", Toast.LENGTH_SHORT).show();
		}
		else
		{
			Intent resultIntent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putString("result", resultString);
			resultIntent.putExtras(bundle);
			this.setResult(Activity.RESULT_OK, resultIntent);
		}
		QRCodeScanActivity.this.finish();
	}
	
	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.return_layout:
			AppLogger.recordButtonClick(this, TAG, "returnLayout", null);
			finish();
			break;
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.activity_qrcode_scan);
		init();
	}
	
	// Rewinds the beep so it can be played again
	private final MediaPlayer.OnCompletionListener beepListener = new MediaPlayer.OnCompletionListener()
	{
		@Override
		public void onCompletion(MediaPlayer mp)
		{
			mp.seekTo(0);
		}
	};
	
	@Override
	protected void onDestroy()
	{
		// Stops the inactivity timer and frees the beep player before the activity is torn down.
		inactivityTimer.shutdown();
		if (mediaPlayer != null)
		{
			mediaPlayer.release();
			mediaPlayer = null;
		}
		super.onDestroy();
		AppLogger.logDebug(TAG, "onDestroy");
	}
	
	@Override
	protected void onPause()
	{
		super.onPause();
		if (handler != null)
		{
			// The handler is stopped before closeDriver and then nulled, so initCamera creates a
			// fresh handler on the next resume.
			handler.quitSynchronously();
			handler = null;
		}
		CameraManager.get().closeDriver();
		
		AppLogger.logDebug(TAG, "onStart");
		this.getObveRioApplication().setCurrentActivity(this);
	}
	
	@Override
	protected void onResume()
	{
		super.onResume();
		SurfaceView surfaceView = (SurfaceView) findViewById(R.id.preview_view);
		SurfaceHolder surfaceHolder = surfaceView.getHolder();
		
		if (hasSurface)
		{
			initCamera(surfaceHolder);
		}
		else
		{
			// The callback is added only while no surface exists; surfaceCreated then opens the
			// camera.
			surfaceHolder.addCallback(this);
			surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		}
		
		decodeFormats = null;
		characterSet = null;
		
		playBeep = true;
		AudioManager audioService = (AudioManager) getSystemService(AUDIO_SERVICE);
		// The beep is muted in silent or vibrate ringer modes; vibration stays on in every mode.
		if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL)
		{
			playBeep = false;
		}
		initBeepSound();
		vibrate = true;
		com.umeng.analytics.MobclickAgent.onResume(this);
	}
	
	@Override
	protected void onStart()
	{
		super.onStart();
		
		AppLogger.logDebug(TAG, "onStart");
		this.getObveRioApplication().setCurrentActivity(this);
	}
	
	@Override
	protected void onStop()
	{
		super.onStop();
		
		AppLogger.logDebug(TAG, "onStop");
		this.getObveRioApplication().setCurrentActivity(null);
	}
	
	private void playBeepSoundAndVibrate()
	{
		if (playBeep && mediaPlayer != null)
		{
			mediaPlayer.start();
		}
		if (vibrate)
		{
			Vibrator vibartor = (Vibrator) getSystemService(VIBRATOR_SERVICE);
			vibartor.vibrate(VIBRATE_DURATION);
		}
	}
	
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {}
	
	@Override
	public void surfaceCreated(SurfaceHolder holder)
	{
		// The guard opens the camera only once per surface, even if this callback fires again
		// before surfaceDestroyed.
		if (!hasSurface)
		{
			hasSurface = true;
			initCamera(holder);
		}
	}
	
	@Override
	public void surfaceDestroyed(SurfaceHolder holder)
	{
		// Reset so the next onResume registers for the callback instead of opening the camera on a
		// destroyed surface.
		hasSurface = false;
	}
}
