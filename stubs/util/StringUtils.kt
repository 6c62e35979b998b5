/* Stand-in for a pigeon helper: createError builds the error for a failed callback (code, message, details). */
package util

import results.ResultInfo

object StringUtils {
    @JvmStatic
    fun createError(code: String, message: String?, details: Any?): ResultInfo = ResultInfo(code, message, details)
}
