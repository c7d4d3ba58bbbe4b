package app.download.ui

import app.download.ReaderSettings
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Test

/** Searching the download list (job D3): rows are kept by file name, with their date headers, and empty days drop out. */
class DownloadListSearchTest {

    private fun header(time: Long) = DefaultViewTypeItem().apply { timestamp = time }

    private fun row(name: String) = ReaderSettings().apply {
        url = "http://127.0.0.1/files/$name"
        fileName = name
    }

    @Test
    fun searchKeepsMatchingRowsUnderTheirDay() {
        val today = header(2L)
        val yesterday = header(1L)
        val song = row("song.mp3")
        val clip = row("clip.mp4")
        val clip2 = row("holiday clip.mp4")
        val vm = DownloadListViewModel()
        vm.items.addAll(listOf(today, song, yesterday, clip, clip2))

        assertEquals(listOf(yesterday, clip, clip2), vm.filterItems("clip"))
        // The later day has no match left, so its header goes too.
        assertEquals(listOf(today, song), vm.filterItems("song"))
        assertEquals(emptyList<Any>(), vm.filterItems("report.pdf"))

        val all = vm.filterItems("")
        assertEquals(vm.items, all)
        assertNotSame(vm.items, all)
    }
}
