/*
 * Runs the domain sync in order. It copies the stored whitelist into a fresh list and reads the
 * saved sequence (0 when none), fetches pages from that point through uploadDomainList, then
 * requests the domain config and the extras.
 */
package app.domain

import app.account.DomainInfo
import app.account.ServiceLocator
import app.config.KvStore
import json.JsonMapper
import com.facebook.login.v_2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn

/**
 * 同步域名白名单及相关配置
 */
class DomainSyncTask {
    suspend operator fun invoke() {
        val startTime = KvStore.getLong(
            "DOMAINLIST_SEQUENCE", 0L
        )
        val lstDomain = KvStore.getObjectOfType(
            "DOMAIN_WHITELIST",
            DomainListTypeToken()
        ) as ArrayList<DomainInfo>?
        var list: ArrayList<DomainInfo>?
        if (lstDomain == null) {
            list = ArrayList()
        } else {
            list = ArrayList(lstDomain)
        }
        JsonMapper.getInstance().update(list)

        BrowserSyncManager.uploadDomainList(startTime,list)
        // Each catch swallows its own request's flow errors, so a failed config fetch still lets
        // the extras fetch run.
        ServiceLocator.getApi().fetchDomainConfig(v_2.s()).flowOn(Dispatchers.IO)
            .catch { }
            .collect { }
        ServiceLocator.getApi().fetchDomainExtras(v_2.s()).flowOn(Dispatchers.IO)
            .catch { }
            .collect { }
    }
}
