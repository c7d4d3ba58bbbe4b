package example.service.backend

import org.junit.rules.ExternalResource

/** The backend stand-in for one test, on a free port, with the app's setting (api.base.url) pointed at it. */
class BackendRule : ExternalResource() {
    lateinit var server: BackendServer

    override fun before() {
        server = BackendServer.start(0, BackendServer.defaultDataDir())
        System.setProperty("api.base.url", server.baseUrl())
    }

    override fun after() {
        server.stop()
    }
}
