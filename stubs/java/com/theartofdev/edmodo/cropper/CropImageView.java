// Stand-in for Android-Image-Cropper's CropImageView (com.theartofdev.edmodo.cropper): an ImageView
// that loads an image from a Uri through the ContentResolver and hands it back as the "cropped"
// bitmap; the crop rectangle is always the whole image (there is no crop overlay).
package com.theartofdev.edmodo.cropper;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Log;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import java.io.IOException;
import java.io.InputStream;

public class CropImageView extends AppCompatImageView {

    private static final String TAG = "CropImageView";
    /** Larger images are decoded subsampled so that neither side exceeds this. */
    private static final int MAX_SIDE = 2048;

    @Nullable
    private Bitmap mBitmap;

    public CropImageView(Context context) {
        super(context);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CropImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Loads the image of {@code uri} and shows it. The stand-in decodes on the calling thread, so
     * the image (and {@link #getCroppedImage()}) is there when this returns; an image that cannot be
     * read leaves the view empty.
     */
    public void setImageUriAsync(Uri uri) {
        mBitmap = null;
        try {
            mBitmap = decode(getContext().getContentResolver(), uri);
        } catch (IOException | RuntimeException e) {
            Log.w(TAG, "could not load image " + uri, e);
        }
        setImageBitmap(mBitmap);
    }

    /** The image inside the crop rectangle (the whole image), or null when no image is loaded. */
    @Nullable
    public Bitmap getCroppedImage() {
        Bitmap bitmap = mBitmap;
        if (bitmap == null) {
            return null;
        }
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight());
    }

    @Nullable
    private static Bitmap decode(ContentResolver resolver, Uri uri) throws IOException {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        try (InputStream in = resolver.openInputStream(uri)) {
            if (in == null) {
                return null;
            }
            BitmapFactory.decodeStream(in, null, bounds);
        }
        int sample = 1;
        while (bounds.outWidth / sample > MAX_SIDE || bounds.outHeight / sample > MAX_SIDE) {
            sample *= 2;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        try (InputStream in = resolver.openInputStream(uri)) {
            return in == null ? null : BitmapFactory.decodeStream(in, null, options);
        }
    }
}
