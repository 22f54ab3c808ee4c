/*
 * Gson target for the "balance" answer. checkBanlance hands it to the channel, which reads the
 * balance through getData.
 */
package com.obmebex.sdkall.response;

import com.obmebex.sdkall.entity.YybEntitys;

/** The balance check's answer. */
public class BanlanceRespose extends Response {

    private YybEntitys data;

    public YybEntitys getData() {
        return data;
    }
}
