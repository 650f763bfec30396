/*
 * Small stateless helpers for networking setup, vibration, layout inflation, text handling,
 * keyboard hiding and activity logging. Keyboard hiding from a fragment or activity funnels into
 * the Context version, which needs a view only for its window token. Log entries are built as
 * GraphQL ActivityLogInput objects and appended to a caller-owned list, and addErrorLog routes
 * through addLog with the ERROR level fixed.
 */
package esim.me.extensions

import android.app.Activity
import android.content.Context
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.text.Editable
import android.text.Spannable
import android.text.SpannableString
import android.text.TextWatcher
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.fragment.app.Fragment
import com.apollographql.apollo3.api.Optional
import esim.me.lpa.type.ActivityEnum
import esim.me.lpa.type.ActivityLogInput
import esim.me.lpa.type.LogLevelEnum
import esim.me.utils.Convert
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

private const val DEFAULT_BEEP_LENGTH = 500L

/**
 * Adds an interceptor that logs headers and bodies of every request and response, and returns the
 * same builder for chaining.
 */
fun OkHttpClient.Builder.prepareWithLogger(): OkHttpClient.Builder = this.also {
    HttpLoggingInterceptor().also { loggingInterceptor ->
        loggingInterceptor.level = HttpLoggingInterceptor.Level.BODY

        this.addInterceptor(loggingInterceptor)
    }
}

/**
 * delay: Long = 500L => MILLISECONDS
 * */
@Suppress("DEPRECATION")
fun Vibrator.beep(delay: Long = DEFAULT_BEEP_LENGTH) =
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
        /**
         * API 26 and later take a one-shot effect at default amplitude, while older releases use
         * the deprecated duration-only call, hence the suppression.
         */
        this.vibrate(VibrationEffect.createOneShot(delay, VibrationEffect.DEFAULT_AMPLITUDE))
    else
        this.vibrate(delay)

fun ViewGroup.inflate(layoutId: Int, attachRoot: Boolean = false): View =
    LayoutInflater.from(this.context).inflate(layoutId, this, attachRoot)

/**
 * The style covers every character, and the exclusive flags keep it from spreading to text
 * inserted at either edge.
 */
fun String.applyTextStyle(style: Int): Spannable {
    return SpannableString(this).also { spannableString ->
        spannableString.setSpan(
            StyleSpan(style),
            0,
            spannableString.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
    }
}

fun String.trimAll(): String {
    // Every whitespace character is removed, inside as well as at the ends, so " 12 34 " becomes
    // "1234".
    return this.trim().replace(Regex("\\s"), "")
}

fun EditText.setOnTextChangeListener(textChangeListener: (text: String) -> Unit) {
    this.addTextChangedListener(object : TextWatcher {
        override fun beforeTextChanged(
            s: CharSequence,
            start: Int,
            count: Int,
            after: Int
        ) {
            //ignore
        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            //ignore
        }

        // Fires once per edit with the full text after the change.
        override fun afterTextChanged(s: Editable) {
            textChangeListener(s.toString())
        }
    })
}

/**
 * Does nothing when the fragment has no view or the activity is null.
 */
fun Fragment.hideKeyboard(activity: Activity?) {
    this.view?.let { fragmentView ->
        activity?.hideKeyboard(fragmentView)
    }
}

fun Activity.hideKeyboard() {
    this.currentFocus?.let { currentFocusedView ->
        this.hideKeyboard(currentFocusedView)
    } ?: run {
        this.hideKeyboard(View(this))
    }
}

fun Context.hideKeyboard(view: View) {
    val inputMethodManager = this.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
    inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
}

/**
 * A null argument becomes Optional.Absent rather than an explicit null, and each entry is stamped
 * with Convert.getCurrentDateTime when it is added.
 */
fun MutableList<ActivityLogInput>.addLog(activity: ActivityEnum?, esimId: String?, iccid: String?, level: LogLevelEnum?, message:String?){
    this.add(
        ActivityLogInput(
            activity = Optional.presentIfNotNull(activity),
            esimId = Optional.presentIfNotNull(esimId),
            iccid = Optional.presentIfNotNull(iccid),
            level = Optional.presentIfNotNull(level),
            log = Optional.presentIfNotNull(message),
            time = Optional.presentIfNotNull(Convert.getCurrentDateTime())
        )
    )
}


fun MutableList<ActivityLogInput>.addErrorLog(activity: ActivityEnum?, esimId: String?, iccid: String?,  message:String?){
    this.addLog(
        activity = activity,
        esimId =esimId,
        iccid = iccid,
        level = LogLevelEnum.ERROR,
        message = message
    )
}

fun debugLog(tag: String, message: String) {
}
