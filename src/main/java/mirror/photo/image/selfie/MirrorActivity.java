/*
 * Runs the camera screen. It inflates the controls, hands the GL preview surface to
 * BaseCameraActivity, and wires each button, seek bar and gesture to a listener class that
 * receives this activity and reaches its package-visible fields. Camera events arrive through the
 * CameraCallback methods, and onCameraOpened copies the camera's Camera.Parameters into
 * cameraParameters and sizes the sliders from them; applyCameraParameters writes that shared
 * object back. onFpsUpdate turns a measured frame rate into a beauty and soften level. Saving goes
 * through setRenderCallback, the snapshot field and saveInBackground, which animates toward the
 * gallery button and starts a save thread.
 */
package mirror.photo.image.selfie;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.hardware.Camera;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.Menu;
import android.view.ScaleGestureDetector;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import com.crashlytics.android.Crashlytics;
import com.brinedor.mirror.R;
import com.brinedor.simplecamera.gpuimage.Rotation;
import com.brinedor.simplecamera.gpuimage.activity.BaseCameraActivity;
import com.brinedor.simplecamera.gpuimage.camera.BeautyCameraGLSurfaceView;
import com.brinedor.simplecamera.gpuimage.camera.CameraCallback;
import com.brinedor.simplecamera.gpuimage.camera.CameraState;
import com.brinedor.simplecamera.gpuimage.render.RenderTarget;

import java.util.List;

import mirror.photo.image.selfie.HPicker.CameraTabGroupTextListView;
import mirror.photo.image.selfie.util.AppLog;
import mirror.photo.image.selfie.util.AppUtils;
import mirror.photo.image.selfie.util.Bootstrap;

public class MirrorActivity extends BaseCameraActivity implements CameraCallback {

    FrameLayout cameraPreviewParent;
    SeekBar expoSeekBar;
    SeekBar zoomSeekBar;
    private ImageButton settingButton;
    ImageButton saveButton;
    private ImageButton beautButton;
    ImageButton brightButton;
    ImageButton pauseButton;
    ImageButton folderButton;
    private ImageButton adsCloseButton;

    private CameraTabGroupTextListView colorEffectList;
    
    /**
     * Full display size in pixels, filled by readScreenSize. It sizes the preview and is the
     * starting size of the save animation, and it stays 0 if getRealSize is missing on a newer
     * device.
     */
    int screenWidth;
    int screenHeight;

    RelativeLayout adsLayout;
    private RelativeLayout adsAdLayout;
    private RelativeLayout totalLayout;
    private RelativeLayout topLayout;
    private RelativeLayout bottomLayout;
    RelativeLayout zoomLayout;
    private RelativeLayout expoLayout;

    Bitmap lastBitmap = null;
    Camera.Parameters cameraParameters = null;
    GestureDetector gestureDetector = null;
    ScaleGestureDetector scaleGestureDetector = null;

    TargetObject captureState = TargetObject.TargetObject_Idle;
    int saveProgress = 0;

    boolean paused = false;

    Handler uiHandler = new MirrorMessageHandler(this);
    
    /**
     * Reset to false, with the bright_off icon, each time onCameraOpened runs.
     */
    boolean brightOn = false;

    private long launchTime = 0;
    private long startTime = 0;

    Handler overlayHandler = new OverlayHideHandler(this);

    /**
     * Hiding uses INVISIBLE rather than GONE, so the panel keeps its space and neighbouring views
     * do not shift; setZoomVisible below works the same way.
     */
    final void setExpoVisible(boolean show) {
    	if (show) {
            expoLayout.setVisibility(View.VISIBLE);
        } else {
            expoLayout.setVisibility(View.INVISIBLE);
        }
	}

	final void setZoomVisible(boolean show) {
		if (show) {
            zoomLayout.setVisibility(View.VISIBLE);
        } else {
            zoomLayout.setVisibility(View.INVISIBLE);
        }
	}

