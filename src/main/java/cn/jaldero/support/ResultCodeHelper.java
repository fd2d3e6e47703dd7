package cn.jaldero.support;

/**
 * Builds the error answers of actions.
 */
public class ResultCodeHelper {

    public static ResultCode CODE11_PARAMS_ERROR(String msg) {
        return new ResultCode(11, msg);
    }
}
