/*
 * Bridges a Socket.IO client to native code: native calls connect, send and disconnect, and each
 * registered socket event is passed back through SIODROID_dispatch as an integer code plus text.
 * The codes are 1 on connect, 0 on disconnect or a failed connect call, -1 on connect error, and 2
 * for each "serverMessage" payload.
 */
package selrevan.sio;

import android.app.Activity;
import android.util.Log;

import io.socket.client.IO;
import io.socket.client.Socket;
import io.socket.emitter.Emitter;

public class SocketIO {

	/**
	 * All listeners are removed before disconnecting, so tearing down a socket sends no disconnect
	 * code to native code; after the field is cleared, sends do nothing and SIO_GetUUID returns an
	 * empty string.
	 */
	public void onDestroy() {
		synchronized (this) {
			if(socket != null) {
				Log.e("SDL", "WILL DISCONNECT " + socket);
				socket.off();

				if(socket.connected()) {
					socket.disconnect();
				}

				socket = null;
			}
		}
	}

	public String SIO_GetUUID() {
		if(socket != null) {
			return socket.id();}

		return "";
	}

	public void SIO_Connect(String uri) {

		try {
			Log.e("SDL", "WILL CONNECT " + uri);
			IO.Options opts = new IO.Options();
			// Reconnects wait from 200 ms up to 1500 ms, and a connect attempt times out after
			// 5000 ms.
			opts.reconnectionDelay = 200;
			opts.reconnectionDelayMax = 1500;
			opts.timeout = 5000;
			opts.secure = true;
			opts.transports = new String[]{"websocket"};

			synchronized (this) {
				// The old socket is torn down first; onDestroy locks the same monitor, which Java
				// lets this thread re-enter.
				onDestroy();

				socket = IO.socket(uri, opts);
				socket.on(Socket.EVENT_CONNECT, onConnect);
				socket.on(Socket.EVENT_DISCONNECT, onDisconnect);
				socket.on(Socket.EVENT_CONNECT_ERROR, onConnectError);
				socket.on("serverMessage", onMessage);

				socket.connect();
			}
		} catch (Exception e) {
			Log.e("SDL", "EXC CONNECT " + e.getLocalizedMessage());
			// A failure while building or starting the socket is reported with code 0, not the
			// connect-error code -1.
			this.SIODROID_dispatch(0, e.getLocalizedMessage());
		}
	}

	public void SIO_SendMessage(String msg) {
		if(socket != null) {
			socket.send(msg);}
	}

	public void SIO_Disconnect() {
		this.onDestroy();
	}

	Activity spawner;
	Socket socket;
	Emitter.Listener onDisconnect;
	Emitter.Listener onConnectError;
	Emitter.Listener onConnect;
	Emitter.Listener onMessage;
	public SocketIO(Activity in_spawner) {
		spawner = in_spawner;

		onConnect = new Emitter.Listener() {
			@Override
			public void call(final Object... args) {
				SIODROID_dispatch(1,"");
			}
		};

		onDisconnect = new Emitter.Listener() {
			@Override
			public void call(final Object... args) {
				Log.e("SDL", "onDisconnect " + args[0].toString());
				SIODROID_dispatch(0, args[0].toString());
			}
		};

		onConnectError = new Emitter.Listener() {
			@Override
			public void call(final Object... args) {
				Log.e("SDL", args[0].toString());
				SIODROID_dispatch(-1, args[0].toString());
			}
		};

		onMessage = new Emitter.Listener() {
			@Override
			public void call(final Object... args) {
				Log.e("SDL", args[0].toString());
				SIODROID_dispatch(2, args[0].toString());
			}
		};

		SIODROID_init();
	}

	public native void SIODROID_init();
	public native void SIODROID_dispatch(int type, String message);
}
