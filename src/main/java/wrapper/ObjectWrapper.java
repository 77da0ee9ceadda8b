/*
 * Declares a Binder interface under one descriptor string: Stub is the local-side base class, and
 * asInterface turns an IBinder into an ObjectWrapper, returning the in-process object registered
 * under that descriptor or else wrapping the binder in ObjectWrapperProxy.
 */
package wrapper;

import android.os.IBinder;
import android.os.IInterface;

import androidx.annotation.NonNull;

import binder.BinderStub;

public interface ObjectWrapper extends IInterface {
    abstract class Stub extends BinderStub implements ObjectWrapper {

        public Stub() {
            super("com.google.android.gms.dynamic.IObjectWrapper");
        }

        @NonNull
        public static ObjectWrapper asInterface(@NonNull IBinder binder) {
            if (binder == null) {
                return null;
            } else {
                IInterface iInterface = binder.queryLocalInterface("com.google.android.gms.dynamic.IObjectWrapper");
                return iInterface instanceof ObjectWrapper ? (ObjectWrapper)iInterface : new ObjectWrapperProxy(binder);
            }
        }
    }
}
