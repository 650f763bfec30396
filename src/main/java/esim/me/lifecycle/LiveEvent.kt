/*
 * Turns LiveData into a one-shot event stream by wrapping each observer in a wrapper that holds a
 * pending flag. Every set or post marks all wrappers pending, and a wrapper forwards a change only
 * while pending, then clears the flag. A value is therefore delivered at most once per observer
 * and is not replayed to an observer that subscribes later or reattaches. The wrapper set lets
 * value changes reach every wrapper and lets removeObserver find the wrapper for an original
 * observer.
 */
package esim.me.lifecycle

import androidx.annotation.MainThread
import androidx.collection.ArraySet
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer

open class LiveEvent<T> : MediatorLiveData<T> {
    private val observers = ArraySet<PendingObserverWrapper<in T>>()

    constructor() : super()

    @MainThread
    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        val wrapper = PendingObserverWrapper(observer)
        observers.add(wrapper)
        super.observe(owner, wrapper)
    }

    @MainThread
    override fun observeForever(observer: Observer<in T>) {
        val wrapper = PendingObserverWrapper(observer)
        observers.add(wrapper)
        super.observeForever(wrapper)
    }


    @MainThread
    override fun removeObserver(observer: Observer<in T>) {
        // The first branch covers a call made with a wrapper; otherwise the loop finds the wrapper
        // holding the given observer and removes only that first match.
        if (observers.remove(observer)) {
            super.removeObserver(observer)
            return
        }
        val iterator = observers.iterator()
        while (iterator.hasNext()) {
            val wrapper = iterator.next()
            if (wrapper.observer == observer) {
                iterator.remove()
                super.removeObserver(wrapper)
                break
            }
        }
    }

    @MainThread
    override fun setValue(value: T?) {
        // Wrappers are marked before super.setValue, because the dispatch that call triggers must
        // already see pending set.
        for (wrapper in observers)
            wrapper.newValue()

        super.setValue(value)
    }

    override fun postValue(value: T?) {
        for (wrapper in observers)
            wrapper.newValue()

        super.postValue(value)
    }

    fun call() {
        // Sends null as a bare signal; like setValue, it must run on the main thread.
        value = null // = setValue
    }

    fun post() {
        for (wrapper in observers)
            wrapper.newValue()

        super.postValue(null)
    }

    /**
     * Example: an observer added after a set gets the current value from LiveData's initial
     * dispatch, but pending is still false, so it is dropped.
     */
    private class PendingObserverWrapper<T>(val observer: Observer<in T>) : Observer<T> {
        private var pending = false

        override fun onChanged(t: T?) {
            if (pending) {
                pending = false
                observer.onChanged(t)
            }
        }

        fun newValue() {
            pending = true
        }
    }
}
