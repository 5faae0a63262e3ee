/*
 * Lists image files from the app's save directory in a grid and titles the screen with the
 * directory path.
 */
package mirror.photo.image.selfie;

import android.app.Activity;
import android.os.Bundle;
import android.widget.GridView;

import com.brinedor.mirror.R;

import java.io.File;

import mirror.photo.image.selfie.util.AppUtils;

public class PictureActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.picture_main);
      String temp = AppUtils.getSaveDirectory(this);
      setTitle(temp);
      File file=new File(temp);
      final File[] files=file.listFiles(AppUtils.imageFilter);
      // A missing or empty directory returns early, so the grid gets neither an adapter nor a
      // click listener.
      if(files==null || files.length==0)
      {
        return;
      }
        //加载GridView的图片
        //封装成适配器
        GridView picture=(GridView) findViewById(R.id.picture_main_gridview);
        // The activity is passed both as owner and as context.
        picture.setAdapter(new PictureAdapter(this, this, files));
        
        
        //事件监听
        picture.setOnItemClickListener(new PictureItemClickListener(this));
    }

}
