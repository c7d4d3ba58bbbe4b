package base

/**
 * Marks an activity that hosts stacked tab fragments; the current tab follows its resume and pause.
 */
interface StackActivity
