/*
 * Runs the one-time rating screen inside DashboardActivity. A star tap goes through rate(), which
 * either sends the rating and thanks the user or opens the comment dialog. The dialog's Send
 * button sends the rating with the comment. The close button and a dismissed thanks dialog both
 * end in goToProfilesList(). rating is state shared by the star taps and sendRating(), and
 * plainDialog() builds every dialog.
 */
package esim.me.activities.profile.rating

import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import esim.me.R
import esim.me.User
import esim.me.activities.dashboard.DashboardActivity
import esim.me.databinding.DialogThanksBinding
import esim.me.databinding.DialogWriteCommentBinding
import esim.me.databinding.FragmentRatingBinding
import esim.me.retrofit.eSIMService
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Asked once, after the first profile is set up: the stars rate the app (a high rating leads to
 * the store, a lower one asks for a comment), or sharing the app. The rating and the comment go to
 * the rating service. Any way out counts as asked.
 */
class RatingFragment : Fragment() {
    /**
     * Set in onCreateView and cleared in onDestroyView; showThanksDialog() tests it against null
     * to tell whether the view still exists.
     */
    private var _binding: FragmentRatingBinding? = null

    // Valid only between onCreateView and onDestroyView.
    private val binding get() = _binding!!
    // The stars chosen, 0 until one is.
    private var rating = 0

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentRatingBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Lets go of the destroyed view hierarchy while the fragment lives on, and turns off
        // navigation in the thanks dialog's dismiss listener.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The cast throws ClassCastException if any other activity hosts the fragment;
        // sendRating() relies on the same host.
        val activity = activity as DashboardActivity
        activity.bindingDashboard?.topAppBar?.apply {
            title = activity.getString(R.string.dashboard_rating_title)
            navigationIcon = null
        }
        binding.btnClose.setOnClickListener { goToProfilesList() }
        listOf(binding.rating1, binding.rating2, binding.rating3, binding.rating4, binding.rating5)
            .forEachIndexed { index, star -> star.setOnClickListener { rate(index + 1) } }
        // These open the comment dialog without touching rating, so the value sent is the last
        // star tapped, or 0 if none was.
        binding.lowStarView.setOnClickListener { showWriteCommentDialog() }
        binding.writeComment.setOnClickListener { showWriteCommentDialog() }
        binding.btnShare.setOnClickListener { shareApp() }
    }

    private fun goToProfilesList() {
        User.setFirstRating(requireContext(), false)
        findNavController().navigate(RatingFragmentDirections.actionRatingFragmentToProfileListFragment())
    }

    private fun rate(stars: Int) {
        rating = stars
        // With HIGH_RATING at 4, a tap on star 4 or 5 opens the store, sends the rating without a
        // comment and shows thanks. A tap on star 1 to 3 only opens the comment dialog, and
        // nothing is sent until Send is pressed.
        if (stars >= HIGH_RATING) {
            openStorePage()
            sendRating(null)
            showThanksDialog()
        } else {
            showWriteCommentDialog()
        }
    }

    private fun sendRating(comment: String?) {
        // The body is a JSON object with eid and rating, plus comment only when one is given; a
        // null comment leaves the key out rather than sending null.
        val body = JSONObject().apply {
            put("eid", (activity as DashboardActivity).eIdSim)
            put("rating", rating)
            comment?.let { put("comment", it) }
        }.toString().toRequestBody("application/json".toMediaType())
        // Asynchronous and awaited by nothing: callers go on to their next step at once, and
        // success or failure is only logged.
        eSIMService.getApi().performRating(body).enqueue(object : Callback<ResponseBody> {
            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                Log.d(TAG, "sendRating: ${response.code()}")
            }

            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                Log.e(TAG, "sendRating: $t")
            }
        })
    }

    private fun openStorePage() {
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(STORE_PAGE)))
    }

    private fun shareApp() {
        val intent = Intent(Intent.ACTION_SEND).apply {
            type = "text/plain"
            putExtra(Intent.EXTRA_TEXT, STORE_PAGE)
        }
        startActivity(Intent.createChooser(intent, getString(R.string.dashboard_rating_share)))
    }

    private fun showWriteCommentDialog() {
        val dialogBinding = DialogWriteCommentBinding.inflate(layoutInflater)
        val dialog = plainDialog(dialogBinding.root)
        // Send starts disabled and is checked again after every edit, so an empty or
        // whitespace-only comment can't be sent.
        dialogBinding.btnSend.isEnabled = false
        dialogBinding.writeContent.doAfterTextChanged { text ->
            dialogBinding.btnSend.isEnabled = !text.isNullOrBlank()
        }
        dialogBinding.btnSend.setOnClickListener {
            dialog.dismiss()
            val comment = dialogBinding.writeContent.text.toString().trim()
            sendRating(comment)
            // The comment also goes out through the app the user picks to send it.
            val intent = Intent(Intent.ACTION_SEND).apply {
                type = "text/plain"
                putExtra(Intent.EXTRA_TEXT, comment)
            }
            startActivity(Intent.createChooser(intent, getString(R.string.dashboard_rating_comment)))
            showThanksDialog()
        }
        dialog.show()
    }

    private fun showThanksDialog() {
        val dialogBinding = DialogThanksBinding.inflate(layoutInflater)
        dialogBinding.tvThanksDialog.text = getString(R.string.dashboard_rating_thanks)
        val dialog = plainDialog(dialogBinding.root)
        // Dismissal leads to the profile list only while the view exists, so a dialog closed after
        // the view was destroyed doesn't navigate.
        dialog.setOnDismissListener { if (_binding != null) goToProfilesList() }
        dialog.show()
    }

    private fun plainDialog(view: View) = Dialog(requireContext()).apply {
        // requestWindowFeature must run before setContentView; the transparent background lets the
        // layout's own shape show instead of the default window frame.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(view)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    companion object {
        private const val TAG = "RatingFragment"
        private const val HIGH_RATING = 4
        private const val STORE_PAGE = "https://play.google.com/store/apps/details?id=esim.me"
    }
}
