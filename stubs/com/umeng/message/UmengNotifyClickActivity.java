// Stand-in for Umeng push (com.umeng.message.UmengNotifyClickActivity): the Activity a notification
// tap opens. The Intent it is started with is handed to onMessage, which subclasses override.
package com.umeng.message;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class UmengNotifyClickActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onMessage(getIntent());
    }

    public void onMessage(Intent intent) {
    }
}
