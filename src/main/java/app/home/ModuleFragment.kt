package app.home

import androidx.lifecycle.viewModelScope
import app.album.LiveDataObserver
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The box screen of a trial module (BoxActivity with key_is_trial): one box, that of the module
 * in the key_module_id argument, shown like the user's own boxes.
 */
class ModuleFragment : BoxFragment() {

    override fun loadBoxData() {
        val moduleId = arguments?.getInt("key_module_id", -1) ?: -1
        viewModel.viewModelScope.launch(Dispatchers.IO) { LoadTrialBoxData(moduleId, viewModel).load() }
    }

    override fun observeBoxes() {
        viewModel.cardResult.observe(viewLifecycleOwner, LiveDataObserver(this))
    }
}
