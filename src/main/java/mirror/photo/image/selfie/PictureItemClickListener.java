/*
 * Item click listener for PictureActivity's picture grid, keeping the activity it was built with.
 */
package mirror.photo.image.selfie;

import android.view.View;
import android.widget.AdapterView;

class PictureItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    final PictureActivity activity;

    PictureItemClickListener(PictureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }
}
