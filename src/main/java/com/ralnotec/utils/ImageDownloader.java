/*
 * Downloads a bitmap on an AsyncTask background thread, stores it in the application's
 * service-image cache under its URL, and hands it to the callback in onPostExecute on the UI
 * thread.
 */
package com.ralnotec.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import com.ralnotec.MainApplication;

import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

public class ImageDownloader extends AsyncTask<String, Void, Bitmap> {

    public interface ImageDownloaded{
        void imageDownloaded(Bitmap image);
    }

    private ImageDownloaded _callback;
    private Exception exception;
    private MainApplication _mainApp;

    public ImageDownloader(MainApplication mainApp, ImageDownloaded callback){
        _mainApp = mainApp;
        _callback = callback;
    }

    protected Bitmap doInBackground(String... urls) {

        // Only the first URL passed to execute is used; any others are ignored.
        String urlString = urls[0];

        try {
            URLConnection conn = new URL(urlString).openConnection();
            InputStream inStream = conn.getInputStream();
            try {
                Bitmap result = BitmapFactory.decodeStream(inStream);

                _mainApp.setServiceImage(urlString, result);
                return result;
            } finally {
                inStream.close();
            }

        } catch (Exception e) {
            // Any failure, including a bad URL or a failed connection, is logged and reported to
            // the callback as null.
            AppLog.e("ImageDownloader doInBackground", "Error downloading Service Image", e);
            return null;
        }
    }

    protected void onPostExecute(Bitmap result) {
        _callback.imageDownloaded(result);
    }
}
