package runnables

import android.view.View
import app.callbacks.HomeMenuClickListener
import com.vallerel.naturephotoeditor.photoframe.activities.HomeActivity

/** Makes Home's action_pro menu view open the premium screen, as the premium tile does. */
class ProActionRunnable(private val actionView: View?, private val activity: HomeActivity) : Runnable {
    override fun run() {
        actionView?.setOnClickListener(HomeMenuClickListener(activity, 7))
    }
}