    /* (non-Javadoc)
     * @see android.app.Activity#onCreate(android.os.Bundle)
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title feature must be requested before setContentView; requesting it afterwards
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        
		// A failed inflate shows a toast, finishes and returns, so none of the view lookups below
		// run against a missing layout.
		try {
			setContentView(R.layout.ui_main);
		} catch (Exception e) {
			e.printStackTrace();
			Crashlytics.logException(e);
			Toast.makeText(this, "Not supported by this device.", Toast.LENGTH_LONG).show();
			finish();
			return;
		}

        Bootstrap.init(this);

		cameraPreviewParent = (FrameLayout) findViewById(R.id.cameraPreview_parent);
		expoSeekBar = (SeekBar) findViewById(R.id.seekBar_expo_rate);
		zoomSeekBar = (SeekBar) findViewById(R.id.seekBar_zoom_rate);
		settingButton = (ImageButton) findViewById(R.id.imageButton_setting);
		saveButton = (ImageButton) findViewById(R.id.imageButton_savejpg);
		beautButton = (ImageButton) findViewById(R.id.imageButton_beaut);
		brightButton = (ImageButton) findViewById(R.id.imageButton_bright);
		pauseButton = (ImageButton) findViewById(R.id.imageButton_pause);
		folderButton = (ImageButton) findViewById(R.id.imageButton_folder);
		colorEffectList = (CameraTabGroupTextListView) findViewById(R.id.controls_color_effect_list);
		totalLayout = (RelativeLayout) findViewById(R.id.controls_total_layout);
		adsLayout = (RelativeLayout) findViewById(R.id.controls_ads);
		adsAdLayout = (RelativeLayout) findViewById(R.id.controls_ads_ad);
		adsCloseButton = (ImageButton) findViewById(R.id.controls_ads_close);
		topLayout = (RelativeLayout) findViewById(R.id.controls_top);
		bottomLayout = (RelativeLayout) findViewById(R.id.controls_bottom);
		zoomLayout = (RelativeLayout) findViewById(R.id.controls_zoom);
		expoLayout = (RelativeLayout) findViewById(R.id.controls_expo);
		
		// Must come before setupPreview, which is handed screenWidth and screenHeight.
		readScreenSize();

        BeautyCameraGLSurfaceView gpuImageView = (BeautyCameraGLSurfaceView) findViewById(R.id.cameraPreview_surfaceView_center);
        // initCamera binds the GL view to the base class with this activity as callback;
        // setupPreview then asks for a photo-mode preview sized to the full screen.
        super.initCamera(gpuImageView , this , true);
        setupPreview(screenWidth , screenHeight , CameraState.STATE_TAKE_PHOTO);

        gpuImageView.setCameraOperateCallBack(this);
        cameraView.setSoundOn(false);
        cameraView.setUseAutoFocus(true);
        SurfaceHolder h = gpuImageView.getHolder();
        // The holder may be null, so the push-buffer type is set only when one exists.
        if (h!=null) {
            h.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        }

        // At start the gallery button shows and the save button stays hidden.
        folderButton.setVisibility(View.VISIBLE);
        saveButton.setVisibility(View.INVISIBLE);
        
        // launchTime stays 0 in this class, so the zoom and exposure panels both start invisible;
        // onCameraOpened can only hide them, never show them.
        if(launchTime>0) {
        	setZoomVisible(true);
        } else {
        	setZoomVisible(false);
        }
        if(launchTime>0) {
        	setExpoVisible(true);
        } else {
        	setExpoVisible(false);
        }
        
        // Each listener receives this activity to reach its fields and helpers. Both gesture
        // detectors exist before the preview's touch listener is attached.
        adsCloseButton.setOnClickListener(new HideMenuClickListener(this));
        settingButton.setOnClickListener(new HelpButtonListener(this));
        folderButton.setOnClickListener(new GalleryButtonListener(this));
        saveButton.setOnClickListener(new SaveButtonListener(this));
        pauseButton.setOnClickListener(new ShutterButtonListener(this));
        beautButton.setOnClickListener(new BeautyToggleListener(this));
        brightButton.setOnClickListener(new WindowModeToggleListener(this));
        expoSeekBar.setOnSeekBarChangeListener(new ExposureSeekBarListener(this));
        zoomSeekBar.setOnSeekBarChangeListener(new ZoomSeekBarListener(this));
        scaleGestureDetector = new ScaleGestureDetector(this, new PinchZoomListener(this));
        gestureDetector = new GestureDetector(this, new PreviewGestureListener(this));
        cameraView.setOnTouchListener(new PreviewTouchListener(this));
        
        // The ad container starts gone on this screen.
        adsLayout.setVisibility(View.GONE);
        
        long lastAlarmTime = com.mobiledev.lib.PendingAlarm.PendingAlarmHelper.getAlarmTime(this);
        // A stored alarm time above 0 that lies more than 259100000 ms in the past logs
        // AlarmLaunchBadgenum. After that, every create clears the alarm and schedules it again
        // with argument 3.
        if(lastAlarmTime>0 && System.currentTimeMillis()-lastAlarmTime>259100000L) {
        	AppLog.debug("MirrorActivity", "broadcast app launch of badgenumber");
            com.flurry.android.FlurryAgent.logEvent("AlarmLaunchBadgenum");
        }
        
        com.mobiledev.lib.PendingAlarm.PendingAlarmHelper.clearAlarm(this);
        com.mobiledev.lib.PendingAlarm.PendingAlarmHelper.scheduleAlarm(this, 3);
    }

    /*
     * (non-Javadoc)
     * @see android.app.Activity#onStart()
     */
    @Override
    protected void onStart() {
        super.onStart();
        // Flurry sessions open in onStart and close in onStop, so each visible period of the
        // screen is one session.
        com.flurry.android.FlurryAgent.onStartSession(this);
    }

