// Stand-in for library internals that merged code no job reaches names.
package telemetry

import android.content.Context
import java.util.concurrent.Executor

interface TelemetryConsumer

class TelemetryController(context: Context, persistenceKey: String, consumers: Set<TelemetryConsumer>, publisher: Any?, executor: Executor?)
