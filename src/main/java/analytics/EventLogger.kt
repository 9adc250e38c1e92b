package analytics

/** The flows' marketing events (`fire_*` string resources) are logged by [helpers.DialogHelper]. */
typealias EventLogger = helpers.DialogHelper
