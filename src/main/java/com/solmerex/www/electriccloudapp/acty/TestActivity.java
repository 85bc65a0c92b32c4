/*
 * Test screen for a websocket push client. The first two buttons each build a new ExampleClient
 * for a different endpoint, connect it on a background thread and send a fixed JSON account-config
 * message. The third button sends a message on whichever client was built last. The client field
 * is shared by all three handlers and onDestroy.
 */
package com.solmerex.www.electriccloudapp.acty;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.lib.utils.myutils.util.V;
import com.solmerex.www.electriccloudapp.R;
import com.solmerex.www.electriccloudapp.util.ExampleClient;

import java.net.URI;

public class TestActivity extends AppCompatActivity {

    private Button b_test;
    private Button b_test1;
    private Button b_test2;

    /**
     * Replaced by each connect button; the third button and onDestroy use the latest instance, or
     * null if neither connect button was pressed.
     */
    private ExampleClient client;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);



        b_test = V.f(this,R.id.b_test);
        b_test1 = V.f(this,R.id.b_test1);
        b_test2 = V.f(this,R.id.b_test2);

        b_test.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The Handler is created on the UI thread, so it is bound to the main looper;
                    // a bad URI or constructor failure is logged and no thread is started.
                    client = new ExampleClient(new URI("wss://push.example:8022"),null,TestActivity.this,new Handler());
                } catch (Exception e) {
                    Log.e("--tuisong--","kaiqiyichang "+ e.toString());
                    return;
                }
                new Thread(new Runnable() {// connectBlocking waits for the server: not on the UI thread
                    @Override
                    public void run() {
                        try {
                            // send runs only after connectBlocking returns; if connecting throws,
                            // send is skipped and the error is logged.
                            client.connectBlocking();
                            client.send("{\"CommandType\":0,\"ObjType\":3,\"AccountConfig\":{\"account_one\":{\"Password\":\"PASSWORD_PLACEHOLDER\",\"AccountType\":0}}}");
                        } catch (Exception e) {
                            e.printStackTrace();
                            Log.e("--tuisong--","kaiqiyichang "+ e.toString());
                        }
                    }
                }).start();
            }
        });
        b_test1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Same flow as b_test, but against the second endpoint and with the second
                    // account entry in the message.
                    client = new ExampleClient(new URI("ws://192.168.11.123:8022"),null,TestActivity.this,new Handler());
                } catch (Exception e) {
                    Log.e("--tuisong--","send yichang "+ e.toString());
                    return;
                }
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            client.connectBlocking();
                            client.send("{\"CommandType\":0,\"ObjType\":3,\"AccountConfig\":{\"account_two\":{\"Password\":\"PASSWORD_PLACEHOLDER\",\"AccountType\":0}}}");
                        } catch (Exception e) {
                            Log.e("--tuisong--","send yichang "+ e.toString());
                        }
                    }
                }).start();

            }
        });
        b_test2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // If neither connect button ran, client is null and the resulting
                    // NullPointerException is caught and logged here.
                    client.send("{\"CommandType\":0,\"ObjType\":3,\"AccountConfig\":{\"account_two\":{\"Password\":\"PASSWORD_PLACEHOLDER\",\"AccountType\":0}}}");
                } catch (Exception e) {// not connected (yet)
                    Log.e("--tuisong--","send yichang "+ e.toString());
                }
            }
        });

    }

    @Override
    protected void onDestroy() {
        // Guarded because client is null when no connect button was pressed; the client is closed
        // before super.onDestroy runs.
        try {
            client.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }
}
