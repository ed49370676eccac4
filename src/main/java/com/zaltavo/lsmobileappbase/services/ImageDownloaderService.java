/*
 * Downloads a splash screen image from the URL passed in the intent, decodes it at reduced size,
 * and hands it to ImageStorage to save. It then records that URL in default shared preferences
 * under the same key the URL arrived with. As an IntentService, it handles each intent on a worker
 * thread, one at a time.
 */
package com.zaltavo.lsmobileappbase.services;

import android.app.IntentService;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.preference.PreferenceManager;

import com.zaltavo.lsmobileappbase.config.Constants;
import com.zaltavo.lsmobileappbase.utils.ImageStorage;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

public class ImageDownloaderService extends IntentService {

    private Bitmap bitmap;
    private FileOutputStream fos;
    private ImageStorage mImageStorage;
    private static final String TAG = "ImageDownloader";

    public ImageDownloaderService() {
        super(TAG);
    }

    @Override
    protected void onHandleIntent(Intent intent) {

        String downloadPathName = intent.getStringExtra(Constants.SPLASH_SCREEN_IMAGE_URL);
        mImageStorage = new ImageStorage(getBaseContext());

        // With no URL extra the intent is ignored and nothing is stored.
        if (downloadPathName != null) {
            try {
                URL url = new URL(downloadPathName);
                URLConnection conn = url.openConnection();
                BitmapFactory.Options options = new BitmapFactory.Options();
                // RGB_565 uses 2 bytes per pixel and keeps no alpha channel.
                options.inPreferredConfig = Bitmap.Config.RGB_565;
                // A sample size of 2 halves each dimension, so a 1080x1920 source decodes to
                // 540x960, a quarter of the pixels.
                options.inSampleSize = 2;
                // The stream is closed once decoded, so the connection is not left open.
                try (InputStream in = conn.getInputStream()) {
                    bitmap = BitmapFactory.decodeStream(in, null, options);
                }
                mImageStorage.saveToSdCard(bitmap, Constants.SPLASH_SCREEN_IMAGE);

                // Remember which splash image URL has been stored
                SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
                SharedPreferences.Editor editor = preferences.edit();
                // Runs only after decoding and saving threw nothing, so a failed download leaves
                // any previously stored URL unchanged.
                editor.putString(Constants.SPLASH_SCREEN_IMAGE_URL, downloadPathName);
                editor.apply();

            } catch (Exception e) {
                // Any failure in connecting, decoding or saving ends up here, and the preference
                // is not written.
                stopSelf();
            }
        }
    }
}
