package com.bridedor.numerickeyboard.util

import android.view.View

/**
 *  Runnable that carries a target view.
 */
internal abstract class ViewRunnable : Runnable {
    /**
     * Null until a caller assigns it; run() implementations must handle a missing view.
     */
    var view: View? = null
}
