package app.file.category

import androidx.lifecycle.MutableLiveData
import app.filetype.FileType
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collects FileType lists from a Flow and publishes them to the view model's LiveData.
 */
class FileListCollector(
    private val viewModel: FileCategoryViewModel,
    private val type: Int
) : FlowCollector<ArrayList<FileType>> {

    /**
     * Both type values update the same files and count pair.
     */
    override suspend fun emit(value: ArrayList<FileType>) {
        when (type) {
            0 -> viewModel.run { update(value, viewModel.files, viewModel.count) }
            else ->viewModel.run{  update(value, viewModel.files, viewModel.count) }
        }
    }

    private fun update(
        newData: ArrayList<FileType>,
        target: MutableLiveData<ArrayList<FileType>>,
        counter: MutableLiveData<Int>
    ) {
        // Compared with equals, so a new list with equal contents counts as the same list and only
        // the counter changes.
        if (newData != target.value) {
            target.postValue(newData)
        } else {
            // Same list again: bump the counter so observers still refresh.
            val old = counter.value as Int
            counter.postValue(old + 1)
        }
    }
}
