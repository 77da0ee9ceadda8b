package com.brilatro.android;

import android.os.Build;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class DeviceSpecificMatrix {

    //Ids used to determine what code to apply to which device.
    //Must be unique integers. When adding a new id please add it 
    //To the matrix below
    public static final int PLAY_ON_INIT_PLAYER = 1;
    
    
    private static final HashMap<Integer, List<String>> _deviceSpecificMatrix = new HashMap<Integer, List<String>>();

    static
    {
        _deviceSpecificMatrix.put(PLAY_ON_INIT_PLAYER, Arrays.asList("htc_buzz"));
    }

    public static String getDeviceSpecificKey() {
        // Format is Build.PRODUCT, a colon, then Build.DEVICE.
        return Build.PRODUCT + ":" + Build.DEVICE;
    }

    /**
     * An unknown key gives false. Otherwise the current "PRODUCT:DEVICE" string, or for an
     * entry without a colon the current Build.PRODUCT, must equal a listed entry exactly, including case.
     */
    public static boolean checkDeviceSpecific(Integer key) {
        return _deviceSpecificMatrix.containsKey(key) ? (_deviceSpecificMatrix.get(key).contains(getDeviceSpecificKey())
                || _deviceSpecificMatrix.get(key).contains(Build.PRODUCT)) : false;
    }

}
