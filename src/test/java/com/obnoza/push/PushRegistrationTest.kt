package com.obnoza.push

import app.manager.ClientIdHolder
import com.igexin.sdk.message.GTTransmitMessage
import com.obnoza.TestHost
import com.obnoza.service.ObnoZaIntentService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class PushRegistrationTest {

    @Test
    fun clientIdIsKeptRegisteredAndHeartbeatFollows() {
        val server = TestHost.server
        val heartbeatsBefore = server.heartbeats().size
        val service = Robolectric.buildService(ObnoZaIntentService::class.java).create().get()

        service.onReceiveClientId(service, "cid-1")

        assertEquals("cid-1", ClientIdHolder.instance.clientId)
        assertTrue(TestHost.runUntil { server.pushRegistrations().any { it.get("cid")?.asString == "cid-1" } })
        // the heartbeat carries the clientAppId the server gave (it answers success only for one it gave)
        assertTrue(TestHost.runUntil { ShadowLog.getLogsForTag("PushViewModel").any { it.msg == "心跳成功" } })
        assertEquals(1, server.heartbeats().size - heartbeatsBefore)

        service.onReceiveMessageData(service, GTTransmitMessage("hello".toByteArray()))
        assertTrue(ShadowLog.getLogsForTag("intentSer").any { it.msg == "receiver payload = hello" })
    }
}
