// Stand-in for XUpdate (com.xuexiang.xupdate), not served by the registry: turns the check's reply into an UpdateEntity.
package com.xuexiang.xupdate.proxy;

import com.xuexiang.xupdate.entity.UpdateEntity;

public interface IUpdateParser {

    /** Returns null when the reply cannot be read. */
    UpdateEntity parseJson(String json) throws Exception;
}
