/*
 * Shows the help and about screen full screen and labels it with the installed app version. It
 * wires a back button that finishes the screen and a version label whose taps go to
 * HelpClickCounterListener.
 */
package mirror.photo.image.selfie;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.TextView;

import com.crashlytics.android.Crashlytics;
import com.brinedor.mirror.R;

public class HelpActivity extends Activity {

    /**
     * tapCount starts at 0 and is not changed anywhere in this class.
     */
    int tapCount = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The title feature is requested before setContentView, where Android requires it.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		try {
			setContentView(R.layout.activity_help);
		} catch (Exception e) {
			e.printStackTrace();
			Crashlytics.logException(e);
			finish();
		}
		
		// If the package lookup fails, the label shows the version prefix with nothing after it.
		String appVersion = "";
		try {
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            appVersion = pInfo.versionName;
        } catch (Exception e) {
        }
		
        TextView versionLabel = (TextView) findViewById(R.id.about_app_version);
        versionLabel.setText(getResources().getString(R.string.about_about_version) + appVersion);
        
		((ImageButton) findViewById(R.id.about_icon_back)).setOnClickListener(new FinishClickListener(this));
		
		// Tapping the version label is handled by HelpClickCounterListener, which also gets this
		// activity.
		versionLabel.setOnClickListener(new HelpClickCounterListener(this));
		
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Returning true without inflating anything leaves the options menu empty.
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		
		return super.onOptionsItemSelected(item);
	}

}
