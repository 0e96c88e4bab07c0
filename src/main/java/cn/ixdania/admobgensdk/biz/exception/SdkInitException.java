/*
 * Unchecked exception that carries a message about a failed platform initialization.
 */
package cn.ixdania.admobgensdk.biz.exception;

/**
 * 平台初始化失败，会抛给调用 initSdk 的app
 */
public class SdkInitException extends RuntimeException {

    public SdkInitException(String message) {
        super(message);
    }
}
