/*
 * Shows the terms of use from a bundled HTML asset in a WebView, with the action bar styled the
 * same way as PrivacyActivity and up closing the screen.
 */
package esim.me.activities.preChecking

import android.graphics.PorterDuff
import android.os.Bundle
import android.text.Html
import androidx.appcompat.app.AppCompatActivity
import esim.me.R
import esim.me.databinding.ActivityTermAndConditionsBinding

class TermAndConditionsActivity: AppCompatActivity() {
    private lateinit var binding: ActivityTermAndConditionsBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityTermAndConditionsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setUpView()
    }

    private fun setUpView() {
        // Html.fromHtml turns the font tag into a white span for the action bar title.
        val actionBarTitle = "<font color=\"#ffffff\">" + getString(R.string.terms_of_use_title) + "</font>"
        supportActionBar?.title = Html.fromHtml(actionBarTitle)
        supportActionBar?.setBackgroundDrawable(resources.getDrawable(R.color.header_color))
        val arrowBackOS = resources.getDrawable(R.drawable.ic_back_black)
        // Recolors the black back arrow white so it shows against the header color.
        arrowBackOS.setColorFilter(resources.getColor(R.color.constant_white), PorterDuff.Mode.SRC_ATOP)
        supportActionBar?.setHomeAsUpIndicator(arrowBackOS)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        binding.webView.loadUrl("file:///android_asset/terms_of_use.html")
    }

    override fun onSupportNavigateUp(): Boolean {
        // Returning true marks the up event handled after finishing.
        this.finish()
        return true
    }
}
