package com.renvotra.Service;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;

import com.renvotra.R;
import com.renvotra.UIHelpers.youtube.UploadVideo;

/**
 * Service that hands the extras from its start intent to UploadVideo.intitUpload on a new
 * background thread.
 */
public class UploadVideoService extends Service {


    protected static final int ID = 100;
    private NotificationManager mNotifyManager;
    private NotificationCompat.Builder mBuilder;
    private String  mVideoUri, mToken, mAnnonceTitle, mAnnonceDesc, mFlagId ;


    /**
     * Binding is not supported; returning null makes bindService calls get no binder.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // Restarted by the system after its process was killed, the service gets a null intent:
        // there is no upload to start then.
        if (intent == null) return START_NOT_STICKY;

        // With no extras, the fields keep the values from an earlier start, or null on the first
        // start, and those are what the upload receives.
        Bundle extras = intent.getExtras();
        if (extras != null) {
            mVideoUri = extras.getString("videoUri");
            mToken = extras.getString("token");
            mAnnonceTitle = extras.getString("adTitle");
            mAnnonceDesc = extras.getString("adDesc");
            mFlagId = extras.getString("flagId");

        }

        mNotifyManager =
                (NotificationManager) getApplicationContext().getSystemService(NOTIFICATION_SERVICE);
        mBuilder = new NotificationCompat.Builder(this);
        mBuilder.setContentTitle("Expat-Dakar.com")
                .setContentText("Upload de votre vidéo")
                .setSmallIcon(R.drawable.ic_notification);



        // The upload runs off the main thread, where onStartCommand is called. The thread gets
        // this start's values, so a later start command cannot overwrite them first.
        final String videoUri = mVideoUri, token = mToken, annonceTitle = mAnnonceTitle,
                annonceDesc = mAnnonceDesc, flagId = mFlagId;
        new Thread(new Runnable() {
            @Override
            public void run() {
                UploadVideo.intitUpload(getBaseContext(), token, videoUri,
                        annonceTitle, annonceDesc, flagId);


            }
        }).start();



        // Returns whatever restart mode the base Service picks for these flags.
        return super.onStartCommand(intent, flags, startId);
    }


}
