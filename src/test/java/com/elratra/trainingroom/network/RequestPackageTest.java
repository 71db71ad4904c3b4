/*
 * Checks what RequestPackage hands out as its request map. A model object becomes a map of only
 * its set fields, as text. A map given later through setReqModel replaces the model and comes back
 * as that same object. A map sign built with null gives no map at all.
 */
package com.elratra.trainingroom.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.elratra.trainingroom.network.login.request.WelcomeRequest;

import org.junit.Test;

import java.util.HashMap;
import java.util.Map;

public class RequestPackageTest {

    @Test
    public void requestModelBecomesItsSetFieldsAsText() {
        WelcomeRequest request = new WelcomeRequest();
        request.setTerminal("1");
        Map<String, String> map = RequestPackage.newSign("statistics/api-add-activation", request, null).getRequestMap();
        assertEquals("1", map.get("terminal"));
        // uuid is never set on this request, so a missing key shows that unset fields are left
        // out.
        assertFalse("unset fields are not sent", map.containsKey("uuid"));
    }

    @Test
    public void lastSetRequestWinsAndNoneGivesNoMap() {
        Map<String, Object> given = new HashMap<>();
        given.put("page", 2);
        RequestPackage rp = RequestPackage.newSign("article/list", new WelcomeRequest(), null);
        rp.setReqModel(given);
        // assertSame rather than assertEquals: the given map must come back as that very instance,
        // not converted into a new one.
        assertSame(given, rp.getRequestMap());
        assertNull(RequestPackage.newMapSign("article/list", null, null).getRequestMap());
    }
}
