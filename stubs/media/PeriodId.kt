/* Stand-in for a media library's media period id: a period's identity in the queue. */
package media

data class PeriodId(val uid: Any?)
