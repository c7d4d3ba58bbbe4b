package contract

import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import androidx.activity.result.contract.ActivityResultContracts

/**
 * [kind] 0: picks one piece of content of the MIME type given to launch (any image on the QR
 * screen, FocusHandler kind 2); the result is its Uri, or null when nothing was picked.
 */
class ResultContract(private val kind: Int) : ActivityResultContract<String, Any?>() {

    private val content = ActivityResultContracts.GetContent()

    override fun createIntent(context: Context, input: String): Intent = content.createIntent(context, input)

    override fun getSynchronousResult(context: Context, input: String): SynchronousResult<Any?>? = null

    override fun parseResult(resultCode: Int, intent: Intent?): Any? = content.parseResult(resultCode, intent)
}