    /*
     * (non-Javadoc)
     * @see android.app.Activity#onStop()
     */
    @Override
    protected void onStop() {
        super.onStop();
        com.flurry.android.FlurryAgent.onEndSession(this);
    }

    /* (non-Javadoc)
     * @see android.app.Activity#onPause()
     */
    @Override
    protected void onPause() {
        super.onPause();
        AppLog.debug("MirrorActivity", "onPause");
        // A running continuous recording is set back to its prepare state when the activity
        // pauses.
        if (cameraView.getCaptureState()==CameraState.STATE_CONTINOUS_RECORD) {
            cameraView.setCaptureState(CameraState.STATE_PREPARE_CONTINOUS_RECORD);
        }
    }

    /* (non-Javadoc)
    * @see android.app.Activity#onResume()
    */
    @Override
    protected void onResume() {
        super.onResume();
        
        AppLog.debug("MirrorActivity", "onResume");
        
        // Capture state and save progress start over on every resume.
        captureState = TargetObject.TargetObject_Idle;
        saveProgress = 0;
        
        // Window brightness is forced to full (1f) on every resume.
        WindowManager.LayoutParams layoutpars = getWindow().getAttributes();
        layoutpars.screenBrightness = 1f;// 设置亮度
        getWindow().setAttributes(layoutpars);// 设置生效

        // rotate the preview
        int rotate = getCameraRotation();
        Rotation rotation = Rotation.NORMAL;
        // getCameraRotation already returns a value from 0 to 359; any value that is not a
        // multiple of 90 keeps Rotation.NORMAL.
        switch (rotate%360) {
        case 0:
            rotation = Rotation.NORMAL;
            break;
        case 90:
            rotation = Rotation.ROTATION_90;
            break;
        case 180:
            rotation = Rotation.ROTATION_180;
            break;
        case 270:
            rotation = Rotation.ROTATION_270;
            break;
        }
        // The current horizontal flip is passed back unchanged, so only the rotation changes.
        cameraView.setRotation(rotation, cameraView.isFlippedHorizontally(), false);
        
        cameraView.setIsTakingPhoto(false);
        
    	// observeLayout adds a new PreviewLayoutListener on each resume.
    	observeLayout();
    }

