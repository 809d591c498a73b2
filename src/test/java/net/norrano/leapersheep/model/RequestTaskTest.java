/*
 * Checks that RequestTask logs a failure under its tag when the connection is refused.
 */
package net.norrano.leapersheep.model;

import static org.junit.Assert.assertEquals;

import java.net.ServerSocket;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class RequestTaskTest {

    @Test
    public void anUnreachableServerIsLoggedAsAFailure() throws Exception {
        // Takes a free port and closes it at once, so nothing listens there and connecting fails.
        ServerSocket closed = new ServerSocket(0);
        closed.close();
        new RequestTask().execute("http://localhost:" + closed.getLocalPort() + "/api/index.php?id=1");
        // execute runs the request on a background thread, so the test polls the log for up to 5
        // seconds.
        for(int i = 0; i < 100 && ShadowLog.getLogsForTag("RequestTask").isEmpty(); i++)
            Thread.sleep(50);
        assertEquals("request failed", ShadowLog.getLogsForTag("RequestTask").get(0).msg);
    }
}
