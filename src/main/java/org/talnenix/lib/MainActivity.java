/*
 * Loads the native library main once with the class, shows the main layout on create and builds a
 * Store and a SocketIO bound to this activity, then passes resume on to the store and destroy to
 * the socket.
 */
package org.talnenix.lib;

import android.app.Activity;
import android.os.Bundle;

import selrevan.sio.SocketIO;
import selrevan.store.Store;

public class MainActivity extends Activity {

    static {
        System.loadLibrary("main");
    }

    Store store;
    SocketIO socketIO;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        store = new Store(this);
        socketIO = new SocketIO(this);
    }

    @Override protected void onResume() {
        super.onResume();
        store.onResume();
    }

    @Override protected void onDestroy() {
        socketIO.onDestroy();
        super.onDestroy();
    }
}
