package contract

import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import androidx.activity.result.contract.ActivityResultContracts

/** Asks for one runtime permission ([kind] 0); the result says whether it was granted. */
class ResultContract(private val kind: Int) : ActivityResultContract<String, Boolean>() {

    private val permission = ActivityResultContracts.RequestPermission()

    override fun createIntent(context: Context, input: String): Intent = permission.createIntent(context, input)

    override fun getSynchronousResult(context: Context, input: String): SynchronousResult<Boolean>? =
        permission.getSynchronousResult(context, input)

    override fun parseResult(resultCode: Int, intent: Intent?): Boolean = permission.parseResult(resultCode, intent)
}
