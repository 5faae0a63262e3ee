/*
 * Feeds files to PictureActivity's grid, decoding each image at a reduced sample size so that
 * cells of about 90 dp get a small bitmap instead of the full image.
 */
package mirror.photo.image.selfie;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.brinedor.mirror.R;

import java.io.File;

import mirror.photo.image.selfie.util.AppUtils;

class PictureAdapter extends BaseAdapter {

    final PictureActivity activity;
  
    private Context context = null;
    private File[] files = null;
    
    public PictureAdapter(PictureActivity activity, Context context, File[] files)
    {
      super();
        
      this.activity = activity;
      this.context = context;
      this.files = files;
    }
    
    @Override
    public int getCount()
    {
      // files must be non-null; PictureActivity builds this adapter only for a non-empty array.
      return this.files.length;
    }
  
    @Override
    public Object getItem(int position)
    {
      return this.files[position];
    }
  
    @Override
    public long getItemId(int position)
    {
      return position;
    }

   @Override
   public View getView(int position, View convertView, ViewGroup parent) {
		 // Recycled cell views are reused, and a new cell is inflated only when none is offered.
		 if (convertView == null) {
	        	LayoutInflater inflater = LayoutInflater.from(context);
	        	convertView = inflater.inflate(R.layout.picture_cell, null);
	   }
		ImageView imageview= (ImageView) convertView.findViewById(R.id.imageView1);
	  		
	  		BitmapFactory.Options options = new BitmapFactory.Options();
	  		// The first decode reads only the image dimensions into options.
	  		options.inJustDecodeBounds = true;
	  		BitmapFactory.decodeFile(files[position].getPath(), options);
	  		int widthRatio = options.outWidth / AppUtils.dipToPx(activity, 90.0F);
	  		int heightRatio = options.outHeight / AppUtils.dipToPx(activity, 90.0F);
	   		// The larger ratio wins: a 3000x2000 image against a 270-pixel cell gives 11 and 7, so
	   		// inSampleSize is 11. Integer division gives 0 for images smaller than the cell, and
	   		// BitmapFactory treats that as 1.
	   		if (widthRatio > heightRatio) {
	  		    options.inSampleSize = widthRatio;
	  		} else {
	  		    options.inSampleSize = heightRatio;
	  		}
	  		options.inJustDecodeBounds = false;
	  		
	  		imageview.setImageBitmap(BitmapFactory.decodeFile(files[position].getPath(), options));
	  		
	  		
			return convertView;
		}
}
