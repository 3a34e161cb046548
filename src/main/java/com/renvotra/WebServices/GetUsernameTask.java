package com.renvotra.WebServices;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.Toast;

import com.renvotra.Model.Annonce;
import com.renvotra.UIHelpers.youtube.UploadVideo;
import com.google.android.gms.auth.GoogleAuthException;
import com.google.android.gms.auth.GoogleAuthUtil;
import com.google.android.gms.auth.GooglePlayServicesAvailabilityException;
import com.google.android.gms.auth.UserRecoverableAuthException;
import com.google.android.gms.common.GooglePlayServicesUtil;

import java.io.IOException;

/**
 * Uploads a video through UploadVideo.intitUpload, using either a token that was passed in or one
 * fetched for an account and scope.
 */
public class GetUsernameTask extends AsyncTask<Void, Void, Void> {
    Activity mActivity;
    Annonce mAnnonce;
    String  mScope;
    String  mEmail, mVideoUri, mFlagId, mAccessToken;
    private String TAG = "GetUsernameTask";


    static final int REQUEST_CODE_RECOVER_FROM_PLAY_SERVICES_ERROR = 1001;

    /**
     * Use this constructor to fetch a token for the account name. mAccessToken stays null, so
     * doInBackground calls fetchToken.
     */
    public GetUsernameTask(Activity activity, String name, String scope, String _videoUri, Annonce _ann) {
        this.mActivity = activity;
        this.mScope = scope;
        this.mEmail = name;
        this.mVideoUri = _videoUri;
        this.mAnnonce = _ann;

    }

    /**
     * Use this constructor when a token is already held. mEmail stays null, so doInBackground
     * does not call fetchToken.
     */
    public GetUsernameTask(Activity activity, String scope, String _videoUri, Annonce _ann, String _AccessToken, String _flagId) {
        this.mActivity = activity;
        this.mScope = scope;
        this.mVideoUri = _videoUri;
        this.mAnnonce = _ann;
        this.mAccessToken = _AccessToken;
        this.mFlagId = _flagId;

    }

    /**
     * Executes the asynchronous job. This runs when you call execute()
     * on the AsyncTask instance.
     */
    @Override
    protected Void doInBackground(Void... params) {
        // A token is used directly only when it is longer than one character. A null, empty or
        // one-character value falls through to fetchToken when there is an account name to fetch
        // one for; without one, no upload happens.
        if(mAccessToken != null && mAccessToken.length() > 1){
            // The activity is cast to AppCompatActivity, so a plain Activity here throws
            // ClassCastException.
            UploadVideo.intitUpload((AppCompatActivity) mActivity, mAccessToken, mVideoUri, mAnnonce, mFlagId);
        }else if (mEmail != null){
            try {
                String token = fetchToken();
                // The upload is skipped when fetchToken returns null after a handled auth failure.
                if (token != null) {
                    UploadVideo.intitUpload((AppCompatActivity) mActivity, token, mVideoUri, mAnnonce, mFlagId);
                }
            } catch (IOException e) {
                // An IOException from fetchToken is logged and shown to the user; no upload happens.
                Log.i(TAG ,"IOException");
                e.printStackTrace();
                handleException(e);
            }
        }

        return null;
    }

    /**
     * This runs on the UI thread after doInBackground(Params...) completes.
     *
     * @param aVoid
     */
    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
    }

    /**
     * Returns the token, stored in mAccessToken too, or null when authentication fails.
     * IOException is passed on to the caller.
     */
    protected String fetchToken() throws IOException {
        String token = null;
        try {
            // GoogleAuthUtil.getToken blocks, so this must run off the UI thread, as
            // doInBackground does.
            token = GoogleAuthUtil.getToken(mActivity, mEmail, mScope);
            mAccessToken = token;
            return mAccessToken;
        } catch (UserRecoverableAuthException u) {
            Log.i(TAG, "UserRecoverableAuthException");
            u.printStackTrace();
            // The recoverable case goes to the UI so the user can grant access. Any retry must
            // come from the activity result.
            handleException(u);
        } catch (GoogleAuthException g) {
            // Other auth failures are only logged, and the method returns null.
            Log.i(TAG ,"GoogleAuthException");
            g.printStackTrace();
        }
        return null;
    }

    public void handleException(final Exception e) {
        // Because this call comes from the AsyncTask, we must ensure that the following
        // code instead executes on the UI thread.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (e instanceof GooglePlayServicesAvailabilityException) {
                    // The Google Play services APK is old, disabled, or not present.
                    // Show a dialog created by Google Play services that allows
                    // the user to update the APK
                    int statusCode = ((GooglePlayServicesAvailabilityException) e).getConnectionStatusCode();
                    // The same request code is used for this dialog and for the consent intent, so
                    // the result handler cannot tell which one returned.
                    Dialog dialog = GooglePlayServicesUtil.getErrorDialog(statusCode, mActivity, REQUEST_CODE_RECOVER_FROM_PLAY_SERVICES_ERROR);
                    dialog.show();
                } else if (e instanceof UserRecoverableAuthException) {
                    // Unable to authenticate, such as when the user has not yet granted
                    // the app access to the account, but the user can fix this.
                    // Forward the user to an activity in Google Play services.
                    Intent intent = ((UserRecoverableAuthException) e).getIntent();
                    mActivity.startActivityForResult(intent, REQUEST_CODE_RECOVER_FROM_PLAY_SERVICES_ERROR);

                } else if (e instanceof IOException) {
                    Toast.makeText(mActivity, "La vidéo n'a pas pu être envoyée", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

}
