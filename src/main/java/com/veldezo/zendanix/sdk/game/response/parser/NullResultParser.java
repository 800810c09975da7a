/*
 * Stands in for calls whose reply body is not needed: whatever the input, the result is null.
 */
package com.veldezo.zendanix.sdk.game.response.parser;

import com.veldezo.zendanix.sdk.net.ResponseParser;

/**
 * desc : 用于空的结果
 */
public class NullResultParser implements ResponseParser {

    @Override
    public Object parseResponse(String response) {
        return parse(response);
    }

    /**
     * This always returns null; the declared return type is never actually instantiated.
     */
    public NullResultParser parse(String response) {
        return null;
    }

}
