/*
 * Shows the privacy policy from a bundled HTML asset in a WebView, under a white-titled action bar
 * whose up arrow closes the screen.
 */
package esim.me.activities.preChecking

import android.graphics.PorterDuff
import android.os.Bundle
import android.text.Html
import androidx.appcompat.app.AppCompatActivity
import esim.me.R
import esim.me.databinding.ActivityPrivacyBinding

class PrivacyActivity : AppCompatActivity() {
    private lateinit var binding: ActivityPrivacyBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPrivacyBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setUpView()
    }

    private fun setUpView() {
        // Wrapping the title in a font tag lets Html.fromHtml render it white on the header color.
        val actionBarTitle = "<font color=\"#ffffff\">" + getString(R.string.privacy_policy_title) + "</font>"
        supportActionBar?.title = Html.fromHtml(actionBarTitle)
        supportActionBar?.setBackgroundDrawable(resources.getDrawable(R.color.header_color))
        val arrowBackOS = resources.getDrawable(R.drawable.ic_back_black)
        // SRC_ATOP tints the black back icon with constant_white so it stays visible on the
        // header.
        arrowBackOS.setColorFilter(resources.getColor(R.color.constant_white), PorterDuff.Mode.SRC_ATOP)
        supportActionBar?.setHomeAsUpIndicator(arrowBackOS)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        binding.webView.loadUrl("file:///android_asset/privacy_policy.html")
    }

    override fun onSupportNavigateUp(): Boolean {
        // Up finishes the activity, returning to whatever screen launched it.
        this.finish()
        return true
    }
}
