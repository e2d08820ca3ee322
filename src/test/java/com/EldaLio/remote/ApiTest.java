/*
 * Checks how ApiManager builds URLs, rotates domains and handles unknown codes, and which keys
 * JsonParmas puts in a request body.
 */
package com.EldaLio.remote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.EldaLio.remote.server.JsonParmas;

import java.lang.reflect.Field;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ApiTest {

    @Test
    public void everyApiCodeHasItsUrlOnTheCurrentDomain() throws Exception {
        ApiManager manager = ApiManager.getInstance();
        manager.addDomains(List.of("a.test"));
        // Each int field, such as INIT, must have a String partner named PATH_ plus its name;
        // without one, getDeclaredField throws and the test fails.
        for (Field f : Api.class.getDeclaredFields()) {
            if (f.getType() == int.class) {
                String path = (String) Api.class.getDeclaredField("PATH_" + f.getName()).get(null);
                assertEquals("https://a.test/Api/" + path, manager.getApi(f.getInt(null)));
            }
        }
        // An unknown code such as 999 gives the empty string rather than an exception.
        assertEquals("", manager.getApi(999));
    }

    @Test
    public void eachDomainCoversTwoRefreshSteps() {
        ApiManager manager = ApiManager.getInstance();
        manager.addDomains(List.of("a", "b", "c"));
        StringBuilder seen = new StringBuilder();
        for (int i = 0; i < 7; i++) {
            seen.append(manager.getApi(Api.INIT).charAt(8));
            manager.refresh();
        }
        // With refresh twice per domain over three domains, the reads run a, a, b, b, c, c and
        // then wrap to a.
        assertEquals("aabbcca", seen.toString());
        // An empty list must not clear the domains, so the URL still has a domain at index 8.
        manager.addDomains(List.of());
        assertEquals('a', manager.getApi(Api.INIT).charAt(8));
    }

    @Test
    public void requestBodyCarriesUidOnlyWhereGiven() throws Exception {
        JSONObject plain = JsonParmas.setParmas("gid", "data", "2.4");
        JSONObject withUid = JsonParmas.setParmas("gid", "data", "2.4", "U1");
        assertEquals("gid", plain.getString("Gid"));
        assertEquals("data", plain.getString("Data"));
        assertEquals("2.4", plain.getString("Version"));
        // With no uid argument, the Uid key is absent, not set to an empty string.
        assertFalse(plain.has("Uid"));
        assertTrue(withUid.has("Uid"));
    }
}
