package org.talnenix.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.net.ServerSocket;
import java.util.Scanner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import selrevan.sio.SocketIO;

/** Against the server stand-in (stubs/server), on a free port. */
@RunWith(RobolectricTestRunner.class)
public class SocketIOTest {

    private Process server;
    private String uri;
    private ActivityController<MainActivity> app;
    private SocketIO socketIO;

    @Before
    public void start() throws Exception {
        // Port 0 leaves the pick to the system; the first line the server prints is read as that
        // port, and the read blocks until that line appears.
        server = new ProcessBuilder("node", "stubs/server/server.js", "0").start();
        uri = "http://127.0.0.1:" + new Scanner(server.getInputStream()).nextLine();
        app = Robolectric.buildActivity(MainActivity.class).setup();
        socketIO = app.get().socketIO;
    }

    @After
    public void stop() {
        socketIO.SIO_Disconnect();
        server.destroy();
    }

    @Test
    public void connectGivesTheSocketIdAndKeepsOnlyTheNewSocket() throws Exception {
        assertEquals("", socketIO.SIO_GetUUID());
        socketIO.SIO_Connect(uri);
        // A second connect must replace the first socket: if both were open, the server's echo to
        // every client would log once twice.
        socketIO.SIO_Connect(uri);
        EngineLog.await("SIODROID_dispatch(1, )", 1);
        assertTrue(socketIO.SIO_GetUUID().length() > 0);

        socketIO.SIO_SendMessage("once");
        EngineLog.await("SIODROID_dispatch(2, once)", 1);
        // The pause gives such a second echo time to show up before counting.
        Thread.sleep(300);
        assertEquals(1, EngineLog.lines("SIODROID_dispatch(2, once)").size());
    }

    @Test
    public void messageComesBackToEveryClient() throws Exception {
        // Both clients log to one engine tag, so two echoes of hello mean the server sent the
        // message to each of them.
        SocketIO other = new SocketIO(app.get());
        other.SIO_Connect(uri);
        socketIO.SIO_Connect(uri);
        EngineLog.await("SIODROID_dispatch(1, )", 2);

        socketIO.SIO_SendMessage("hello");
        EngineLog.await("SIODROID_dispatch(2, hello)", 2);
        other.SIO_Disconnect();
    }

    @Test
    public void disconnectAndDestroyCloseTheSocketSilently() throws Exception {
        socketIO.SIO_Connect(uri);
        EngineLog.await("SIODROID_dispatch(1, )", 1);
        socketIO.SIO_Disconnect();
        assertEquals("", socketIO.SIO_GetUUID());

        socketIO.SIO_Connect(uri);
        EngineLog.await("SIODROID_dispatch(1, )", 2);
        app.destroy();
        assertEquals("", socketIO.SIO_GetUUID());
        server.destroy();
        // After destroy and the server's end, the wait shows that the closed socket reports no
        // error.
        Thread.sleep(500);
        assertEquals(0, EngineLog.lines("SIODROID_dispatch(0, ").size());
    }

    @Test
    public void errorsReachTheEngine() throws Exception {
        // The space makes the URI invalid; this error is expected at once, without waiting.
        socketIO.SIO_Connect("http://a b");
        assertEquals(1, EngineLog.lines("SIODROID_dispatch(0, Illegal character").size());

        // Binding and then closing port 0 yields a port nothing listens on, so the connect is
        // expected to fail with code -1.
        ServerSocket closed = new ServerSocket(0);
        closed.close();
        socketIO.SIO_Connect("http://127.0.0.1:" + closed.getLocalPort());
        EngineLog.await("SIODROID_dispatch(-1, ", 1);

        socketIO.SIO_Connect(uri);
        EngineLog.await("SIODROID_dispatch(1, )", 1);
        server.destroy();
        EngineLog.await("SIODROID_dispatch(0, ", 1);
    }
}
