/*
 * Base for types that take in T values as an Observer and emit R values as an Observable.
 */
package subject;

import rx.Observable;
import rx.Observer;

public abstract class AbstractSubject<T, R> extends Observable<R> implements Observer<T> {

    protected AbstractSubject(OnSubscribe<R> onSubscribe) {
        super(onSubscribe);
    }

}
