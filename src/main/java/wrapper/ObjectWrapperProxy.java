/*
 * Remote-side ObjectWrapper that forwards to the given binder under the same descriptor string
 * asInterface looks up.
 */
package wrapper;

import android.os.IBinder;

import binder.BinderProxy;

public final class ObjectWrapperProxy extends BinderProxy implements ObjectWrapper {
    ObjectWrapperProxy(IBinder remote) {
        super(remote, "com.google.android.gms.dynamic.IObjectWrapper");
    }
}
