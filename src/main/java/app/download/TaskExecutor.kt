package app.download

/** WorkManager's task executor, which the constraint trackers (charging, battery, network, storage) run on. */
typealias TaskExecutor = androidx.work.impl.utils.taskexecutor.TaskExecutor
