package app.download2

/**
 * A download ended with an error after its record was cleared: reports the failure on the calling
 * (main) thread the way ShowDownloadFailure does (event, error toast, list refresh, red point).
 */
fun ScanState() {
    ShowDownloadFailure(null).invokeSuspend(Unit)
}
