/*
 * Checks AdHostBlocklist.isBlockedHost: a listed host and its dotted subdomains match, while a
 * name merely ending in the same letters, an unlisted host and an empty string do not.
 */
package blocklist

import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class AdHostBlocklistTest {

    @Test
    fun blocksListedHostAndItsSubdomainsOnly() {
        assertTrue(AdHostBlocklist.isBlockedHost("doubleclick.net"))
        assertTrue(AdHostBlocklist.isBlockedHost("ad.x.doubleclick.net"))
        assertFalse(AdHostBlocklist.isBlockedHost("notdoubleclick.net"))
        assertFalse(AdHostBlocklist.isBlockedHost("example.com"))
        assertFalse(AdHostBlocklist.isBlockedHost(""))
    }
}
