/*
 * Static connectivity check that borrows the application instance as its Context. It works only
 * once AppController.onCreate has stored that instance.
 */
package com.altarex.hds.broadcastreciever;

import com.altarex.hds.commoncode.CommonCode;
import com.altarex.hds.service.AppController;

public class ConnectivityReceiver {

    public static boolean isConnected() {
        return new CommonCode(AppController.getInstance()).checkInternet();
    }
}
