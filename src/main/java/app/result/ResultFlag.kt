package app.result

/** The value a flow emits in place of a failed result: [failed] is true. */
data class ResultFlag(val failed: Boolean)
