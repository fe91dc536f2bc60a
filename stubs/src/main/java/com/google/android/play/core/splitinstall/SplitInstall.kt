// Stand-in for Play Feature Delivery's split install (Play's delivery service is not here),
// written from this app's callers (SplashActivity): it knows no installed module, and every
// install it is asked for reports FAILED to the registered listeners, after the install task
// has handed out its session id, as Play reports a module it can't deliver.
package com.google.android.play.core.splitinstall

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.play.core.splitinstall.model.SplitInstallSessionStatus

class SplitInstallRequest private constructor(val moduleNames: List<String>) {
    class Builder internal constructor() {
        private val modules = mutableListOf<String>()

        fun addModule(moduleName: String): Builder = apply { modules.add(moduleName) }

        fun build() = SplitInstallRequest(modules.toList())
    }

    companion object {
        @JvmStatic
        fun newBuilder() = Builder()
    }
}

class SplitInstallSessionState(private val sessionId: Int, private val status: Int) {
    fun sessionId() = sessionId

    fun status() = status
}

fun interface SplitInstallStateUpdatedListener {
    fun onStateUpdate(state: SplitInstallSessionState)
}

class SplitInstallManager internal constructor() {
    private val listeners = mutableListOf<SplitInstallStateUpdatedListener>()
    private val main = Handler(Looper.getMainLooper())
    private var lastSessionId = 0

    val installedModules: Set<String> get() = emptySet()

    fun registerListener(listener: SplitInstallStateUpdatedListener) {
        listeners.add(listener)
    }

    fun unregisterListener(listener: SplitInstallStateUpdatedListener) {
        listeners.remove(listener)
    }

    fun startInstall(request: SplitInstallRequest): Task<Int> {
        val sessionId = ++lastSessionId
        val task = TaskCompletionSource<Int>()
        main.post {
            task.setResult(sessionId)
            // Posted after the task's own listeners, so callers know the session id first.
            main.post { listeners.toList().forEach { it.onStateUpdate(SplitInstallSessionState(sessionId, SplitInstallSessionStatus.FAILED)) } }
        }
        return task.task
    }
}

object SplitInstallManagerFactory {
    @JvmStatic
    fun create(context: Context) = SplitInstallManager()
}
