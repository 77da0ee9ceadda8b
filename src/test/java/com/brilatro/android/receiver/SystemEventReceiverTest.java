/*
 * Checks that a listener registered with SystemEventReceiver hears a storage-low broadcast exactly
 * once even when registered twice, and hears nothing after it is unregistered. Each broadcast is
 * followed by idling the main looper, so the queued delivery has run before the next step.
 */
package com.brilatro.android.receiver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import app.support.IntentListener;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SystemEventReceiverTest {

    @Test
    public void storageLowReachesAListenerUntilItIsRemoved() {
        Context context = RuntimeEnvironment.getApplication();
        List<String> received = new ArrayList<>();
        IntentListener<Intent> listener = intent -> received.add(intent.getAction());

        SystemEventReceiver.register(context, listener);
        // Registered again, as the task screen does each time it loads its task: still heard once.
        SystemEventReceiver.register(context, listener);
        context.sendBroadcast(new Intent(Intent.ACTION_DEVICE_STORAGE_LOW));
        // Idling before unregistering matters: without it the first broadcast could still be
        // queued when the listener is removed, and received would stay empty.
        shadowOf(Looper.getMainLooper()).idle();
        SystemEventReceiver.unregister(context, listener);
        context.sendBroadcast(new Intent(Intent.ACTION_DEVICE_STORAGE_LOW));
        shadowOf(Looper.getMainLooper()).idle();

        List<String> once = new ArrayList<>();
        once.add(Intent.ACTION_DEVICE_STORAGE_LOW);
        assertEquals(once, received);
    }
}
