/*
 * Checks the settings the app reads for its two environments. The development settings, taken from
 * the running application, must point the three service addresses at local ports 8091 to 8093. The
 * production service address must not be local. Every `EnvironmentVariables` value must resolve in
 * both environments.
 */
package com.ralnotec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ralnotec.entities.enums.EnvironmentVariables;
import com.ralnotec.entities.enums.Environments;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class EnvironmentManagerTest {

    @Test
    public void theAppReadsItsEnvironmentsSettingsAndDevPointsAtThisMachine() {
        MainApplication app = (MainApplication) RuntimeEnvironment.getApplication();
        EnvironmentManager dev = app.getEnvironmentManager();
        // Built directly, because the application only holds its own environment's manager.
        EnvironmentManager prod = new EnvironmentManager(app, Environments.PROD);

        assertEquals("http://127.0.0.1:8091/", dev.getResourceString(EnvironmentVariables.ServiceBaseUrl));
        assertEquals("http://127.0.0.1:8092/", dev.getResourceString(EnvironmentVariables.CDPNotificationApi));
        assertEquals("http://127.0.0.1:8093/", dev.getResourceString(EnvironmentVariables.MPMerchantServerBaseURL));
        assertFalse(prod.getResourceString(EnvironmentVariables.ServiceBaseUrl).contains("127.0.0.1"));
        // every setting the code reads exists in both environments (a missing one throws)
        for (EnvironmentVariables variable : EnvironmentVariables.values()) {
            dev.getResourceString(variable);
            prod.getResourceString(variable);
        }
        assertTrue(dev.getResourceString(EnvironmentVariables.ServiceBaseUrl).endsWith("/"));
    }
}
