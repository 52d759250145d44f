// Stand-in for the Kuaishou Turbo SDK's OAID supplier: the app hands it the device's OAID on request.
package com.kwai.monitor.log;

public interface OAIDProxy {

    String getOAID();
}