    /*
     * (non-Javadoc)
     * @see android.app.Activity#onCreateOptionsMenu(android.view.Menu)
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public void onReady() {
        // Camera callbacks are posted with runOnUiThread so their runnables touch views on the UI
        // thread.
        runOnUiThread(new IdleRunnable(this));
    }

    @Override
    public void onError(String errorMsg, Exception e) {
        runOnUiThread(new CameraUnavailableToastRunnable(this));
    }

    @Override
    public void onCameraReleased() {
        cameraView.setIsSwitchCamera(false);
    }

    @Override
    public void onFpsUpdate(final int fps) {
        AppLog.debug("MirrorActivity", "test fps="+fps+" level="+AppUtils.getBeautyLevel(this));
        int level ;
        // Frame rate bands map to levels: below 15 fps gives 4, below 20 gives 6, below 25 gives
        // 8, else 10. For example, 18 fps yields level 6.
        if (fps<15) {
            level = 4;
        } else if (fps<20) {
            level = 6;
        } else if (fps<25) {
            level = 8;
        } else {
            level = 10;
        }
        AppUtils.setBeautyLevel(level);
        // The level is stored, and AppUtils converts it to a soften level, which setSoftenLevel
        // applies and saves.
        setSoftenLevel( AppUtils.getSoftenLevel(this, level));
        
        // Only the lowest band (under 15 fps, level 4) passes this check. The toast then appears
        // just above the bottom controls through getControlsOffset.
        if (level<5) {
            Toast t = Toast.makeText(this, R.string.beauti_unvailable, Toast.LENGTH_SHORT);
            t.setGravity(Gravity.TOP, 0, getControlsOffset());
            t.show();
        }

    }

    /**
     * Degrees the preview must be rotated for the current display rotation and camera facing.
     */
    private int getCameraRotation() {
        
        int degrees = 0;
        
        Display display = getWindowManager().getDefaultDisplay();
        switch (display.getRotation()) {
            case Surface.ROTATION_0: degrees = 0; break;
            case Surface.ROTATION_90: degrees = 90; break;
            case Surface.ROTATION_180: degrees = 180; break;
            case Surface.ROTATION_270: degrees = 270; break;
        }
        
        Camera.CameraInfo info = cameraView.getCameraInfo();
        
        // Example: a front camera with orientation 270 on a display at ROTATION_90 gives
        // (270+90)%360 = 0. A back camera with orientation 90 at ROTATION_270 gives
        // (90-270+360)%360 = 180, the +360 keeping the value non-negative before the modulo.
        // Without camera info the result stays 0.
        int ret = 0;
        if (info != null) {
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                ret = (info.orientation + degrees) % 360;
            } else {  // back-facing
                ret = (info.orientation - degrees + 360) % 360;
            }
        }
        return ret;
    }

    /**
     * Applies the level to the preview, persists it through AppUtils and switches the beauty icon,
     * where anything below 0.01 counts as off.
     */
    public void setSoftenLevel(float level) {
        cameraView.setSoftenLevel(level);
        AppLog.debug("MirrorActivity", "set soft level="+level);
        AppUtils.saveSoftenLevel(this, level);
        if (level<0.01F) {
            beautButton.setImageResource(R.drawable.beau_off);
        } else {
            beautButton.setImageResource(R.drawable.beau_on);
        }
    }

    private void observeLayout() {
    	
        ViewTreeObserver observer = cameraPreviewParent.getViewTreeObserver();
        observer.addOnGlobalLayoutListener(new PreviewLayoutListener(this));
        
	}

    public void onCameraOpened() {
        // Brightness mode resets to off on every open, before the early returns below can skip the
        // rest.
        brightOn = false;
        brightButton.setImageResource(R.drawable.bright_off);
        
        // Without a camera or its parameters the method stops, leaving the sliders and the effect
        // list as they were.
        if (cameraView.getCamera()==null) {
            return;
        }
        cameraParameters = cameraView.getCamera().getParameters();
        if (cameraParameters==null) {
            return;
        }
        // The saved soften level comes back; until a level has been on, the frame rate picks one.
        setSoftenLevel(AppUtils.readSoftenLevel(this));
        // A stored soften index of 0 asks the view to measure the frame rate, which later arrives
        // in onFpsUpdate.
        if (AppUtils.readSoftenIndex(this) == 0) {
            cameraView.setNeedTestFPS(true);
        }
        AppLog.debug("MirrorActivity", "camera max zoom="+cameraParameters.getMaxZoom()+" max expo="+cameraParameters.getMaxExposureCompensation()+" min expo="+cameraParameters.getMinExposureCompensation());
        // Exposure is hidden only when both the minimum and maximum compensation are 0.
        if (!cameraParameters.isZoomSupported()  
                ){
            setZoomVisible(false);
        }
        if (cameraParameters.getMinExposureCompensation()==0
                && cameraParameters.getMaxExposureCompensation()==0 ){
        	setExpoVisible(false);
        }
        // A null effect list hides the picker; an empty list leaves it visible but unfilled.
        if(cameraParameters.getSupportedColorEffects()==null) {
            colorEffectList.setVisibility(View.INVISIBLE);
        }

        // Slider ranges come straight from the camera: zoom runs from 0 to getMaxZoom and exposure
        // from 0 to getMaxExposureCompensation. Each slider starts at the camera's current value.
        expoSeekBar.setMax(cameraParameters.getMaxExposureCompensation());
        expoSeekBar.setProgress(cameraParameters.getExposureCompensation());
        zoomSeekBar.setMax(cameraParameters.getMaxZoom());
        zoomSeekBar.setProgress(cameraParameters.getZoom());
        
        List<String> colorList = cameraParameters.getSupportedColorEffects();
        if (colorList!=null && colorList.size()>0) {

            colorEffectList.setArrayList(colorList);
            // The first effect is selected before the listener is attached.
            colorEffectList.setSelection(0);
            colorEffectList.setListener(new ColorEffectSelectListener(this));
        }
    }

    /**
     * Writes the shared cameraParameters back to the open camera. Any exception, including a null
     * camera or a rejected parameter set, is printed and logged to Crashlytics instead of
     * propagating.
     */
    final void applyCameraParameters() {
        try {
            cameraView.getCamera().setParameters(cameraParameters);
        } catch (Exception e) {
            e.printStackTrace();
            Crashlytics.logException(e);
        }
    }

    /**
     * @return vertical toast offset just above the bottom controls
     */
    final int getControlsOffset() {
        int[] pos = new int[2];
        // Example: bottom controls starting at y = 1700 in the window give an offset of 1560,
        // which is 140 pixels above them.
        bottomLayout.getLocationInWindow(pos);

        return pos[1] - 140;
    }
    
    private void readScreenSize() {
    	
    	// From API 17, getRealSize includes the system bars, and a NoSuchMethodError leaves both
    	// sizes at 0. Older versions use getMetrics, which reports the area available to the app.
    	if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            Point size = new Point();
            try {
                getWindowManager().getDefaultDisplay().getRealSize(size);
                screenWidth = size.x;
                screenHeight = size.y;
            } catch (NoSuchMethodError e) {
                AppLog.error("error", "it can't work" );
            }
        } else {
            DisplayMetrics metrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metrics);
            screenWidth = metrics.widthPixels;
            screenHeight = metrics.heightPixels;
        }
		AppLog.debug("MirrorActivity", "w="+screenWidth + " h="+screenHeight);
	}
    
    /**
     * Tracks whether the top and bottom bars are hidden; each call to toggleControls flips it.
     */
    private boolean controlsHidden = false;
    final void toggleControls() {
        if (!controlsHidden) {
            controlsHidden = true;
            // Each bar gets its slide animation before its visibility changes, so the change plays
            // animated.
            Animation animationOut = AnimationUtils.loadAnimation(this, R.anim.top_out);
            topLayout.setAnimation(animationOut);
            topLayout.setVisibility(View.INVISIBLE);
            animationOut = AnimationUtils.loadAnimation(this, R.anim.bottom_out);
            bottomLayout.setAnimation(animationOut);
            bottomLayout.setVisibility(View.INVISIBLE);
        } else {
            controlsHidden = false;
            Animation animationIn = AnimationUtils.loadAnimation(this, R.anim.top_in);
            topLayout.setAnimation(animationIn);
            topLayout.setVisibility(View.VISIBLE);
            animationIn = AnimationUtils.loadAnimation(this, R.anim.bottom_in);
            bottomLayout.setAnimation(animationIn);
            bottomLayout.setVisibility(View.VISIBLE);
        }
    }
    
    /**
     * Holds the captured frame that saveInBackground animates; it starts null.
     */
    Bitmap snapshot = null;
    
    final void setRenderCallback() {
        
        // This runs only with an open camera. The render is cast to RenderTarget, and any
        // exception from the cast or the call is printed and ignored, leaving no bitmap callback
        // in place.
        if (cameraView.getCamera()!=null) {
            try {
                
                RenderTarget render =  (RenderTarget) cameraView.getRender();
                if (render!=null) {
                    render.setBitmapCallback(new CapturedBitmapCallback(this));
                }
                
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    final void saveInBackground() {
        // The animation starts on the calling thread before the save thread, so the user sees
        // feedback while SaveBitmapRunnable works in the background with this activity.
        animateToGallery(snapshot);
        new Thread(new SaveBitmapRunnable(this)).start();
    }

    private void animateToGallery(Bitmap bitmap) {

        AnimationSet animationSet = new AnimationSet(true);
        animationSet.setDuration(500);
        animationSet.setInterpolator(new AccelerateInterpolator());
        
        int loc[] = new int[2];
        folderButton.getLocationOnScreen(loc);
        AppLog.debug("MirrorActivity", "icon x="+ loc[0] + " y="+loc[1]);

        int width = screenWidth;
        int height = screenHeight;
        
        int targetWidth = folderButton.getWidth();
        int targetHeight = folderButton.getHeight();
        // Scales from full screen down to the gallery button's size, with the pivot at the
        // button's on-screen position. For example, a 1080-pixel-wide screen and a 108-pixel
        // button give an x scale of 0.1.
        ScaleAnimation scaleAnimation = new ScaleAnimation(1f, targetWidth*1f/width, 1f, targetHeight*1f/height, loc[0], loc[1]);

        animationSet.addAnimation(scaleAnimation);

        animationSet.setFillBefore(true);
      
      FrameLayout animationLayout = (FrameLayout) findViewById(R.id.animation_layout);
        animationLayout.setVisibility(View.VISIBLE);
        // While animating, the overlay is half-transparent grey (alpha 127 of 255).
        // FadeOutAnimationListener receives the layout for the animation's callbacks.
        animationLayout.setBackgroundColor(Color.argb(127, 0x88, 0x88, 0x88));


        animationSet.setAnimationListener(new FadeOutAnimationListener(this, animationLayout));
        animationLayout.startAnimation(animationSet);
    }


}
