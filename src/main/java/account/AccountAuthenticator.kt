/*
 * Declares an account authenticator for the system account framework. Each Bundle-returning
 * callback answers with a new empty Bundle, and the token label comes from a string resource, so
 * the class holds no account state between calls.
 */
package account

import android.accounts.AbstractAccountAuthenticator
import android.accounts.Account
import android.accounts.AccountAuthenticatorResponse
import android.content.Context
import android.os.Bundle

import com.ai.king.browser.R

class AccountAuthenticator(val context: Context) : AbstractAccountAuthenticator(context) {

    override fun editProperties(
        accountAuthenticatorResponse: AccountAuthenticatorResponse?,
        s: String?
    ): Bundle {
        // An empty Bundle has no result keys, so the caller gets no intent, token or error back.
        // The other Bundle-returning overrides below do the same.
        return Bundle()
    }

    override fun addAccount(
        accountAuthenticatorResponse: AccountAuthenticatorResponse?,
        s: String?,
        s1: String?,
        strings: Array<String>?,
        bundle: Bundle?
    ): Bundle {
        return Bundle()
    }

    override fun confirmCredentials(
        accountAuthenticatorResponse: AccountAuthenticatorResponse?,
        account: Account?,
        bundle: Bundle?
    ): Bundle {
        return Bundle()
    }

    override fun getAuthToken(
        accountAuthenticatorResponse: AccountAuthenticatorResponse?,
        account: Account?,
        s: String?,
        bundle: Bundle?
    ): Bundle {
        return Bundle()
    }

    override fun updateCredentials(
        accountAuthenticatorResponse: AccountAuthenticatorResponse?,
        account: Account?,
        s: String?,
        bundle: Bundle?
    ): Bundle {
        return Bundle()
    }

    override fun hasFeatures(
        accountAuthenticatorResponse: AccountAuthenticatorResponse?,
        account: Account?,
        strings: Array<String>?
    ): Bundle {
        return Bundle()
    }

    override fun getAuthTokenLabel(s: String?): String {
        // The requested token type is ignored, so every token type gets the same label.
        return context.getString(R.string.label)
    }
}
