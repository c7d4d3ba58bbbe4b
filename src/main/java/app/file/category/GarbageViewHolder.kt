/*
 * Row holder for the summary card of the file list: on creation it gives the chart view its
 * strings and a spacing, then binds each clickable area to a handler. The clean button and the
 * data area open the garbage cleaner through CleanButtonClick. The download, image, apk, document,
 * video, zip and music areas get a CategoryClickListener each, with event codes 0 to 6 in that
 * order. All wiring happens once in init, so a recycled holder keeps its listeners.
 */
package app.file.category

import androidx.recyclerview.widget.RecyclerView
import app.collect.CollectionUtils2
import util.ViewUtils
import app.config.ScreenUtils
import app.databinding.SummaryBinding

class GarbageViewHolder(
    val adapter: SummaryAdapter,
    val binding: SummaryBinding
) : RecyclerView.ViewHolder(binding.root) {

    companion object {
        const val defaultType = 0
    }

    init {

        // The four strings keep their slot order 0 to 3 when copied into the list handed to
        // setColors.
        val strArr = Array(4) { "" }
        // adapter.stats is the FileCategoryFragment (it is also passed to CategoryClickListener),
        // so getString resolves through the fragment and throws if it is not attached to a
        // context.
        val stringDefault = adapter.stats.getString(2131099794)
        strArr[0] = stringDefault
        val stringFunction = adapter.stats.getString(2131099798)
        strArr[1] = stringFunction
        val stringUser = adapter.stats.getString(2131099797)
        strArr[2] = stringUser
        val stringCache = adapter.stats.getString(2131099796)
        strArr[3] = stringCache

        val labels = CollectionUtils2.toArrayList(strArr)
        val categoryPieData = labels

        val file = adapter.stats.getString(2131100493)
        val pieOther = file


        val pieSystem = adapter.stats.getString(2131099795)
        val startOffsetAngle = pieSystem

        // 10 dp converted to pixels for the current screen density.
        val categoryPx = ScreenUtils.dpToPx(10)
        binding.chartView.setColors(
            categoryPieData,
            pieOther,
            startOffsetAngle,
            categoryPx
        )


        // defaultType is 0, so the clean button and the data area (code 1) reach the same call in
        // CleanButtonClick.
        val cleanClick = CleanButtonClick(adapter, defaultType)
        ViewUtils.onClick(binding.btnClean, cleanClick)

        val dataClick = CleanButtonClick(
            adapter,
            1
        )
        ViewUtils.onClick(binding.llData, dataClick)

        val downloadClick = CategoryClickListener(
            adapter.stats,
            0
        )
        ViewUtils.onClick(binding.llDownload, downloadClick)

        val imageClick = CategoryClickListener(
            adapter.stats,
            1
        )
        ViewUtils.onClick(binding.llImage, imageClick)

        val apkClick = CategoryClickListener(
            adapter.stats,
            2
        )
        ViewUtils.onClick(binding.llApk, apkClick)

        val documentClick = CategoryClickListener(
            adapter.stats,
            3
        )
        ViewUtils.onClick(binding.llDocument, documentClick)

        val videoClick = CategoryClickListener(
            adapter.stats,
            4
        )
        ViewUtils.onClick(binding.llVideo, videoClick)

        val zipClick = CategoryClickListener(
            adapter.stats,
            5
        )
        ViewUtils.onClick(binding.llZip, zipClick)

        val musicClick = CategoryClickListener(
            adapter.stats,
            6
        )
        ViewUtils.onClick(binding.llMusic, musicClick)
    }
}
