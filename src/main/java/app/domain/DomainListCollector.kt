/*
 * Handles each page of the whitelist response by appending its domains to the shared list, without
 * removing duplicates, and emitting the next start time upstream. It emits 0 when the code isn't 0
 * or the data or domains are null.
 */
package app.domain

import app.account.ApiResponse
import app.account.DomainInfo
import app.account.DomainWhiteListData
import app.config.KvStore
import app.browser.chrome.VideoSniffer
import kotlinx.coroutines.flow.FlowCollector

class DomainListCollector(
    private val upstream: FlowCollector<Long>,
    private val list: ArrayList<DomainInfo>,
    private val startTime: Long
) : FlowCollector<ApiResponse<DomainWhiteListData>> {

    override suspend fun emit(value: ApiResponse<DomainWhiteListData>) {
        var nextTime: Long = 0
        if (value.code == 0 && value.data != null) {
            val data = value.data!!
            val domains = data.domains
            if (domains != null) {
                list.addAll(domains)
                nextTime = data.nextStartTime ?: 0
                // This is the last page when the next start equals ours or no domains come back.
                // For example, start 100 and next 100 stores the list, saves 100 and emits -1,
                // while next 150 only emits 150.
                if (startTime == nextTime || domains.isEmpty()) {
                    // 当前序号等于下一个或列表为空，说明可以结束了
                    KvStore.putCollection(list, "DOMAIN_WHITELIST")
                    KvStore.put(nextTime, "DOMAINLIST_SEQUENCE")
                    synchronized(VideoSniffer.lock) {
                        val domainList = VideoSniffer.filters
                        domainList.clear()
                        domainList.addAll(list)
                        nextTime = -1 // 结束
                    }
                }
            }
        }
        upstream.emit(nextTime)
    }
}
