// Stand-in for Fresco's image view (its native image pipeline cannot run under Robolectric): an
// ImageView that decodes the local file that a URI names.
package com.facebook.drawee.view;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.facebook.drawee.backends.pipeline.Fresco;

public class SimpleDraweeView extends ImageView {

    public SimpleDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (!Fresco.hasBeenInitialized()) {
            throw new NullPointerException("SimpleDraweeView was not initialized!");
        }
    }

    @Override
    public void setImageURI(Uri uri) {
        // Decodes on this thread, whereas Fresco loads asynchronously.
        setImageBitmap(BitmapFactory.decodeFile(uri.getPath()));
    }
}
