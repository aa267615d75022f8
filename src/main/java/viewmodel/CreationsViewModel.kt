package viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import models.TextSettings
import models.TextStyle

/** State shared by the two My Creations tabs (activity scope). */
class CreationsViewModel : ViewModel() {
    /** Set after the Recent tab deleted images. */
    @JvmField val deleted = MutableLiveData<Boolean>()
    /** Set when the page changes: each tab ends its action mode. */
    @JvmField val finishActionMode = MutableLiveData<Boolean>()
    @JvmField val folders = MutableLiveData<List<TextSettings>>()
    @JvmField val images = MutableLiveData<List<TextStyle?>?>()
}
