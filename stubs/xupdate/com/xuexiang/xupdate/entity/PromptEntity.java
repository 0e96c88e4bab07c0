// Stand-in for XUpdate (com.xuexiang.xupdate), not served by the registry: the prompt's look settings
// (this app's prompters draw their own dialogs and read none).
package com.xuexiang.xupdate.entity;

public class PromptEntity {
}
