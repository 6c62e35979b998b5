/* Stand-in for Cronet's upload-provider job run on the upload executor. */
package cronet

interface UploadRunnable : Runnable
