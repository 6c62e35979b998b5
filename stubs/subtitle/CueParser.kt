/* Stand-in for a media library's subtitle parser (not served): nothing is called on it. */
package subtitle

interface CueParser
