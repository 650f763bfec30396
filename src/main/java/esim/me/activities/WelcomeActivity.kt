/*
 * Shows a welcome screen with the user's first name, then relays four SIM flags from the launching
 * intent to DashboardActivity when the ready button is tapped.
 */
package esim.me.activities

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import esim.me.User
import esim.me.activities.dashboard.DashboardActivity
import esim.me.databinding.ActivityWelcomeBinding

class WelcomeActivity : AppCompatActivity() {
    private lateinit var binding: ActivityWelcomeBinding
    /**
     * These defaults match the getBooleanExtra fallbacks below: no SIM present and both cards
     * allowed.
     */
    private var hasCard: Boolean = false
    private var hasSim2: Boolean = false
    private var isSim1Allowed: Boolean = true
    private var isSim2Allowed: Boolean = true


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        supportActionBar?.hide()

        binding = ActivityWelcomeBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    override fun onResume() {
        super.onResume()
        binding.apply {
            firstName.text = User.getFirstName(this@WelcomeActivity)

            // Re-read from the current intent on every resume; missing extras fall back to no SIM
            // and allowed.
            hasCard = intent.getBooleanExtra("HAS_SIM_1", false)
            hasSim2 = intent.getBooleanExtra("HAS_SIM_2", false)
            isSim1Allowed = intent.getBooleanExtra("IS_CARD_1_ALLOWED", true)
            isSim2Allowed = intent.getBooleanExtra("IS_CARD_2_ALLOWED", true)

            // The listener is replaced on each resume and reads the fields at click time. It
            // writes them under the same keys, so the dashboard receives exactly the flags this
            // screen got.
            btnReady.setOnClickListener {
                val intent = Intent(this@WelcomeActivity, DashboardActivity::class.java)
                intent.putExtra("HAS_SIM_1", hasCard)
                intent.putExtra("HAS_SIM_2", hasSim2)
                intent.putExtra("IS_CARD_1_ALLOWED", isSim1Allowed)
                intent.putExtra("IS_CARD_2_ALLOWED", isSim2Allowed)
                startActivity(intent)
            }
        }
    }
}
