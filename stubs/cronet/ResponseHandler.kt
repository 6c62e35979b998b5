/* Stand-in for Cronet's request callback as told of a failed request. */
package cronet

import failures.FailureInfo
import results.ResultInfo

interface ResponseHandler {
    fun onFailed(request: CronetRequest, info: ResultInfo, error: FailureInfo)
}
