package app.vision

import analyzer.AnalyzerState

/** Holds the scanning session, null until one is started. */
class SessionHolder(var session: AnalyzerState? = null)
