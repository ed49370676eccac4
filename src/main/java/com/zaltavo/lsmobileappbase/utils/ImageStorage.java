package com.zaltavo.lsmobileappbase.utils;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Stores images as JPEG files under the app's private ".images" folder.
 */
public class ImageStorage {

    private final File mImagesDir;

    public ImageStorage(Context context) {
        mImagesDir = new File(context.getFilesDir(), ".images");
    }

    /**
     * Writes <filesDir>/.images/<name>.jpg, replacing any earlier file of that name.
     */
    public void saveToSdCard(Bitmap bitmap, String name) throws IOException {
        // Creates the folder on the first save. Its result is ignored, so a failure surfaces as
        // the stream's IOException.
        mImagesDir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(mImagesDir, name + ".jpg"))) {
            // Quality is 90 on a 0 to 100 scale.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }
}
