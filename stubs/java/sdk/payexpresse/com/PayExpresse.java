// Stand-in for sdk.payexpresse.com.PayExpresse (the PayExpresse payment SDK; not served by a
// registry we use). Only what the app calls, plus the test hook setResult(). No network is used
// and nothing is paid.
package sdk.payexpresse.com;

import android.app.Activity;

import java.util.HashMap;

/**
 * A payment request. send() answers unpaid (CANCEL) unless a test has set another result.
 */
public class PayExpresse {
    private static PCallback.Result result = PCallback.Result.CANCEL;

    private final Activity activity;
    private String requestTokenUrl;
    private HashMap<String, Object> params;
    private PCallback callback;

    public PayExpresse(Activity activity) {
        this.activity = activity;
    }

    /**
     * Test hook: the result every later payment gives (CANCEL until set).
     */
    public static void setResult(PCallback.Result paymentResult) {
        result = paymentResult;
    }

    public PayExpresse setRequestTokenUrl(String requestTokenUrl) {
        this.requestTokenUrl = requestTokenUrl;
        return this;
    }

    public PayExpresse setParams(HashMap<String, Object> params) {
        this.params = params;
        return this;
    }

    public PayExpresse setCallback(PCallback callback) {
        this.callback = callback;
        return this;
    }

    public void send() {
        callback.onResult(result);
    }
}
