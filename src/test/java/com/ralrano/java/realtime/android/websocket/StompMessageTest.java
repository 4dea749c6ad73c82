package com.ralrano.java.realtime.android.websocket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

public class StompMessageTest {

    @Test
    public void marshalledFrameReadsBackWithItsCommandHeadersAndBody() {
        Map<String, String> headers = new HashMap<>();
        headers.put("destination", "/app/chat/send");
        headers.put("heart-beat", "0,40000");

        StompMessage message = StompMessage.fromString(
                StompMessage.marshall("SEND", headers, "{\"message\":\"a:b\\n\"}"));

        assertEquals("SEND", message.getCommand());
        assertEquals(headers, message.getHeaders());
        assertEquals("{\"message\":\"a:b\\n\"}", message.getBody());
    }

    @Test
    public void frameWithoutHeadersOrBodyReadsBackEmpty() {
        StompMessage message = StompMessage.fromString(StompMessage.marshall("DISCONNECT", null, null));

        assertEquals("DISCONNECT", message.getCommand());
        assertEquals(0, message.getHeaders().size());
        assertEquals("", message.getBody());
    }

    @Test
    public void textThatIsNoFrameReadsAsNull() {
        assertNull(StompMessage.fromString("hello"));
        assertNull(StompMessage.fromString("MESSAGE\nno-colon\n\nbody\u0000"));
        assertNull(StompMessage.fromString("MESSAGE\n\nbody without end"));
    }
}
