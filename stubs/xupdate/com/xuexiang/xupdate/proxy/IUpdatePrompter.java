// Stand-in for XUpdate (com.xuexiang.xupdate), not served by the registry: shows a found update to the user.
package com.xuexiang.xupdate.proxy;

import com.xuexiang.xupdate.entity.PromptEntity;
import com.xuexiang.xupdate.entity.UpdateEntity;

public interface IUpdatePrompter {

    /** Called on the main thread; the prompter starts the download through updateProxy. */
    void showPrompt(UpdateEntity updateEntity, IUpdateProxy updateProxy, PromptEntity promptEntity);
}
