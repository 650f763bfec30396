/*
 * Adds LiveData helpers: mapping through Transformations, posting only when the value differs, and
 * two ways to pair the latest values of two sources with a MediatorLiveData. combineLatest keeps
 * both last values and emits again whenever either source changes, once both are non-null.
 * mergeLatest clears both after each emit, so every pair needs a fresh value from each side. In
 * both, a null from either source resets a non-null output to null.
 */
package esim.me.extensions

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations

fun <T, R> LiveData<T>.map(func: (T) -> R): LiveData<R> {
    return Transformations.map(this) { func(it) }
}

/**
 * The JvmName is needed because this function and the map extension would otherwise share the same
 * JVM signature, map(LiveData, Function1).
 */
@JvmName("mapSource") fun <T, R> map(source: LiveData<T>, func: (T) -> R): LiveData<R> = source.map(func)

fun <T> MutableLiveData<T>.postDistinct(newValue: T) {
    // This compares against value, which a postValue call does not change until the main thread
    // runs it.
    if (this.value != newValue) {
        postValue(newValue)
    }
}

fun <A, B> combineLatest(a: LiveData<A>, b: LiveData<B>): LiveData<Pair<A, B>> {
    val data = MediatorLiveData<Pair<A, B>>()

    var lastA: A? = null
    var lastB: B? = null

    fun tryEmit() {
        // Example: a emits 1 and nothing is emitted while b is null; b emits "x" giving (1, "x");
        // a emits 2 giving (2, "x").
        if (lastA != null && lastB != null) {
            data.value = Pair(lastA!!, lastB!!)
        }
    }

    data.addSource(a) {
        if (it == null && data.value != null) {
            data.value = null
        }
        lastA = it
        tryEmit()
    }

    data.addSource(b) {
        if (it == null && data.value != null) {
            data.value = null
        }
        lastB = it
        tryEmit()
    }

    return data
}

fun <A, B> mergeLatest(a: LiveData<A>, b: LiveData<B>): LiveData<Pair<A, B>> {
    val data = MediatorLiveData<Pair<A, B>>()

    var lastA: A? = null
    var lastB: B? = null

    fun tryEmit() {
        if (lastA != null && lastB != null) {
            data.value = Pair(lastA!!, lastB!!)
            // Clearing both values means that after (1, "x"), a emitting 2 produces nothing until
            // b emits again.
            lastA = null
            lastB = null
        }
    }

    data.addSource(a) {
        if (it == null && data.value != null) {
            data.value = null
        }
        lastA = it
        tryEmit()
    }

    data.addSource(b) {
        if (it == null && data.value != null) {
            data.value = null
        }
        lastB = it
        tryEmit()
    }

    return data
}
