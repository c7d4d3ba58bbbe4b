package app.json

import json.JsonMapper

/** The app's shared JSON reader, under the name the event upload reaches it by. */
object GsonProvider {
    @JvmStatic
    fun get(): JsonMapper = JsonMapper.getInstance()
}
