package app.billing

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.vallerel.naturephotoeditor.photoframe.R

/** AdHelper's offer when no ad is ready: "Go Premium" runs onPremium (it opens the premium screen). */
class BillingPremiumDialog(private val onPremium: () -> Unit = {}) : DialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.premium_dialog_title)
            .setMessage(R.string.premium_dialog_message)
            .setPositiveButton(R.string.premium_dialog_go) { _, _ -> onPremium() }
            .setNegativeButton(R.string.premium_dialog_later, null)
            .create()
}
