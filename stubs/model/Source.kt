/* Stand-in for a media library's timeline period holder, handed to the current-period search. */
package model

class Source
