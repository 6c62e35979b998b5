// Stand-in for a printing library's print job: the handle on the plugin's channel and the job's index.
package printing

import app.camera.ChannelHandle

class PrintJob(val handle: ChannelHandle, val index: Int)
