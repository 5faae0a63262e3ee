/*
 * Shows saved images one per page in a ViewPager. When AppUtils enables ads, it also loads a
 * banner into an ad container that stays hidden until FbAdListener reports a load; the close
 * button, through GalleryControlsClickListener, hides the container again.
 */
package mirror.photo.image.selfie;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.crashlytics.android.Crashlytics;
import com.facebook.ads.AdSize;
import com.brinedor.mirror.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import mirror.photo.image.selfie.util.AppLog;
import mirror.photo.image.selfie.util.AppUtils;

public class PictureGalleryActivity extends Activity {

	private ViewPager pager;
	private ImageButton adsCloseButton;

	RelativeLayout adsLayout;
	private RelativeLayout adsAdLayout;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		try {
			setContentView(R.layout.picture_gallery);
		} catch (Exception e) {
			e.printStackTrace();
			Crashlytics.logException(e);
			finish();
		}

		adsLayout = (RelativeLayout) findViewById(R.id.controls_ads);
		adsAdLayout = (RelativeLayout) findViewById(R.id.controls_ads_ad);
		adsCloseButton = (ImageButton) findViewById(R.id.controls_ads_close);

		WindowManager.LayoutParams layoutpars = getWindow().getAttributes();
		// Window brightness is forced to full while this screen is shown.
		layoutpars.screenBrightness = 1f;// 设置亮度
		getWindow().setAttributes(layoutpars);// 设置生效

		String filePath = AppUtils.getSaveDirectory(this);
		setTitle(filePath);
		File file = new File(filePath);
		final File[] files = file.listFiles(AppUtils.imageFilter);
		// With no saved images, a toast appears and onCreate returns, so the pager, close button
		// and ad are never set up.
		if (files==null || files.length == 0) {
		    Toast.makeText(this, R.string.no_saved_file, Toast.LENGTH_SHORT).show();
			return;
		}
		
		// Files are sorted by path and then read in reverse, so the last path in sort order
		// becomes the first page: a.jpg, b.jpg and c.jpg show as c, b, a.
		Arrays.sort(files);
		List<String> list = new ArrayList<String>();
		for (int i = files.length - 1; i >= 0; i--) {
			list.add(files[i].getPath());
		}

		pager = (ViewPager) findViewById(R.id.viewPager);
		PictureGalleryPagerAdapter adapter = new PictureGalleryPagerAdapter(this, list);
		pager.setAdapter(adapter);

		adsCloseButton.setOnClickListener(new GalleryControlsClickListener(this));

		// The ad container starts gone until a banner loads.
		adsLayout.setVisibility(View.GONE);

		showFacebookAd();
	}

	private void showFacebookAd() {
	    if (AppUtils.isAdEnabled(this)) {
	        com.facebook.ads.AdView adView = new com.facebook.ads.AdView(this, "YOUR_FB_PLACEMENT_ID", AdSize.BANNER_320_50);
	        // The view is added to the container and given its listener before loadAd, so the
	        // result of the load reaches FbAdListener.
	        adsAdLayout.addView(adView);
	        adView.setAdListener(new FbAdListener(this));
	        AppLog.debug("PictureGalleryActivity", "FB Ad start to load...");
	        adView.loadAd();
	    }
	}

}
