/*
 * Stand-in for a media library's analytics queue tracker: config holds the period queue state
 * (resolver) and the player (graph). update(timeline) keeps the timeline the periods were last
 * matched against.
 */
package playback

class FragmentBuilder(@JvmField val config: Config) {

    class Config(@JvmField val resolver: PeriodQueue, @JvmField var graph: Any?)

    class PeriodQueue(@JvmField var source: Any?) {
        @JvmField var periods: List<Any?> = emptyList()
        @JvmField var playing: Any? = null
        @JvmField var reading: Any? = null
        @JvmField var current: Any? = null
        @JvmField var timeline: Any? = null

        fun update(timeline: Any?) {
            this.timeline = timeline
        }
    }
}
