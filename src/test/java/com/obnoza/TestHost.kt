package com.obnoza

import android.os.Looper
import com.obnoza.server.StandInServer
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.time.Duration

/**
 * The host's part for the tests: one stand-in server for the JVM (ApiUrls reads its address once),
 * and running the main looper while background work goes on.
 */
object TestHost {

    val server: StandInServer by lazy {
        StandInServer(File("stubs/host/server.properties")).also {
            it.start()
            System.setProperty("obnoza.portal", it.baseUrl())
            System.setProperty("obnoza.dmp", it.baseUrl())
        }
    }

    /** Runs the main looper (with its clock) until [done] holds, for at most [timeoutMs]. */
    fun runUntil(timeoutMs: Long = 5000, done: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + timeoutMs
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (done()) return true
            Thread.sleep(20)
        }
        return false
    }
}
