// Stand-in for BRVAH 2.x (com.chad.library.adapter.base), not served by the registry: an item that names its view type.
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {

    int getItemType();
}
