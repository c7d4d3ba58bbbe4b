package app.domain

import app.account.DomainInfo
import com.google.gson.reflect.TypeToken

/**
 * 域名列表类型令牌
 */
class DomainListTypeToken : TypeToken<ArrayList<DomainInfo>>()
