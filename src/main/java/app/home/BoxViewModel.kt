package app.home

import android.util.SparseArray
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.http.HttpResultWrapper

/**
 * The box screen's data: the user's boxes keyed by month age (LoadFormalBoxData), or the one box
 * of a trial module (LoadTrialBoxData).
 */
class BoxViewModel : ViewModel() {
    val sparseResult = MutableLiveData<HttpResultWrapper<SparseArray<BoxItem>>>()

    val cardResult = MutableLiveData<HttpResultWrapper<BoxItem?>>()
}
