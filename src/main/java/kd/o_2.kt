package kd

/** Breadcrumb handler: writes breadcrumbs through the crash-log core [a]. */
class o_2(@JvmField val a: CrashLogCore)
