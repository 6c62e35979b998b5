// Stand-in for a media library's index entry: a position and a length.
package segment

class IndexEntry(val position: Long, val length: Long)
