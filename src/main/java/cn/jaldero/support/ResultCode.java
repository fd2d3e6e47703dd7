/*
 * Immutable pair of a code and a message; SUCCESS is one shared code-0 instance, so it can be
 * compared by reference.
 */
package cn.jaldero.support;

public class ResultCode {

    public static final ResultCode SUCCESS = new ResultCode(0, "success");

    private final int code;

    private final String msg;

    public ResultCode(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
