/*
 * Gson target for the "cost" answer. requestCost hands it to the channel, which reads the result
 * through getData.
 */
package com.obmebex.sdkall.response;

import com.obmebex.sdkall.entity.YybEntitys;

/** The deduction's answer. */
public class RequestCostRespose extends Response {

    private YybEntitys data;

    public YybEntitys getData() {
        return data;
    }
}
