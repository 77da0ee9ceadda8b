/*
 * An Activity subclass that adds nothing to Activity's behaviour.
 */
package com.brilatro.android.audioengine.opus;

import android.app.Activity;

public class TestActivity extends Activity {
}
