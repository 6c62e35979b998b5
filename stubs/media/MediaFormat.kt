/* Stand-in for a media library's track format (not served): nothing is read from it. */
package media

class MediaFormat
