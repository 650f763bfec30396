package esim.me.extensions

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import java.util.concurrent.atomic.AtomicBoolean

/**
 * A LiveData for one-off events: each value set is delivered once, to one observer, and not again
 * when an observer re-subscribes (for example after a configuration change).
 */
class SingleLiveEvent<T> : MutableLiveData<T>() {
    private val pending = AtomicBoolean(false)

    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        super.observe(owner, Observer { t ->
            if (pending.compareAndSet(true, false)) {
                observer.onChanged(t)
            }
        })
    }

    override fun setValue(value: T?) {
        // The flag is set before dispatch, so the observers see the value as pending.
        pending.set(true)
        super.setValue(value)
    }

    /**
     * Fires the event without a value: set at once on the main thread, else posted to it.
     */
    fun call(onMainThread: Boolean) {
        // Observers receive null here, so T must allow null.
        if (onMainThread) value = null else postValue(null)
    }
}
