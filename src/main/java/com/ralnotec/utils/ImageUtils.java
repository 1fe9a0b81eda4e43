/*
 * Delivers a service image to a callback, from MainApplication's cache when it is present and
 * otherwise asynchronously through ImageDownloader. A null app, an empty URL or a failure to start
 * the task yields an immediate null callback.
 */
package com.ralnotec.utils;

import android.graphics.Bitmap;

import com.ralnotec.MainApplication;

public class ImageUtils {

    public static void getServiceImage(MainApplication mainApp, String serviceImageURL, ImageDownloader.ImageDownloaded callback){

        if(mainApp == null || TextUtils.isNullOrEmpty(serviceImageURL)){
            callback.imageDownloaded(null);
            return;
        }

        Bitmap serviceImage = mainApp.getServiceImage(serviceImageURL);

        if(serviceImage == null){
            try{
                new ImageDownloader(mainApp, callback).execute(serviceImageURL);
            }
            catch (Exception e){
                AppLog.e("ImageUtils getServiceImage", "Error downloading Service Image: " + serviceImageURL, e);
                callback.imageDownloaded(null);
                return;
            }
        }
        else
            callback.imageDownloaded(serviceImage);
    }
}
