/*
 * Builds a new code-11 ResultCode carrying the given message.
 */
package cn.jaldero.support;

public class ResultCodeHelper {

    public static ResultCode CODE11_PARAMS_ERROR(String msg) {
        return new ResultCode(11, msg);
    }
}
