/*
 * Pages through a list of image file paths, inflating one gallery page per position and loading
 * the file into its SimpleDraweeView by URI. Created pages are cached in pageViews by position and
 * serve as the pager's key objects. destroyItem removes a page from the container and clears its
 * slot, so the page is rebuilt when the pager asks for it again.
 */
package mirror.photo.image.selfie;

import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brinedor.mirror.R;

import mirror.photo.image.selfie.util.AppLog;

import java.io.File;
import java.util.List;

class PictureGalleryPagerAdapter extends PagerAdapter {
    final PictureGalleryActivity activity;
    List<String> imagePaths = null;
    /**
     * The array is sized once from the path list, so the list must not grow after construction or
     * later positions overflow the array.
     */
    View[] pageViews = null;

    public PictureGalleryPagerAdapter(PictureGalleryActivity activityIn, List paths) {
        activity = activityIn;
        imagePaths = paths;
        pageViews = new View[imagePaths.size()];
    }

    @Override
    public int getCount() {
        return imagePaths.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page view itself is the key that instantiateItem returns, so identity is the whole
        // test.
        if (view == object) {
            return true;
        }
        else {
            return false;
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        AppLog.log("PictureGalleryActivity","instantiateItem " + position);
        View pageView = pageViews[position];
        // Only a missing page is inflated and added; a cached one is returned as it is.
        if (pageView == null) {
            // The page is inflated with no parent, and the container receives it through addView
            // below.
            pageView = LayoutInflater.from(activity).inflate(R.layout.picture_gallery_page,null);
            pageViews[position] = pageView;

            SimpleDraweeView imageView = (SimpleDraweeView) pageView.findViewById(R.id.picture_gallery_imageview);

            // Each path is read as a local file and turned into a file URI.
            Uri u = Uri.fromFile(new File(imagePaths.get(position)));
            imageView.setImageURI(u);
            container.addView(pageView);
        }
        return pageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object view) {
        AppLog.log("PictureGalleryActivity","destoryItem " + position);
        if ( pageViews[position] != null ) {
            container.removeView(pageViews[position]);
        }
        // The slot is cleared even when it is already empty, so the next instantiateItem rebuilds
        // the page.
        pageViews[position] = null;
    }
}
