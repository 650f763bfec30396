package esim.me

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.ViewGroup
import android.view.Window

/**
 * Builds dialogs shared by more than one screen.
 */
object DialogFactory {
    /**
     * Builds the full-screen, untitled, non-cancelable and transparent loading overlay; the caller
     * shows and dismisses it.
     */
    fun showOverlayLoadingDialog(context: Context): Dialog {
        return Dialog(context).apply {
            // A window feature must be requested before setContentView, or the platform throws.
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            // Back and taps outside do not dismiss it.
            setCancelable(false)
            setContentView(R.layout.overlay_loading_dialog)
            window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
    }
}
