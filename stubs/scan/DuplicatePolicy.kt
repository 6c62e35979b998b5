/* Stand-in for a library's duplicate policy of a scanner: whether a repeated frame is reported. */
package scan

enum class DuplicatePolicy { NORMAL, NO_DUPLICATES }
