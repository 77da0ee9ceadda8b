package app.prefs;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

/**
 * The device's mobile network status, read from the telephony service of the given Context.
 * The start screen asks for the phone state permission only when there is a mobile network.
 */
public class ContextService {

    private final Context context;

    public ContextService(Context context) {
        this.context = context;
    }

    /**
     * True when the device has no telephony or reports no mobile network operator.
     */
    public boolean isEmpty() {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return telephonyManager == null || TextUtils.isEmpty(telephonyManager.getNetworkOperatorName());
    }
}
